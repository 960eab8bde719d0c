package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.date.DateStringFormatInc;
import com.braletor.mshow.model.type.ProductType;
import com.braletor.mshow.model.type.TradeStatusType;
import com.braletor.mshow.model.type.UseStatusType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.Getter;
import lombok.Setter;

/** An order of a product (payStatus: paid or not; useStatus: applied or not). */
@Getter
@Setter
public class AccessTradeProductOrderDbto extends DbtoIntEntity {
	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	private String orderNo;
	private ProductType productType;
	private Integer productId;
	private String productName;
	/** in cents */
	private Integer payMoney;
	private Integer payUserId;
	private Integer targetApplyUserId;
	private TradeStatusType payStatus;
	private Date payDate;
	private UseStatusType useStatus;
	private OrderAcceptRefererType acceptReferer;

	/** Unique record key of a new product order. */
	public static DateStringFormatInc createProductOrder() {
		return uniqueKeyFormat();
	}

	/** Millisecond time plus a rolling 4-digit sequence: every formatted date is a new key. */
	static DateStringFormatInc uniqueKeyFormat() {
		return date -> new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date)
				+ String.format("%04d", Math.floorMod(SEQUENCE.getAndIncrement(), 10000));
	}

	/** The update that marks this paid, unused order as used; fails for any other state. */
	public AccessTradeProductOrderDbto useAccess() {
		AssertUtil.assertNoBadReq(payStatus == TradeStatusType.accept && useStatus == UseStatusType.unused,
				Status.BadReq.statusSwitch, "订单:[%s]支付状态:[%s]使用状态:[%s]不能使用", getId(), payStatus, useStatus);
		AccessTradeProductOrderDbto update = new AccessTradeProductOrderDbto();
		update.setUseStatus(UseStatusType.used);
		return update;
	}

	public boolean showFree() {
		return payMoney == null || payMoney <= 0;
	}

	/** Type and id of the product, e.g. "vipServer-42". */
	public String showProductKey() {
		return productType + "-" + productId;
	}
}
