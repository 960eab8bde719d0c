/*
 * Supplies the working SiteUrlExtractRuleDao as a Spring bean built on PaasDefaultBaseDaoImpl.
 */
package com.braletor.mshow.dao.paas.impl;

import com.braletor.mshow.dao.impl.PaasDefaultBaseDaoImpl;
import com.braletor.mshow.dao.paas.SiteUrlExtractRuleDao;
import com.braletor.mshow.model.dbto.paas.SiteUrlExtractRuleDbto;

import org.springframework.stereotype.Component;

@Component
public class SiteUrlExtractRueDaoImpl  extends PaasDefaultBaseDaoImpl<SiteUrlExtractRuleDbto> implements SiteUrlExtractRuleDao {

    /**
     * The namespace is derived from SiteUrlExtractRuleDbto, matching the generic argument.
     */
    @Override
    protected String getNamespace() {
        return this.getNamespace(SiteUrlExtractRuleDbto.class);
    }
}
