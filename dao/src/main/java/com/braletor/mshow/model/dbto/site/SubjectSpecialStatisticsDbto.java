package com.braletor.mshow.model.dbto.site;

import com.braletor.mshow.model.type.SubjectInteractType;

import lombok.Getter;
import lombok.Setter;

/**
 * Counters of one special (one row per specialId).
 */
@Getter
@Setter
public class SubjectSpecialStatisticsDbto extends SubjectCounterDbto {
	private static final long serialVersionUID = 1L;

	private Integer specialId;
	private String title;
	private Integer commentNumber;
	private Integer photoNumber;

	/** The specialId, under the name the creating DAO uses. */
	public Integer getSubjectSpecialId() {
		return specialId;
	}

	public void setSubjectSpecialId(Integer specialId) {
		this.specialId = specialId;
	}

	/** An increment of +1 (-1 when cancel) in the counter the interaction moves. */
	public static SubjectSpecialStatisticsDbto createAtomByInteract(SubjectInteractType type, boolean cancel) {
		return atom(new SubjectSpecialStatisticsDbto(), type, cancel);
	}
}
