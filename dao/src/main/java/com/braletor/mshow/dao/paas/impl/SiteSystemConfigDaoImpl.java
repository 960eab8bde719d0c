/*
 * Supplies the working SiteSystemConfigDao as a Spring bean built on PaasDefaultBaseDaoImpl.
 */
package com.braletor.mshow.dao.paas.impl;

import com.braletor.mshow.dao.impl.PaasDefaultBaseDaoImpl;
import com.braletor.mshow.dao.paas.SiteSystemConfigDao;
import com.braletor.mshow.model.dbto.paas.SiteSystemConfigDbto;

import org.springframework.stereotype.Component;

@Component
public class SiteSystemConfigDaoImpl extends PaasDefaultBaseDaoImpl<SiteSystemConfigDbto> implements SiteSystemConfigDao {
    /**
     * The namespace is derived from SiteSystemConfigDbto, matching the generic argument.
     */
    @Override
    protected String getNamespace() {
        return this.getNamespace(SiteSystemConfigDbto.class);
    }
}
