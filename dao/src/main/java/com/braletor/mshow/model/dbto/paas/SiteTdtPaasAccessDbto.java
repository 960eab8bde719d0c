package com.braletor.mshow.model.dbto.paas;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

import lombok.Getter;
import lombok.Setter;

/** A site's account on the TDT open API. */
@Getter
@Setter
public class SiteTdtPaasAccessDbto extends DbtoIntEntity {
	private Integer siteId;
	private String account;
	private String passwd;
}
