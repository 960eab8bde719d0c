/*
 * Supplies the working SiteDao on PaasDefaultBaseDaoImpl.
 */
package com.braletor.mshow.dao.paas.impl;

import com.braletor.mshow.dao.impl.PaasDefaultBaseDaoImpl;
import com.braletor.mshow.dao.paas.SiteDao;
import com.braletor.mshow.model.dbto.paas.SiteDbto;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so SiteDao can be injected.
 */
@Component
public class SiteDaoImpl extends PaasDefaultBaseDaoImpl<SiteDbto> implements SiteDao{
    /**
     * The namespace comes from SiteDbto, matching the generic type.
     */
    @Override
    protected String getNamespace() {
        return this.getNamespace(SiteDbto.class);
    }
}
