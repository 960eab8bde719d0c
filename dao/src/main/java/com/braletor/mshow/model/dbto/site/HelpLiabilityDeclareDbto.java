package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.mshow.model.type.LiabilityDeclareUseType;

import lombok.Getter;
import lombok.Setter;

/** One version of a liability declaration for a use; the highest version is the current one. */
@Getter
@Setter
public class HelpLiabilityDeclareDbto extends DbtoIntEntity {
	private LiabilityDeclareUseType useType;
	private Integer version;
	private String title;
	private String content;
}
