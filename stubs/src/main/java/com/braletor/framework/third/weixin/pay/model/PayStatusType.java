// Replacement of the maker's WeChat pay model: the trade states WeChat pay reports, and the moves allowed between them.
package com.braletor.framework.third.weixin.pay.model;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.core.status.StatusCode;

public enum PayStatusType {
	SUCCESS, REFUND, NOTPAY, CLOSED, REVOKED, USERPAYING, PAYERROR;

	/** The state a new pay order starts in. */
	public static String getInitStatus() {
		return NOTPAY.name();
	}

	/** The type of a state string as WeChat reports it; null (nothing reported yet) is the initial state. */
	public static PayStatusType weixinPublicStatus(String status) {
		if (status == null) return NOTPAY;
		for (PayStatusType type : values()) {
			if (type.name().equals(status.trim().toUpperCase())) return type;
		}
		throw new BadReqException(Status.BadReq.illParam, "未知的微信支付状态:[%s]", status);
	}

	/** Returns next when this state may move to it, else throws BadReqException(code, fmt, args). */
	public PayStatusType valiNext(PayStatusType next, StatusCode code, String fmt, Object... args) {
		boolean allowed;
		switch (this) {
		case NOTPAY:
		case USERPAYING:
			allowed = next != this;
			break;
		case PAYERROR:
			allowed = next == NOTPAY || next == USERPAYING || next == CLOSED;
			break;
		case SUCCESS:
			allowed = next == REFUND;
			break;
		default: // CLOSED, REVOKED, REFUND are final
			allowed = false;
		}
		if (!allowed || next == null) throw new BadReqException(code, fmt, args);
		return next;
	}
}
