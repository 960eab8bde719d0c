/*
 * Declares the data-access type for SiteSystemConfigDbto rows, relying solely on inherited
 * PaasDefaultBaseDao operations.
 */
package com.braletor.mshow.dao.paas;

import com.braletor.mshow.dao.PaasDefaultBaseDao;
import com.braletor.mshow.model.dbto.paas.SiteSystemConfigDbto;

public interface SiteSystemConfigDao extends PaasDefaultBaseDao<SiteSystemConfigDbto> {


}
