// Stand-in for the maker's WeChat pay helper (the WeChat pay service is not reachable here): prepay answers are
// built locally from the request, and every status query answers unpaid (NOTPAY).
// T is the key type of the pay account (site) the real helper was bound to; the stand-in keeps none.
package com.braletor.framework.third.weixin.pay;

import com.braletor.framework.third.weixin.pay.model.PayStatusType;
import com.braletor.framework.third.weixin.pay.model.UserMappPayRequest;
import com.braletor.framework.third.weixin.pay.model.UserMappPayResponse;
import com.braletor.framework.util.asserts.AssertUtil;

import java.util.UUID;

public class WinxinPayHelper<T> {

	public UserMappPayResponse mappPrePay(UserMappPayRequest request) {
		AssertUtil.assertMethodRequire(request, "request");
		AssertUtil.assertMethodRequire(request.getOrderId(), "orderId");
		String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		UserMappPayResponse response = new UserMappPayResponse();
		response.setOrderId(request.getOrderId());
		response.setTimeStamp(timeStamp);
		response.setNonceStr(UUID.randomUUID().toString().replace("-", ""));
		response.setPrepayId("wx" + timeStamp + request.getOrderId());
		response.setPayStatus(PayStatusType.getInitStatus());
		return response;
	}

	/** The billing stand-in never sees a payment: every order is unpaid. */
	public String mappPayStatus(String sitePayOrder) {
		AssertUtil.assertMethodRequire(sitePayOrder, "sitePayOrder");
		return PayStatusType.NOTPAY.name();
	}
}
