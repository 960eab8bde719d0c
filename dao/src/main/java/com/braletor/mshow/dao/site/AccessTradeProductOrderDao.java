/*
 * Product orders; their rows are created through CommonDao.insertUniqueRecord.
 */
package com.braletor.mshow.dao.site;

import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.AccessTradeProductOrderDbto;

public interface AccessTradeProductOrderDao extends IntSiteDefaultBaseDao<AccessTradeProductOrderDbto> {

}
