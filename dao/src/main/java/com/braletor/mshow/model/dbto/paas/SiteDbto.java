package com.braletor.mshow.model.dbto.paas;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

/** A site (merchant) of the platform; its id is the site id. */
public class SiteDbto extends DbtoIntEntity {

	public Integer getSiteId() {
		return getId();
	}
}
