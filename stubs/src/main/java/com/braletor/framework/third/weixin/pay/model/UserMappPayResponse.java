// Replacement of the maker's WeChat pay model: the prepay answer handed to the mini-program.
package com.braletor.framework.third.weixin.pay.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserMappPayResponse {
	private String orderId;
	private String prepayId;
	private String timeStamp;
	private String nonceStr;
	private String payStatus;
}
