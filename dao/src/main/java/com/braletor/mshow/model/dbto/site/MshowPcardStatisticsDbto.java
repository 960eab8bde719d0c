package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.mshow.model.type.SubjectInteractType;

import lombok.Getter;
import lombok.Setter;

/** Counters of a person card, kept per card (pcardId) and its owner (ownerId). */
@Getter
@Setter
public class MshowPcardStatisticsDbto extends DbtoIntEntity {

	private Integer pcardId;
	private Integer ownerId;
	private Integer pcardNum;
	private Integer collectedNum;
	private Integer browseNumber;
	private Integer cardRecommend;
	private Integer cardCare;
	private Integer cardToutiaoNum;

	/** An atomic increment: +1 (-1 when cancel) in the counter the interaction moves, other counters null. */
	public static MshowPcardStatisticsDbto createAtomByInteract(SubjectInteractType interactType, boolean cancel) {
		MshowPcardStatisticsDbto atom = new MshowPcardStatisticsDbto();
		int step = cancel ? -1 : 1;
		switch (interactType) {
		case collect:
			atom.setCollectedNum(step);
			break;
		case browse:
			atom.setBrowseNumber(step);
			break;
		default:
			throw new UnsupportedException("名片统计不支持互动类型:[%s]", interactType);
		}
		return atom;
	}
}
