package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.date.DateStringFormatInc;

import lombok.Getter;
import lombok.Setter;

/** A WeChat pay order of a product order; weixinStatus holds the state string WeChat reports. */
@Getter
@Setter
public class AccessTradeWeixinPayOrderDbto extends DbtoIntEntity {

	private String siteOrderNo;
	private Integer productOrderId;
	private Integer userId;
	/** in cents */
	private Integer payMoney;
	private String payAppid;
	private String payOpenid;
	private String weixinStatus;
	private String payObjectJson;

	/** Unique record key of a new pay order. */
	public static DateStringFormatInc createWxpayOrder() {
		return AccessTradeProductOrderDbto.uniqueKeyFormat();
	}
}
