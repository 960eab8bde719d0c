/*
 * Reads site data from the PaaS tables by handing each call straight to its DAO and returning the
 * DAO's list unchanged.
 */
package com.braletor.mshow.service.impl;

import com.braletor.mshow.dao.paas.SiteDao;
import com.braletor.mshow.dao.paas.SiteTdtPaasAccessDao;
import com.braletor.mshow.model.dbto.paas.SiteDbto;
import com.braletor.mshow.model.dbto.paas.SiteTdtPaasAccessDbto;
import com.braletor.mshow.service.SiteService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reads the PaaS site tables.
 */
@Component
public class SiteServiceImpl implements SiteService
{
    @Autowired
    private SiteDao siteDao;
    @Autowired
    private SiteTdtPaasAccessDao siteTdtPaasAccessDao;

    @Override
    public List<SiteDbto> queryAllSite()
    {
        return siteDao.selectAll();
    }

    @Override
    public List<SiteTdtPaasAccessDbto> queryTdtPaasAccess(int siteId)
    {
        // The list comes from the access table filtered by siteId, so a site with several access
        // rows yields several entries and one with none yields an empty list.
        return siteTdtPaasAccessDao.selectListBySiteId(siteId);
    }
}
