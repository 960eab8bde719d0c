package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.mshow.model.type.PcardAttentType;

import lombok.Getter;
import lombok.Setter;

/** The score of a card in an attention list; higher scores come first. */
@Getter
@Setter
public class PcardAttentScoreDbto extends DbtoIntEntity {
	private Integer pcardId;
	private PcardAttentType attentType;
	private Integer score;
}
