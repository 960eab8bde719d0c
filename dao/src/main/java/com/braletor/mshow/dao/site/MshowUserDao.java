/*
 * The site's local user rows, one per PaaS user id.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.MshowUserDbto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Rows are looked up by the PaaS user id column, not by the row's own id.
 */
public interface MshowUserDao extends IntSiteDefaultBaseDao<MshowUserDbto> {

	/** The user row of this user id, or null. */
	default MshowUserDbto selectByUserId(int userId) {
		return selectOnlyOneByMap(MapParams.buildUserId(userId));
	}

	default MshowUserDbto selectHaveDataByUserId(int userId) {
		MshowUserDbto user = selectByUserId(userId);
		// Unlike selectByUserId, a missing row fails this assertion, which names the user id,
		// instead of returning null.
		AssertUtil.assertGetHaveData(user != null, "不存在用户:[%s]", userId);
		return user;
	}

	default List<MshowUserDbto> selectByUserIds(Set<Integer> userIds) {
		AssertUtil.assertMethodRequire(userIds, "userIds");
		// An empty set returns a new list without running a query; a null set fails the assertion
		// above.
		return userIds.isEmpty() ? new ArrayList<>() : selectByMap(MapParams.build().addInField("f_user_id", userIds));
	}
}
