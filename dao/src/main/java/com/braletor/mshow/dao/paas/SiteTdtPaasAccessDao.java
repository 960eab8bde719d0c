/*
 * Declares the data-access type for SiteTdtPaasAccessDbto rows, relying solely on inherited
 * PaasDefaultBaseDao operations.
 */
package com.braletor.mshow.dao.paas;

import com.braletor.mshow.dao.PaasDefaultBaseDao;
import com.braletor.mshow.model.dbto.paas.SiteTdtPaasAccessDbto;

public interface SiteTdtPaasAccessDao extends PaasDefaultBaseDao<SiteTdtPaasAccessDbto> {



}
