/*
 * Supplies the working SiteThirdSecretAccessDao as a Spring bean built on PaasDefaultBaseDaoImpl.
 */
package com.braletor.mshow.dao.paas.impl;

import com.braletor.mshow.dao.impl.PaasDefaultBaseDaoImpl;
import com.braletor.mshow.dao.paas.SiteThirdSecretAccessDao;
import com.braletor.mshow.model.dbto.paas.SiteThirdSecretAccessDbto;

import org.springframework.stereotype.Component;

@Component
public class SiteThirdSecretAccessDaoImpl extends PaasDefaultBaseDaoImpl<SiteThirdSecretAccessDbto> implements SiteThirdSecretAccessDao {
    /**
     * The namespace is derived from SiteThirdSecretAccessDbto, matching the generic argument.
     */
    @Override
    protected String getNamespace() {
        return this.getNamespace(SiteThirdSecretAccessDbto.class);
    }
}
