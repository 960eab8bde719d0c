/*
 * Supplies the working SiteTdtPaasAccessDao as a Spring bean built on PaasDefaultBaseDaoImpl.
 */
package com.braletor.mshow.dao.paas.impl;

import com.braletor.mshow.dao.impl.PaasDefaultBaseDaoImpl;
import com.braletor.mshow.dao.paas.SiteTdtPaasAccessDao;
import com.braletor.mshow.model.dbto.paas.SiteTdtPaasAccessDbto;

import org.springframework.stereotype.Component;

@Component
public class SiteTdtPaasAccessDaoImpl extends PaasDefaultBaseDaoImpl<SiteTdtPaasAccessDbto> implements SiteTdtPaasAccessDao {
    /**
     * The namespace is derived from SiteTdtPaasAccessDbto, matching the generic argument.
     */
    @Override
    protected String getNamespace() {
        return this.getNamespace(SiteTdtPaasAccessDbto.class);
    }
}
