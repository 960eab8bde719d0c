/*
 * Declares the data-access type for SiteUrlExtractRuleDbto rows, adding nothing to
 * PaasDefaultBaseDao.
 */
package com.braletor.mshow.dao.paas;

import com.braletor.mshow.dao.PaasDefaultBaseDao;
import com.braletor.mshow.model.dbto.paas.SiteUrlExtractRuleDbto;

public interface SiteUrlExtractRuleDao extends PaasDefaultBaseDao<SiteUrlExtractRuleDbto> {

}
