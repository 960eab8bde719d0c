/*
 * Declares the data-access type for SiteDatabaseConnectDbto rows, adding nothing to
 * PaasDefaultBaseDao.
 */
package com.braletor.mshow.dao.paas;

import com.braletor.mshow.dao.PaasDefaultBaseDao;
import com.braletor.mshow.model.dbto.paas.SiteDatabaseConnectDbto;

public interface SiteDatabaseConnectDao extends PaasDefaultBaseDao<SiteDatabaseConnectDbto> {


}
