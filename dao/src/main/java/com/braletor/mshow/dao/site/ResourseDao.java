/*
 * The users' material resources (photos, videos ...).
 */
package com.braletor.mshow.dao.site;

import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.ResourseDbto;

public interface ResourseDao extends IntSiteDefaultBaseDao<ResourseDbto> {

}
