package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoLongEntity;
import com.braletor.mshow.model.type.PcardInteractType;

import lombok.Getter;
import lombok.Setter;

/** One interaction (such as collect) of a user with a person card. */
@Getter
@Setter
public class PcardUserInteractDbto extends DbtoLongEntity {
	private PcardInteractType interactType;
	private Integer actionUserId;
	private Integer pcardId;
}
