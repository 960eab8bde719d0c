/*
 * The VIP servers on sale.
 */
package com.braletor.mshow.dao.site;

import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.AccessVipServerDbto;

/**
 * Declares no methods of its own; every query and update comes from the int-keyed site base DAO.
 */
public interface AccessVipServerDao extends IntSiteDefaultBaseDao<AccessVipServerDbto> {

}
