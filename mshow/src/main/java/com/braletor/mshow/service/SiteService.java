/*
 * The sites of the PaaS platform and their access settings.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.paas.SiteDbto;
import com.braletor.mshow.model.dbto.paas.SiteTdtPaasAccessDbto;

import java.util.List;

public interface SiteService {

	public List<SiteDbto> queryAllSite();

	public List<SiteTdtPaasAccessDbto> queryTdtPaasAccess(int siteId);

}
