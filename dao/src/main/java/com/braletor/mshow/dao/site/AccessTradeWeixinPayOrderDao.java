/*
 * WeChat pay orders, found by id or by the site's order number sent to the payment service.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.AccessTradeWeixinPayOrderDbto;

public interface AccessTradeWeixinPayOrderDao extends IntSiteDefaultBaseDao<AccessTradeWeixinPayOrderDbto> {

	/** The pay order with this site order number, or null. */
	default AccessTradeWeixinPayOrderDbto selectByPayNo(String siteOrderNo) {
		return selectOnlyOneByMap(MapParams.build("siteOrderNo", siteOrderNo));
	}
}
