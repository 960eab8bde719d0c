// Replacement of the maker's WeChat pay model: a mini-program prepay request.
package com.braletor.framework.third.weixin.pay.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserMappPayRequest {
	private String orderId;
	private String orderName;
	/** in cents */
	private Integer orderAmount;
	private String openid;
}
