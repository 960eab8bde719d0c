package com.braletor.mshow.model.dbto.site;

import com.braletor.mshow.model.type.SubjectInteractType;

import lombok.Getter;
import lombok.Setter;

/**
 * Counters of one goods (one row per goodsId).
 */
@Getter
@Setter
public class SubjectGoodsStatisticsDbto extends SubjectCounterDbto {
	private static final long serialVersionUID = 1L;

	private Integer goodsId;

	/** The goodsId, under the name the creating DAO uses. */
	public Integer getSubjectGoodsId() {
		return goodsId;
	}

	public void setSubjectGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}

	/** An increment of +1 (-1 when cancel) in the counter the interaction moves. */
	public static SubjectGoodsStatisticsDbto createAtomByInteract(SubjectInteractType type, boolean cancel) {
		return atom(new SubjectGoodsStatisticsDbto(), type, cancel);
	}
}
