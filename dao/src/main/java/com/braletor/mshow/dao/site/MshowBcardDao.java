/*
 * Paper cards users keep, listed by owner.
 */
package com.braletor.mshow.dao.site;

import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.MshowBcardDbto;

public interface MshowBcardDao extends IntSiteDefaultBaseDao<MshowBcardDbto> {

}
