/*
 * Supplies the working SiteWxpayAccessDao, with both default lookups, on PaasDefaultBaseDaoImpl.
 */
package com.braletor.mshow.dao.paas.impl;

import com.braletor.mshow.dao.impl.PaasDefaultBaseDaoImpl;
import com.braletor.mshow.dao.paas.SiteWxpayAccessDao;
import com.braletor.mshow.model.dbto.paas.SiteWxpayAccessDbto;

import org.springframework.stereotype.Component;

@Component
public class SiteWxpayAccessDaoImpl extends PaasDefaultBaseDaoImpl<SiteWxpayAccessDbto> implements SiteWxpayAccessDao {

    /**
     * The namespace is derived from SiteWxpayAccessDbto, matching the generic argument.
     */
    @Override
    protected String getNamespace() {
        return this.getNamespace(SiteWxpayAccessDbto.class);
    }
}
