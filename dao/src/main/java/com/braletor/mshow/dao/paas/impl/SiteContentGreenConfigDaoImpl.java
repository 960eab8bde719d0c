/*
 * Supplies the working SiteContentGreenConfigDao as a Spring bean, with the inherited base
 * implementation doing the queries.
 */
package com.braletor.mshow.dao.paas.impl;

import com.braletor.mshow.dao.impl.PaasDefaultBaseDaoImpl;
import com.braletor.mshow.dao.paas.SiteContentGreenConfigDao;
import com.braletor.mshow.model.dbto.paas.SiteContentGreenConfigDbto;

import org.springframework.stereotype.Component;

@Component
public class SiteContentGreenConfigDaoImpl extends PaasDefaultBaseDaoImpl<SiteContentGreenConfigDbto> implements SiteContentGreenConfigDao {
    /**
     * The namespace is derived from the same Dbto class as the generic argument, keeping both in
     * step.
     */
    @Override
    protected String getNamespace() {
        return this.getNamespace(SiteContentGreenConfigDbto.class);
    }
}
