/*
 * Binds the offline order record entity to the shared int-keyed site DAO base and names its
 * statement namespace; it adds no queries of its own.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.AccessStaffOfflineOrderRecordDao;
import com.braletor.mshow.model.dbto.site.AccessStaffOfflineOrderRecordDbto;

import org.springframework.stereotype.Component;

/**
 * 线下现货订单明细表dao接口实现类
 *  */
@Component
public class AccessStaffOfflineOrderRecordDaoImpl extends IntSiteDefaultBaseDaoImpl<AccessStaffOfflineOrderRecordDbto> implements AccessStaffOfflineOrderRecordDao {

	/**
	 * Returns the entity's fully qualified class name, so statement ids for this DAO sit under
	 * that class name.
	 */
	@Override
	protected String getNamespace() {
		return AccessStaffOfflineOrderRecordDbto.class.getName();
	}
}
