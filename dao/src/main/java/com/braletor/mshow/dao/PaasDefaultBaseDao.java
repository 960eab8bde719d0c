/*
 * Extends the Integer-keyed DAO with lookups by a "siteId" map key. These return either a single
 * row or all matching rows, and one variant fails when no row exists. The existence variant
 * without a status reports a missing row as Status.BadReq.noData.
 */
package com.braletor.mshow.dao;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.core.status.StatusCode;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public interface PaasDefaultBaseDao<T extends DbtoIntEntity> extends DefaultBaseDao<Integer, T> {

	default T selectBySiteId(int siteId) {
		// How more than one matching row is handled is left to the implementation's
		// selectOnlyOneByMap.
		return selectOnlyOneByMap(MapParams.build("siteId", siteId));
	}

	default List<T> selectListBySiteId(int siteId) {
		return selectByMap(MapParams.build("siteId", siteId));
	}

	default T selectHaveDataBySiteId(int siteId, StatusCode code, String msg, Object... params) {
		T entity = selectBySiteId(siteId);
		// siteId is prepended to params, so it fills the message's first placeholder.
		AssertUtil.simpleAssertByStatus(entity != null, code, msg, ArrayUtils.add(params, 0, siteId));
		return entity;
	}

	default T selectHaveDataBySiteId(int siteId, String msg, Object... params) {
		return selectHaveDataBySiteId(siteId, Status.BadReq.noData, msg, params);
	}

}
