package com.braletor.mshow.model.dbto.paas;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

import lombok.Getter;
import lombok.Setter;

/** A site's secret access to a third party. */
@Getter
@Setter
public class SiteThirdSecretAccessDbto extends DbtoIntEntity {
	private Integer siteId;
}
