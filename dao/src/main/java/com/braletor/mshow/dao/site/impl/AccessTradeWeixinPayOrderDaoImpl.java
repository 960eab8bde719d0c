/*
 * Connects the WeChat pay order entity to the int-keyed site base DAO, supplying only the
 * statement namespace taken from the entity class name.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.AccessTradeWeixinPayOrderDao;
import com.braletor.mshow.model.dbto.site.AccessTradeWeixinPayOrderDbto;

import org.springframework.stereotype.Component;

/**
 * 酷宝微信支付订单dao接口实现类
 *  */
@Component
public class AccessTradeWeixinPayOrderDaoImpl extends IntSiteDefaultBaseDaoImpl<AccessTradeWeixinPayOrderDbto>
		implements AccessTradeWeixinPayOrderDao {

	@Override
	protected String getNamespace() {
		return AccessTradeWeixinPayOrderDbto.class.getName();
	}
}
