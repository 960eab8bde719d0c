package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.type.SubjectInteractType;

import lombok.Getter;
import lombok.Setter;

/**
 * Counters of one special (one row per specialId): browse moves browseNumber, recommend moves recommendNumber.
 * An atom object holds only the increments of an atomic add.
 */
@Getter
@Setter
public class SubjectSpecialStatisticsDbto extends DbtoIntEntity {
	private static final long serialVersionUID = 1L;

	private Integer specialId;
	private Integer authorId;
	private String title;
	private Integer browseNumber;
	private Integer recommendNumber;
	private Integer commentNumber;
	private Integer photoNumber;

	/** The specialId, under the name the creating DAO uses. */
	public Integer getSubjectSpecialId() {
		return specialId;
	}

	public void setSubjectSpecialId(Integer specialId) {
		this.specialId = specialId;
	}

	public static boolean supportStatistics(SubjectInteractType type) {
		return type == SubjectInteractType.browse || type == SubjectInteractType.recommend;
	}

	/** An increment of +1 (-1 when cancel) in the counter the interaction moves. */
	public static SubjectSpecialStatisticsDbto createAtomByInteract(SubjectInteractType type, boolean cancel) {
		AssertUtil.assertSupport(supportStatistics(type), "专题统计不支持:[%s]", type);
		SubjectSpecialStatisticsDbto atom = new SubjectSpecialStatisticsDbto();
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
