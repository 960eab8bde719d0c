/*
 * Declares the data-access type for SiteDbto rows, with no operations beyond PaasDefaultBaseDao.
 */
package com.braletor.mshow.dao.paas;

import com.braletor.mshow.dao.PaasDefaultBaseDao;
import com.braletor.mshow.model.dbto.paas.SiteDbto;

public interface SiteDao extends PaasDefaultBaseDao<SiteDbto> {
}
