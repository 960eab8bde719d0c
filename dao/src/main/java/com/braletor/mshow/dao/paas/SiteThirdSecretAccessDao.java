/*
 * Declares the data-access type for SiteThirdSecretAccessDbto rows, relying solely on the
 * inherited PaasDefaultBaseDao operations.
 */
package com.braletor.mshow.dao.paas;

import com.braletor.mshow.dao.PaasDefaultBaseDao;
import com.braletor.mshow.model.dbto.paas.SiteThirdSecretAccessDbto;

public interface SiteThirdSecretAccessDao extends PaasDefaultBaseDao<SiteThirdSecretAccessDbto> {


}
