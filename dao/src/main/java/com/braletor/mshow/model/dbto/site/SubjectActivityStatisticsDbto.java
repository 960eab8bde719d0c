package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.type.SubjectInteractType;

import lombok.Getter;
import lombok.Setter;

/**
 * Counters of one activity (read by activityId): browse moves totalBrowseNum, recommend moves
 * activityStickNum (its likes). An atom object holds only the increments of an atomic add.
 */
@Getter
@Setter
public class SubjectActivityStatisticsDbto extends DbtoIntEntity {
	private static final long serialVersionUID = 1L;

	private Integer activityId;
	private Integer authorId;
	private String title;
	private Integer activityNum;
	private Integer activityStickNum;
	private Integer totalBrowseNum;
	private Integer totalCardNum;

	public static boolean supportStatistics(SubjectInteractType type) {
		return type == SubjectInteractType.browse || type == SubjectInteractType.recommend;
	}

	/** An increment of +1 (-1 when cancel) in the counter the interaction moves. */
	public static SubjectActivityStatisticsDbto createAtomByInteract(SubjectInteractType type, boolean cancel) {
		AssertUtil.assertSupport(supportStatistics(type), "活动统计不支持:[%s]", type);
		SubjectActivityStatisticsDbto atom = new SubjectActivityStatisticsDbto();
		if (type == SubjectInteractType.browse) {
			atom.setTotalBrowseNum(cancel ? -1 : 1);
		} else {
			atom.setActivityStickNum(cancel ? -1 : 1);
		}
		return atom;
	}

	/** The counter the interaction moves, 0 when unset or when it moves none. */
	public int showStatisticsNum(SubjectInteractType type) {
		Integer num = type == SubjectInteractType.browse ? totalBrowseNum
				: type == SubjectInteractType.recommend ? activityStickNum : null;
		return num == null ? 0 : num;
	}
}
