/*
 * Record that ties a database connection entry to a site through siteId.
 */
package com.braletor.mshow.model.dbto.paas;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

import lombok.Getter;
import lombok.Setter;

/** A site's database connection. */
@Getter
@Setter
public class SiteDatabaseConnectDbto extends DbtoIntEntity {
	private Integer siteId;
}
