/*
 * Supplies the working SiteDatabaseConnectDao as a Spring bean, with PaasDefaultBaseDaoImpl
 * carrying out all queries.
 */
package com.braletor.mshow.dao.paas.impl;

import com.braletor.mshow.dao.impl.PaasDefaultBaseDaoImpl;
import com.braletor.mshow.dao.paas.SiteDatabaseConnectDao;
import com.braletor.mshow.model.dbto.paas.SiteDatabaseConnectDbto;

import org.springframework.stereotype.Component;

@Component
public class SiteDatabaseConnectDaoImpl extends PaasDefaultBaseDaoImpl<SiteDatabaseConnectDbto> implements SiteDatabaseConnectDao {

    /**
     * The namespace is derived from SiteDatabaseConnectDbto, the same class as the generic
     * argument.
     */
    @Override
    protected String getNamespace() {
        return this.getNamespace(SiteDatabaseConnectDbto.class);
    }
}
