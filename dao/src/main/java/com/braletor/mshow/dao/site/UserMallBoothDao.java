/*
 * Reads the single mall booth row for a user through selectOnlyOneByMap, keyed by the user id.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.UserMallBoothDbto;

public interface UserMallBoothDao extends IntSiteDefaultBaseDao<UserMallBoothDbto> {

    default UserMallBoothDbto selectByUserId(int userId) {
        return selectOnlyOneByMap(MapParams.buildUserId(userId));
    }
}
