package com.braletor.mshow.model.dbto.paas;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

import lombok.Getter;
import lombok.Setter;

/** An alias domain that leads to a site. */
@Getter
@Setter
public class SiteDomainAliasDbto extends DbtoIntEntity {
	private Integer siteId;
	private String aliasDomain;
}
