package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.mshow.model.type.PagePostionType;

import lombok.Getter;
import lombok.Setter;

/** Page data configured for a position and scope; of several, the one with the highest weight wins. */
@Getter
@Setter
public class PagePwvvDbto extends DbtoIntEntity {
	private PagePostionType postion;
	private String scope;
	private Integer weight;
	private String content;
}
