/*
 * Drives the trade service through VIP server definitions, product orders and their application to
 * a user's card, the mini-program pay status check, and staff offline orders paid from a balance.
 * Each test empties the trade, card and user tables first, then reads stored state straight from
 * the site database through the order, payStatus and count helpers. An order's state is read as
 * pay status, use status and accept referer joined by slashes, which is the form the order checks
 * compare against.
 */
package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.BadReqGetNoDataException;
import com.braletor.framework.core.exception.PermissionException;
import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.core.status.Status;
import com.braletor.mshow.model.dbto.site.AccessStaffOfflineOrderRecordDbto;
import com.braletor.mshow.model.dbto.site.AccessStaffOfflineOrderSurplusDbto;
import com.braletor.mshow.model.dbto.site.AccessTradeProductOrderDbto;
import com.braletor.mshow.model.dbto.site.AccessVipServerDbto;
import com.braletor.mshow.model.dbto.site.AccessVipServerDbto.PeriodUnit;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;
import com.braletor.mshow.model.dto.PaasMainStaffDto;
import com.braletor.mshow.service.AccessTradeService;
import com.braletor.mshow.service.MshowPcardService;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** VIP servers and orders, WeChat mini-program pay, staff offline orders. */
class TradeJobTest extends ServiceTestBase {

	@Autowired
	private AccessTradeService trade;
	@Autowired
	private MshowPcardService pcards;

	@BeforeEach
	void clear() {
		clearSite("t_access_vip_server", "t_access_trade_product_order", "t_access_trade_weixin_pay_order",
				"t_access_staff_offline_order_record", "t_access_staff_offline_order_surplus", "t_mshow_pcard", "t_mshow_user");
	}

	/**
	 * Adds a pcardBasicUser VIP server with the given price and period and returns its id; each
	 * order in these tests buys one.
	 */
	private int server(int price, PeriodUnit unit, int count) {
		AccessVipServerDbto s = new AccessVipServerDbto();
		s.setTitle("会员");
		s.setPrice(price);
		s.setServerType(AccessVipServerDbto.ServerType.pcardBasicUser);
		s.setPeriodUnit(unit);
		s.setPeriodCount(count);
		return trade.addVipServer(s).getId();
	}

	/** "payStatus/useStatus/acceptReferer" of the stored order. */
	private String order(int id) {
		// concat_ws skips NULL values, so an order with no accept referer reads as two parts, such
		// as apply/lock.
		return site.queryForObject("select concat_ws('/', f_pay_status, f_use_status, f_accept_referer)"
				+ " from t_access_trade_product_order where f_id=?", String.class, id);
	}

	private String payStatus(String siteOrderNo) {
		return site.queryForObject("select f_weixin_status from t_access_trade_weixin_pay_order where f_site_order_no=?", String.class, siteOrderNo);
	}

	private int count(String table) {
		return site.queryForObject("select count(*) from " + table, Integer.class);
	}

	/**
	 * Truncates to whole seconds so expiry dates are compared at that precision.
	 */
	private static long seconds(Date d) {
		return d.getTime() / 1000;
	}

	@Test
	void vipOrdersApplyToACard() {
		// The price of 0 makes an order that is accepted as soon as it is created, as the stored
		// states below show.
		int free = server(0, PeriodUnit.day, 10), paid = server(9900, PeriodUnit.month, 12);
		assertEquals(2, trade.vipServerList().size());
		AccessVipServerDbto set = trade.getVipServer(free);
		set.setTitle("试用");
		assertEquals("试用", trade.setVipServer(free, set).getTitle());

		// The second argument is the target user: staff acceptance applies the order to it, and
		// with null nothing is applied, as the order-without-target test shows.
		AccessTradeProductOrderDbto freeOrder = trade.createVipServerOrder(1001, null, free);
		AccessTradeProductOrderDbto paidOrder = trade.createVipServerOrder(1001, 1001, paid);
		assertNotEquals(freeOrder.getOrderNo(), paidOrder.getOrderNo());
		// The product name is the edited server title followed by its period in parentheses.
		assertEquals("试用(10天)", freeOrder.getProductName());
		assertEquals(9900, paidOrder.getPayMoney().intValue());
		assertEquals("accept/unused", order(freeOrder.getId()));
		assertEquals("apply/lock", order(paidOrder.getId()));

		// the free order makes a new card valid for 10 days
		trade.applyProductOrder(1001, freeOrder.getId());
		MshowPcardDbto card = pcards.queryUserPcard(1001);
		// A minute of slack is allowed because the expiry is computed from the clock inside the
		// service call.
		assertTrue(Math.abs(seconds(card.getExpireDate()) - seconds(PeriodUnit.day.addTo(new Date(), 10))) < 60);
		assertEquals("accept/used", order(freeOrder.getId()));
		// an unpaid (locked) order and a used one are not applied
		assertThrows(BadReqException.class, () -> trade.applyProductOrder(1001, paidOrder.getId()));
		assertThrows(BadReqException.class, () -> trade.applyProductOrder(1001, freeOrder.getId()));

		// staff confirms the payment: the order is applied to its target user, the card renewed by 12 months
		trade.staffSureOrderPayAccept(paidOrder.getId());
		assertEquals("accept/used/staffSwitch", order(paidOrder.getId()));
		// Renewal adds 12 months to the previous expiry rather than to now, so the expected value
		// is built from the card read before the confirmation.
		assertEquals(seconds(PeriodUnit.month.addTo(card.getExpireDate(), 12)), seconds(pcards.getPcard(card.getId()).getExpireDate()));
		assertThrows(BadReqException.class, () -> trade.staffSureOrderPayAccept(paidOrder.getId()));
	}

	@Test
	void vipMistakesAndAnOrderWithoutTarget() {
		int paid = server(100, PeriodUnit.year, 1);
		AccessVipServerDbto bad = trade.getVipServer(paid);
		bad.setPrice(-1);
		// A negative price is refused on add, a missing price on update, and an order for the
		// nonexistent server 999 is refused as well.
		assertThrows(BadReqException.class, () -> trade.addVipServer(bad));
		bad.setPrice(null);
		assertThrows(BadReqException.class, () -> trade.setVipServer(paid, bad));
		assertThrows(BadReqException.class, () -> trade.createVipServerOrder(1001, 1001, 999));

		// accepted but applied to nobody
		int noTarget = trade.createVipServerOrder(1002, null, paid).getId();
		// The order is accepted with the staffSwitch referer, but with no target user no card is
		// made for 1002.
		trade.staffSureOrderPayAccept(noTarget);
		assertEquals("accept/unused/staffSwitch", order(noTarget));
		assertNull(pcards.queryUserPcard(1002));
	}

	@Test
	void mappPayStatusAgainstTheStandIn() {
		int orderId = trade.createVipServerOrder(1001, 1001, server(500, PeriodUnit.month, 1)).getId();
		// no openid can be had yet: the code refuses before any pay order is made
		assertThrows(UnsupportedException.class, () -> trade.createMappPayOrder(1001, "wx-app", orderId));
		assertEquals(0, count("t_access_trade_weixin_pay_order"));

		// only createMappPayOrder makes pay orders, so they are seeded; the stand-in answers NOTPAY
		site.update("insert into t_access_trade_weixin_pay_order (f_site_order_no, f_product_order_id, f_weixin_status)"
				+ " values ('P1', ?, 'NOTPAY'), ('P2', ?, 'USERPAYING'), ('P3', ?, 'SUCCESS')", orderId, orderId, orderId);
		// The queried status matches the stored NOTPAY, so the product order keeps apply/lock with
		// no referer written.
		trade.sureWeixinMappPayStatus("P1");
		assertEquals("apply/lock", order(orderId));
		// USERPAYING -> NOTPAY: both orders follow, the product order still waits for payment, locked
		trade.sureWeixinMappPayStatus("P2");
		assertEquals("NOTPAY", payStatus("P2"));
		// The pay order's move to NOTPAY still records mappPay as the product order's referer,
		// while it stays unpaid and locked and no card is made.
		assertEquals("apply/lock/mappPay", order(orderId));
		assertNull(pcards.queryUserPcard(1001));
		// SUCCESS -> NOTPAY is refused and the stored status stays
		BadReqException refused = assertThrows(BadReqException.class, () -> trade.sureWeixinMappPayStatus("P3"));
		assertEquals(Status.BadReq.statusSwitch, refused.getStatus());
		assertEquals("SUCCESS", payStatus("P3"));
		// An unknown site order number is reported as a no-data error.
		assertThrows(BadReqGetNoDataException.class, () -> trade.sureWeixinMappPayStatus("P9"));
	}

	/**
	 * Adds an enabled balance for one staff member; staffFunctionRefusals shows the add refused
	 * for a staff member who already has one or for a negative amount.
	 */
	private AccessStaffOfflineOrderSurplusDbto function(int staffId, int money) {
		AccessStaffOfflineOrderSurplusDbto f = new AccessStaffOfflineOrderSurplusDbto();
		f.setStaffId(staffId);
		f.setSurplusMoney(money);
		f.setUseStatus(true);
		return trade.addStaffOfflineOrderFunction(f);
	}

	private static PaasMainStaffDto staff(int id) {
		PaasMainStaffDto s = new PaasMainStaffDto();
		s.setStaffId(id);
		return s;
	}

	private int surplus(int staffId) {
		return trade.queryStaffOfflineOrderFunction(staffId).get().getSurplusMoney();
	}

	@Test
	void staffOfflineOrdersSpendTheBalance() {
		function(1, 500);
		function(2, 0);
		assertEquals(2, trade.listStaffOfflineOrderFunction().size());
		// Adding 100 to 500 gives 600, the balance the first delegated order starts from.
		assertEquals(600, trade.setStaffOfflineOrderFunctionMoneyAdd(1, 100).getSurplusMoney().intValue());
		int serverId = server(250, PeriodUnit.month, 1);

		AccessStaffOfflineOrderRecordDbto first = trade.staffOfflineDelegateOrder(staff(1), 1001, serverId);
		// Each record keeps the balance before deduction and the price: 600 minus 250 leaves 350
		// for the second order, and 350 minus 250 leaves 100.
		assertEquals(Arrays.asList(600, 250), Arrays.asList(first.getBeforeSurplus(), first.getMoney()));
		assertEquals("accept/used/staffSwitch", order(first.getProductOrderId()));
		assertNotNull(pcards.queryUserPcard(1001));
		AccessStaffOfflineOrderRecordDbto second = trade.staffOfflineDelegateOrder(staff(1), 1002, serverId);
		assertEquals(350, second.getBeforeSurplus().intValue());
		assertEquals(100, surplus(1));
		List<AccessStaffOfflineOrderRecordDbto> records = trade.queryStaffOfflineOrder(new HashSet<>(Arrays.asList(1, 2)));
		// Records come back newest first.
		assertEquals(Arrays.asList(second.getId(), first.getId()), Arrays.asList(records.get(0).getId(), records.get(1).getId()));

		// not enough money; an order that cannot be applied (no such user): nothing stays ordered or deducted
		BadReqException poor = assertThrows(BadReqException.class, () -> trade.staffOfflineDelegateOrder(staff(1), 1003, serverId));
		assertEquals(Status.BadReq.hitSurplusLimit, poor.getStatus());
		trade.setStaffOfflineOrderFunctionMoneyAdd(1, 900);
		// After topping up to 1000, an order for a user that does not exist is refused, and the
		// unchanged balance and order count show that neither the deduction nor the order was
		// kept.
		assertThrows(BadReqGetNoDataException.class, () -> trade.staffOfflineDelegateOrder(staff(1), 9999, serverId));
		assertEquals(1000, surplus(1));
		assertEquals(2, count("t_access_trade_product_order"));
		// A null staff set is accepted and here returns both records.
		assertEquals(2, trade.queryStaffOfflineOrder(null).size());
	}

	@Test
	void staffFunctionRefusals() {
		function(1, 100);
		// Staff 1 already has a balance and -1 is a negative starting amount, so both adds are
		// refused.
		assertThrows(BadReqException.class, () -> function(1, 5));
		assertThrows(BadReqException.class, () -> function(3, -1));
		AccessStaffOfflineOrderSurplusDbto change = new AccessStaffOfflineOrderSurplusDbto();
		change.setSurplusMoney(900);
		// A change carrying a balance amount is refused here, while one carrying only useStatus is
		// accepted below; a -101 change would take 100 below zero, and staff 9 has no balance row.
		assertThrows(BadReqException.class, () -> trade.setStaffOfflineOrderFunction(1, change));
		assertThrows(BadReqException.class, () -> trade.setStaffOfflineOrderFunctionMoneyAdd(1, -101));
		assertThrows(BadReqGetNoDataException.class, () -> trade.setStaffOfflineOrderFunctionMoneyAdd(9, 1));

		int serverId = server(10, PeriodUnit.day, 1);
		change.setSurplusMoney(null);
		change.setUseStatus(false);
		AccessStaffOfflineOrderSurplusDbto off = new AccessStaffOfflineOrderSurplusDbto();
		off.setStaffId(4);
		off.setSurplusMoney(0);
		off.setUseStatus(false);
		assertFalse(trade.addStaffOfflineOrderFunction(off).getUseStatus());
		assertFalse(trade.setStaffOfflineOrderFunction(1, change).getUseStatus());
		// A paused balance gives forbid, while a staff member with no balance row gives noWrite.
		PermissionException paused = assertThrows(PermissionException.class, () -> trade.staffOfflineDelegateOrder(staff(1), 1001, serverId));
		assertEquals(Status.Permission.forbid, paused.getStatus());
		PermissionException none = assertThrows(PermissionException.class, () -> trade.staffOfflineDelegateOrder(staff(9), 1001, serverId));
		assertEquals(Status.Permission.noWrite, none.getStatus());
	}
}
