/*
 * Connects the trade product order entity to the int-keyed site base DAO; only the namespace is
 * supplied, and all reads and writes are inherited.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.AccessTradeProductOrderDao;
import com.braletor.mshow.model.dbto.site.AccessTradeProductOrderDbto;

import org.springframework.stereotype.Component;

/**
 * 酷宝销售定制信息dao接口实现类
 *  */
@Component
public class AccessTradeProductOrderDaoImpl extends IntSiteDefaultBaseDaoImpl<AccessTradeProductOrderDbto> implements AccessTradeProductOrderDao {

	@Override
	protected String getNamespace() {
		return AccessTradeProductOrderDbto.class.getName();
	}
}
