package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.type.SubjectInteractType;

import lombok.Getter;
import lombok.Setter;

/**
 * Counters of one album (one row per albumId): browse moves browseNumber, recommend moves recommendNumber.
 * An atom object holds only the increments of an atomic add.
 */
@Getter
@Setter
public class SubjectAlbumStatisticsDbto extends DbtoIntEntity {
	private static final long serialVersionUID = 1L;

	private Integer albumId;
	private Integer authorId;
	private String title;
	private Integer browseNumber;
	private Integer recommendNumber;
	private Integer commentNumber;
	private Integer photoNumber;

	/** The albumId, under the name the creating DAO uses. */
	public Integer getSubjectAlbumId() {
		return albumId;
	}

	public void setSubjectAlbumId(Integer albumId) {
		this.albumId = albumId;
	}

	public static boolean supportStatistics(SubjectInteractType type) {
		return type == SubjectInteractType.browse || type == SubjectInteractType.recommend;
	}

	/** An increment of +1 (-1 when cancel) in the counter the interaction moves. */
	public static SubjectAlbumStatisticsDbto createAtomByInteract(SubjectInteractType type, boolean cancel) {
		AssertUtil.assertSupport(supportStatistics(type), "相册统计不支持:[%s]", type);
		SubjectAlbumStatisticsDbto atom = new SubjectAlbumStatisticsDbto();
		if (type == SubjectInteractType.browse) {
			atom.setBrowseNumber(cancel ? -1 : 1);
		} else {
			atom.setRecommendNumber(cancel ? -1 : 1);
		}
		return atom;
	}

	/** The counter the interaction moves, 0 when unset or when it moves none. */
	public int showStatisticsNum(SubjectInteractType type) {
		Integer num = type == SubjectInteractType.browse ? browseNumber
				: type == SubjectInteractType.recommend ? recommendNumber : null;
		return num == null ? 0 : num;
	}
}
