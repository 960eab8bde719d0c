/*
 * Declares the data-access type for SiteContentGreenConfigDbto rows, using only operations
 * inherited from PaasDefaultBaseDao.
 */
package com.braletor.mshow.dao.paas;

import com.braletor.mshow.dao.PaasDefaultBaseDao;
import com.braletor.mshow.model.dbto.paas.SiteContentGreenConfigDbto;

public interface SiteContentGreenConfigDao  extends PaasDefaultBaseDao<SiteContentGreenConfigDbto>{
}
