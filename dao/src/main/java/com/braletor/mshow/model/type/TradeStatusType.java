package com.braletor.mshow.model.type;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.third.weixin.pay.model.PayStatusType;
import com.braletor.framework.util.asserts.AssertUtil;

/** Pay status of a product order: apply (waiting for payment) -> accept (paid) or close; accept -> refund. */
public enum TradeStatusType {
	apply, accept, close, refund;

	/** Returns next when this status may move to it, else throws BadReqException(statusSwitch). */
	public TradeStatusType valiNext(TradeStatusType next) {
		boolean allowed;
		switch (this) {
		case apply:
			allowed = next == accept || next == close;
			break;
		case accept:
			allowed = next == refund;
			break;
		default: // close, refund are final
			allowed = false;
		}
		if (!allowed) throw new BadReqException(Status.BadReq.statusSwitch, "交易状态不能从:[%s]变为:[%s]", this, next);
		return next;
	}

	/** The trade status a WeChat pay state stands for. */
	public static TradeStatusType mapStatus(PayStatusType payStatus) {
		AssertUtil.assertMethodRequire(payStatus, "payStatus");
		switch (payStatus) {
		case SUCCESS:
			return accept;
		case REFUND:
			return refund;
		case NOTPAY:
		case USERPAYING:
		case PAYERROR: // failed attempt, the order may still be paid
			return apply;
		default: // CLOSED, REVOKED
			return close;
		}
	}
}
