/*
 * Record that ties a system configuration entry to a site through siteId.
 */
package com.braletor.mshow.model.dbto.paas;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

import lombok.Getter;
import lombok.Setter;

/** A site's system configuration. */
@Getter
@Setter
public class SiteSystemConfigDbto extends DbtoIntEntity {
	private Integer siteId;
}
