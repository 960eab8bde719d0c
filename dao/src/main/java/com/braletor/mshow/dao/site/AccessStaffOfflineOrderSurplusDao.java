/*
 * The offline order function (balance) of each staff member: one row per staff id.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.AccessStaffOfflineOrderSurplusDbto;

import java.util.Optional;

public interface AccessStaffOfflineOrderSurplusDao extends IntSiteDefaultBaseDao<AccessStaffOfflineOrderSurplusDbto> {

	default Optional<AccessStaffOfflineOrderSurplusDbto> selectByStaffId(int staffId) {
		return Optional.ofNullable(selectOnlyOneByMap(MapParams.build("staffId", staffId)));
	}

	/** Adds money (negative to deduct) to the balance inside the database; returns the row count. */
	default int updateatomAddById(int id, int money) {
		AccessStaffOfflineOrderSurplusDbto increment = new AccessStaffOfflineOrderSurplusDbto();
		increment.setSurplusMoney(money);
		MapParams params = StatisticsDao.createAtomAddParams(increment).param("id", id);
		return getSqlSession().update(createStatement("updateAtomAddById"), params);
	}
}
