package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.type.SubjectInteractType;

import lombok.Getter;
import lombok.Setter;

/**
 * The counters of an album, goods or special statistics row: browse moves browseNumber, recommend moves
 * recommendNumber. An atom object holds only the increments of an atomic add.
 */
@Getter
@Setter
public abstract class SubjectCounterDbto extends DbtoIntEntity {
	private static final long serialVersionUID = 1L;

	private Integer authorId;
	private Integer browseNumber;
	private Integer recommendNumber;

	public static boolean supportStatistics(SubjectInteractType type) {
		return type == SubjectInteractType.browse || type == SubjectInteractType.recommend;
	}

	/** Puts +1 (-1 when cancel) in the counter the interaction moves. */
	protected static <S extends SubjectCounterDbto> S atom(S atom, SubjectInteractType type, boolean cancel) {
		AssertUtil.assertSupport(supportStatistics(type), "%s不支持:[%s]", atom.getClass().getSimpleName(), type);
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
