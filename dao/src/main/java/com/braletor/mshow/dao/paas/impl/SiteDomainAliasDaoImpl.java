/*
 * Supplies the working SiteDomainAliasDao, including its default selectByAlias, on
 * PaasDefaultBaseDaoImpl.
 */
package com.braletor.mshow.dao.paas.impl;

import com.braletor.mshow.dao.impl.PaasDefaultBaseDaoImpl;
import com.braletor.mshow.dao.paas.SiteDomainAliasDao;
import com.braletor.mshow.model.dbto.paas.SiteDomainAliasDbto;

import org.springframework.stereotype.Component;

@Component
public class SiteDomainAliasDaoImpl extends PaasDefaultBaseDaoImpl<SiteDomainAliasDbto>  implements SiteDomainAliasDao{

    /**
     * The namespace is derived from SiteDomainAliasDbto, matching the generic argument.
     */
    @Override
    protected String getNamespace() {
        return this.getNamespace(SiteDomainAliasDbto.class);
    }
}
