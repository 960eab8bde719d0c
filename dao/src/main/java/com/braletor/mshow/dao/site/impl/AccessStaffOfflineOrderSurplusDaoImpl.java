/*
 * Binds the offline order surplus entity to the shared int-keyed site DAO base and supplies its
 * namespace; every operation comes from the inherited base.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.AccessStaffOfflineOrderSurplusDao;
import com.braletor.mshow.model.dbto.site.AccessStaffOfflineOrderSurplusDbto;

import org.springframework.stereotype.Component;

/**
 * 线下现货订单剩余dao接口实现类
 *  */
@Component
public class AccessStaffOfflineOrderSurplusDaoImpl extends IntSiteDefaultBaseDaoImpl<AccessStaffOfflineOrderSurplusDbto> implements AccessStaffOfflineOrderSurplusDao {

	/**
	 * Returns the entity class name as the namespace, the same pattern used by every DAO here.
	 */
	@Override
	protected String getNamespace() {
		return AccessStaffOfflineOrderSurplusDbto.class.getName();
	}
}
