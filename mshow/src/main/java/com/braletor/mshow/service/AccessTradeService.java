/*
 * Trade with the outside: VIP servers and their product orders, WeChat mini-program pay orders and
 * the staff's offline order function (a balance a staff member spends on orders for users).
 */
package com.braletor.mshow.service;

import com.braletor.framework.third.weixin.pay.model.UserMappPayResponse;
import com.braletor.mshow.model.dbto.site.AccessStaffOfflineOrderRecordDbto;
import com.braletor.mshow.model.dbto.site.AccessStaffOfflineOrderSurplusDbto;
import com.braletor.mshow.model.dbto.site.AccessTradeProductOrderDbto;
import com.braletor.mshow.model.dbto.site.AccessVipServerDbto;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;
import com.braletor.mshow.model.dto.PaasMainStaffDto;

import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Sells VIP server periods to users through product orders, which are paid in WeChat mini-programs
 * or confirmed by staff.
 */
public interface AccessTradeService {

	public AccessVipServerDbto getVipServer(int serverId);

	public List<AccessVipServerDbto> vipServerList();

	public AccessVipServerDbto addVipServer(AccessVipServerDbto server);

	public AccessVipServerDbto setVipServer(int serverId, AccessVipServerDbto server);

	/**
	 * targetApplyUserId is an Integer and may be null, unlike the buyer's userId.
	 */
	public AccessTradeProductOrderDbto createVipServerOrder(int userId, Integer targetApplyUserId, int serverId);

	/**
	 * The pay order is created for an existing product order, and the payer and appid are given
	 * separately.
	 */
	public UserMappPayResponse createMappPayOrder(int payUserId, String appid, int productOrderId);

	public void applyProductOrder(int userId, int productOrderId);

	public MshowPcardDbto applyPcardVipServer(int userId, int productOrderId);

	/**
	 * The order is identified by the site's pay order string, not by a product order id.
	 */
	public void sureWeixinMappPayStatus(String sitePayOrder);

	public void staffSureOrderPayAccept(int orderId);

	/**
	 * The whole staff object is passed, not just an id, and the result is an offline order record.
	 */
	public AccessStaffOfflineOrderRecordDbto staffOfflineDelegateOrder(PaasMainStaffDto staff, int applyUserId, int serverId);

	public List<AccessStaffOfflineOrderRecordDbto> queryStaffOfflineOrder(Set<Integer> staffIds);

	public AccessStaffOfflineOrderSurplusDbto addStaffOfflineOrderFunction(AccessStaffOfflineOrderSurplusDbto function);

	/**
	 * Empty when the staff member has no offline order function.
	 */
	public Optional<AccessStaffOfflineOrderSurplusDbto> queryStaffOfflineOrderFunction(int staffId);

	public AccessStaffOfflineOrderSurplusDbto setStaffOfflineOrderFunction(int staffId, AccessStaffOfflineOrderSurplusDbto surplus);

	/**
	 * The money amount is added to the staff member's function.
	 */
	public AccessStaffOfflineOrderSurplusDbto setStaffOfflineOrderFunctionMoneyAdd(int staffId, int money);

	public List<AccessStaffOfflineOrderSurplusDbto> listStaffOfflineOrderFunction();

}
