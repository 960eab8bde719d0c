package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

import java.util.Comparator;

import lombok.Getter;
import lombok.Setter;

/**
 * A person card style: an original photo from which a shaded, blurred bottom photo (maxWitdh wide, realPercent :
 * shadePercent picture to shade, blur radius shadeFine) and its average colour are derived. Ordered by sorter.
 */
@Getter
@Setter
public class MshowPcardStyleDbto extends DbtoIntEntity implements Comparable<MshowPcardStyleDbto> {

	private static final Comparator<MshowPcardStyleDbto> ORDER = Comparator
			.comparing(MshowPcardStyleDbto::getSorter, Comparator.nullsLast(Comparator.naturalOrder()))
			.thenComparing(MshowPcardStyleDbto::getId, Comparator.nullsLast(Comparator.naturalOrder()));

	private String originalPhoto;
	private Integer maxWitdh;
	private Double realPercent;
	private Double shadePercent;
	private Integer shadeFine;
	private String bottomPhoto;
	private String bottomAverageColor;
	/** one of the site's default styles */
	private Boolean ifDefault;
	private Integer sorter;

	/** Usable once its bottom photo and colour have been derived. */
	public boolean allowApply() {
		return bottomPhoto != null && bottomAverageColor != null;
	}

	@Override
	public int compareTo(MshowPcardStyleDbto other) {
		return ORDER.compare(this, other);
	}
}
