package com.braletor.mshow.model.dbto.paas;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

import lombok.Getter;
import lombok.Setter;

/** A site's WeChat pay access for one app (appid, app type). */
@Getter
@Setter
public class SiteWxpayAccessDbto extends DbtoIntEntity {
	private Integer siteId;
	private String appid;
	private String appType;
}
