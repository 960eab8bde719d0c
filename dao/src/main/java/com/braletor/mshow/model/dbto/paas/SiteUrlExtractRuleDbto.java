/*
 * Record that ties a URL extraction rule to a site through siteId.
 */
package com.braletor.mshow.model.dbto.paas;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

import lombok.Getter;
import lombok.Setter;

/** A site's URL extraction rule. */
@Getter
@Setter
public class SiteUrlExtractRuleDbto extends DbtoIntEntity {
	private Integer siteId;
}
