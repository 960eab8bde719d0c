/*
 * Sells VIP server products and carries each order from creation through payment to use, extending
 * or creating the buyer's pcard once an order is paid. Product orders and WeChat pay orders are
 * rows created through CommonDao and then filled by id-based updates; pay orders are later found
 * again by their site order number. The paid path runs createVipServerOrder, then
 * createMappPayOrder, then sureWeixinMappPayStatus, which feeds applyWeixinPayNewStatus,
 * applyProductOrder and finally applyPcardVipServer. Staff offline orders skip WeChat: a per-staff
 * balance row pays for the order, and the same accept-and-apply steps follow.
 */
package com.braletor.mshow.service.impl;

import com.google.gson.Gson;
import com.braletor.framework.core.exception.BadReqGetNoDataException;
import com.braletor.framework.core.exception.PermissionException;
import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.third.weixin.pay.WinxinPayHelper;
import com.braletor.framework.third.weixin.pay.model.PayStatusType;
import com.braletor.framework.third.weixin.pay.model.UserMappPayRequest;
import com.braletor.framework.third.weixin.pay.model.UserMappPayResponse;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.log.Event5WBuilder;
import com.braletor.framework.util.log.MiniLogLevel;
import com.braletor.mshow.dao.site.AccessStaffOfflineOrderRecordDao;
import com.braletor.mshow.dao.site.AccessStaffOfflineOrderSurplusDao;
import com.braletor.mshow.dao.site.AccessTradeProductOrderDao;
import com.braletor.mshow.dao.site.AccessTradeWeixinPayOrderDao;
import com.braletor.mshow.dao.site.AccessVipServerDao;
import com.braletor.mshow.dao.site.CommonDao;
import com.braletor.mshow.model.dbto.site.AccessStaffOfflineOrderRecordDbto;
import com.braletor.mshow.model.dbto.site.AccessStaffOfflineOrderSurplusDbto;
import com.braletor.mshow.model.dbto.site.AccessTradeProductOrderDbto;
import com.braletor.mshow.model.dbto.site.AccessTradeWeixinPayOrderDbto;
import com.braletor.mshow.model.dbto.site.AccessVipServerDbto;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;
import com.braletor.mshow.model.dbto.site.OrderAcceptRefererType;
import com.braletor.mshow.model.dto.PaasMainStaffDto;
import com.braletor.mshow.model.type.ProductType;
import com.braletor.mshow.model.type.TradeStatusType;
import com.braletor.mshow.model.type.UniqueRecordType;
import com.braletor.mshow.model.type.UseStatusType;
import com.braletor.mshow.service.AccessTradeService;
import com.braletor.mshow.service.MshowPcardService;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 外部接入交易服务的实现
 */
@Component

@Deprecated
public class AccessTradeServiceImpl implements AccessTradeService
{
	private Logger logger = LogManager.getLogger(AccessTradeServiceImpl.class);
	
	/**
	 * Creates the unique records behind both product orders and WeChat pay orders; the returned id
	 * is then used for the follow-up update and select.
	 */
	@Autowired
	private CommonDao commonDao;
	@Autowired
	private AccessTradeWeixinPayOrderDao accessTradeWeixinPayOrderDao;
	@Autowired
	private AccessVipServerDao accessVipServerDao;
	@Autowired
	private AccessTradeProductOrderDao accessTradeProductOrderDao;
	@Autowired
	private MshowPcardService mshowPcardService;
	/**
	 * Makes the mini-program prepay call and queries pay status by site order number.
	 */
	@Autowired
	private WinxinPayHelper<Integer> winxinPayHelper;
	@Autowired
	private AccessStaffOfflineOrderRecordDao accessStaffOfflineOrderRecordDao;
	@Autowired
	private AccessStaffOfflineOrderSurplusDao accessStaffOfflineOrderSurplusDao;
	
	@Override
	public AccessVipServerDbto getVipServer(int serverId)
	{
		// The format string takes the missing id, so an unknown server id fails here instead of
		// returning null.
		return accessVipServerDao.selectHaveDataById(serverId, "找不到vip服务id:[%s]的数据");
	}
	@Override
	public AccessTradeProductOrderDbto createVipServerOrder(int userId,Integer targetApplyUserId,int serverId)
	{
		AccessVipServerDbto server = this.getVipServer(serverId);
		// Inserts a bare product order row first to get its id; the fields below are then written
		// onto that row by a partial update.
		int productOrderId = commonDao.insertUniqueRecord(UniqueRecordType.productOrder, AccessTradeProductOrderDbto.createProductOrder());
		
		// 填充订单信息
		AccessTradeProductOrderDbto productOrder = new AccessTradeProductOrderDbto();
		productOrder.setPayMoney(server.getPrice());
		productOrder.setProductType(ProductType.vipServer);
		productOrder.setProductName(server.showSimpleOrderName());
		productOrder.setProductId(serverId);
		productOrder.setPayUserId(userId);
		productOrder.setTargetApplyUserId(targetApplyUserId);
		// A zero-price server is treated as already paid: for example, price 0 gives status
		// accept, a pay date of now and use status unused. Any other price gives status apply and
		// use status lock until payment arrives.
		if(server.getPrice().intValue() == 0)
		{
			productOrder.setPayStatus(TradeStatusType.accept);
			productOrder.setPayDate(new Date());
			productOrder.setUseStatus(UseStatusType.unused);
		}
		else
		{
			productOrder.setPayStatus(TradeStatusType.apply);
			productOrder.setUseStatus(UseStatusType.lock);
		}
		
		accessTradeProductOrderDao.updateHaveDataById(productOrderId, productOrder, "不存在产品订单id:[%s]");
		// Re-reads the row so the caller sees the stored state, including fields set by the
		// unique-record insert.
		return accessTradeProductOrderDao.selectHaveDataById(productOrderId, "不存在产品订单id:[%s]");
	}
	@Override
	public UserMappPayResponse createMappPayOrder(int payUserId,String appid,int productOrderId)
	{
		// 获取openid,目前拿不到所以直接抛出不支持
		Supplier<String> openidSupplier = ()->{
			throw new UnsupportedException("暂时拿到不到openid不能使用这个方法");
		};
		String openid = openidSupplier.get();
		
		AccessTradeProductOrderDbto productOrder = accessTradeProductOrderDao.selectHaveDataById(productOrderId, "不存在产品订单id:[%s]");
		// Free orders have nothing to pay, so they are rejected before any pay order is created.
		AssertUtil.assertSupport(!productOrder.showFree(), "产品:[%s]是免费的不允许去付款" , productOrder.showProductKey());
		// 创建微信订单
		Integer payOrderId = 	commonDao.insertUniqueRecord(UniqueRecordType.wxpayOrder, AccessTradeWeixinPayOrderDbto.createWxpayOrder());
		// The site order number is read back from the stored row because it is produced by the
		// unique-record insert, not set here; it becomes the WeChat order id below.
		AccessTradeWeixinPayOrderDbto basicPayOrder = accessTradeWeixinPayOrderDao.selectHaveDataById(payOrderId, "根据微信支付订单id:[%s]没有找到数据");
		String siteOrderNo=     basicPayOrder.getSiteOrderNo();
		
		// 微信订单信息填充
		AccessTradeWeixinPayOrderDbto payOrder = new AccessTradeWeixinPayOrderDbto();
		payOrder.setPayMoney(productOrder.getPayMoney());
		payOrder.setProductOrderId(productOrderId);
		payOrder.setUserId(payUserId);
		payOrder.setSiteOrderNo(siteOrderNo);
		payOrder.setPayAppid(appid);
		payOrder.setPayOpenid(openid);
		// Starts the pay order at the WeChat initial status; sureWeixinMappPayStatus later
		// compares new statuses against this stored value.
		payOrder.setWeixinStatus(PayStatusType.getInitStatus());
		accessTradeWeixinPayOrderDao.updateHaveDataById(payOrderId, payOrder, "根据微信支付订单id:[%s]没有找到数据");
		
		UserMappPayRequest request = new UserMappPayRequest();
		request.setOrderName(productOrder.getProductName());
		request.setOrderAmount(productOrder.getPayMoney());
		request.setOpenid(openid);
		request.setOrderId(siteOrderNo);
	
		// The amount and name sent to WeChat come from the product order, so they match what
		// createVipServerOrder stored.
		UserMappPayResponse response = winxinPayHelper.mappPrePay(request);
		String payObjectJson = new Gson().toJson(response);
		
		AccessTradeWeixinPayOrderDbto jsonUpdateBean = new AccessTradeWeixinPayOrderDbto();
		jsonUpdateBean.setPayObjectJson(payObjectJson);
		// The serialized prepay response is saved as a separate update after the remote call,
		// because it only exists once the call returns.
		accessTradeWeixinPayOrderDao.updateHaveDataById(payOrderId, jsonUpdateBean , "根据微信支付订单id:[%s]没有找到数据");
		
		return response;
	}
	@Override
	@Transactional
	public void applyProductOrder(int userId, int productOrderId)
	{
		AccessTradeProductOrderDbto productOrder = accessTradeProductOrderDao.selectHaveDataById(productOrderId, "不存在产品订单id:[%s]");
		ProductType productType = productOrder.getProductType();
		// Only the vipServer product type is dispatched; every other product type ends in
		// UnsupportedException.
		switch (productType)
		{
		case vipServer: // VIP服务 申请
			AccessVipServerDbto vipServer = accessVipServerDao.selectById(productOrder.getProductId());
			switch (vipServer.getServerType())
			{
			// A pcardBasicUser server is applied to the given userId, which may differ from the
			// order's payer.
			case pcardBasicUser:
				applyPcardVipServer(userId,productOrderId);
				break;
			// Channel identity servers currently take no action here, so the order is left as it
			// was.
			case channelIdentity:
				//TODO 频道服务申请需要再判断可不可以进行变换
				break;
			default:
				throw new UnsupportedException("不支持服务类型:[%s]的vip服务" , productType);
			}
			break;
		default:
			throw new UnsupportedException("不支持类型为:[%s]的产品" , productType );
		}
		
	}
	@Override
	@Transactional
	public MshowPcardDbto applyPcardVipServer(int userId,int productOrderId)
	{
		AccessTradeProductOrderDbto productOrder = accessTradeProductOrderDao.selectHaveDataById(productOrderId, "不存在产品订单id:[%s]");
		// Guards against applying a non-VIP order as a pcard service; the error reports both the
		// order id and its actual type.
		AssertUtil.assertNoBadReq(ProductType.vipServer.equals( productOrder.getProductType() ),Status.BadReq.illParam , 
				"产品订单:[%s]是:[%s]但实际需要的是vipServer",productOrderId,productOrder.getProductType()); // 判断参数合法性
		// 电子名片vip服务肯定是vipserver
		
		AccessTradeProductOrderDbto useStatus = productOrder.useAccess();
		accessTradeProductOrderDao.updateHaveDataById(productOrderId,useStatus , "不存在产品订单id:[%s]");
		
		// 获取名片相关数据
		Integer productId = productOrder.getProductId(); // vipserver的id
		AccessVipServerDbto server = accessVipServerDao.selectHaveDataById(productId, "根据VipServer id:[%s]没有找到数据");
		MshowPcardDbto oldPcard = mshowPcardService.queryUserPcard(userId);
		
		
		// An existing pcard has its expiry extended from its own current expiry by the server's
		// period unit and count.
		if( oldPcard != null)
		{
			Date newExpireDate = oldPcard.reletExpireDate(server.getPeriodUnit(), server.getPeriodCount());
			mshowPcardService.setPcardExpireDate(oldPcard.getId(),newExpireDate );// 更新名片有限期
			logger.log( MiniLogLevel.getKeyBizLog(), Event5WBuilder.event(2, "pcardReletExpire").who("用户:[%s]",userId)
					.what("名片有效期修改为:[%s]", newExpireDate));	
			// Re-reads the pcard so the returned object carries the new expiry date.
			return mshowPcardService.getPcard(oldPcard.getId());
		}
		else // 没如果没有名片就使用生成一份
		{
			// With no pcard, the expiry is computed from a null base date, and a basic pcard is
			// created for the user.
			Date expireDate = MshowPcardDbto.reletExpireDate(null, server.getPeriodUnit(), server.getPeriodCount());
			MshowPcardDbto newPcard = mshowPcardService.addPcardBasic(userId, expireDate );
			// The expiry is set again explicitly after creation, with the same date passed to
			// addPcardBasic.
			mshowPcardService.setPcardExpireDate(newPcard.getId(), expireDate);
			return newPcard;
		}
	}
	
	@Override
	public List<AccessVipServerDbto> vipServerList()
	{
		return accessVipServerDao.selectAll();
	}
	@Override
	@Transactional
	public AccessVipServerDbto addVipServer(AccessVipServerDbto accessVipServerDbto)
	{
		AssertUtil.assertMethodRequire(accessVipServerDbto, "accessVipServerDbto"); // 判断方法参数
		
		// Validates the object as an insert before writing; the id assigned by the insert is then
		// used to read the stored row.
		accessVipServerDbto.valiInsert(); // 验证持久化
		accessVipServerDao.insert( accessVipServerDbto);
		
		return accessVipServerDao.selectHaveDataById(accessVipServerDbto.getId(), "没有查到新添加vipserverid:[%s]");
	}
	@Override
	@Transactional
	public AccessVipServerDbto setVipServer(int serverId,AccessVipServerDbto accessVipServerDbto)
	{
		AssertUtil.assertMethodRequire(accessVipServerDbto, "accessVipServerDbto"); // 判断方法参数
		
		// Validates as a full update, so the passed object is expected to carry every updatable
		// field for serverId.
		accessVipServerDbto.valiUpdate(); // 验证全面更新持久化
		accessVipServerDao.updateHaveDataById(serverId, accessVipServerDbto, "服务:[%s]不存在");
		
		return accessVipServerDao.selectHaveDataById(serverId, "没有查到新添加vipserverid:[%s]");
	}
	@Override
	@Transactional
	public void sureWeixinMappPayStatus(String sitePayOrder)
	{
		AssertUtil.assertMethodRequire(sitePayOrder, "sitePayOrder"); // 方法参数检查
		
		AccessTradeWeixinPayOrderDbto oldPayOrder = accessTradeWeixinPayOrderDao.selectByPayNo(sitePayOrder);
		// The pay order is looked up by site order number; an unknown number fails here before
		// WeChat is queried.
		AssertUtil.assertGetHaveData(   oldPayOrder != null, "找不到订单为:[%s]的支付订单", sitePayOrder);
		
		// 1. 查询订单支付状态
		String newStatus = winxinPayHelper.mappPayStatus(sitePayOrder);	
		
		String oldStatus = oldPayOrder.getWeixinStatus();
		
		// Raw WeChat status strings are mapped to PayStatusType so that different raw values with
		// the same meaning count as no transition.
		PayStatusType oldStatusType = PayStatusType.weixinPublicStatus(oldStatus);
		PayStatusType newStatusType = PayStatusType.weixinPublicStatus(newStatus);
		
		// Identical raw statuses mean nothing changed, so neither table is written.
		if( newStatus.equals(oldStatus)) return ; // 如果本次没变更,直接返回
		
		// 2. 判断错误
		if( ! oldStatusType.equals(newStatusType))
		{
			// Rejects a type transition that PayStatusType does not allow, before anything is
			// written.
			oldStatusType.valiNext(newStatusType ,Status.BadReq.statusSwitch, "状态:[%s]不能变为:[%s]",oldStatusType,newStatusType);
			logger.log(MiniLogLevel.getKeyBizLog(), Event5WBuilder.event(1, "weixinPayStatus").who("微信支付订单:[%s]", sitePayOrder).
					what("新状态:%s", newStatusType));
			
			// 3. 通知状态变化需要处理内部逻辑
			AccessTradeProductOrderDbto entity = new AccessTradeProductOrderDbto();
			
			// For example, a mapped status that becomes accept gives the product order status
			// accept, a pay date and use status unused; other results change only the status and
			// referer.
			TradeStatusType newTradeStatus = TradeStatusType.mapStatus(newStatusType);
			entity.setPayStatus(newTradeStatus);		
			// Pay date and unused use status are set only when the order is paid (accept).
			if (TradeStatusType.accept.equals(newTradeStatus)) {
				entity.setPayDate(new Date()); // 支付完成才能处理
				entity.setUseStatus(UseStatusType.unused );
			}
			entity.setAcceptReferer(OrderAcceptRefererType.mappPay);
			
			accessTradeProductOrderDao.updateById(oldPayOrder.getProductOrderId(), entity);
			// Runs after the product order update so that applyProductOrder sees the new pay
			// status inside the same transaction.
			applyWeixinPayNewStatus(oldPayOrder.getProductOrderId(), newTradeStatus);
		}
		// The raw status is stored last, so the next call compares against it and returns early
		// when WeChat reports the same value again.
		AccessTradeWeixinPayOrderDbto newPayOrder = new AccessTradeWeixinPayOrderDbto();
		newPayOrder.setWeixinStatus(newStatus); // 更新付款状态
		accessTradeWeixinPayOrderDao.updateById(oldPayOrder.getId(), newPayOrder);
	}
	
	/**
	 * 应用微信付款新的状态
	 * @param productOrderId
	 * @param newTradeStatus
	 */
	public void applyWeixinPayNewStatus(Integer productOrderId, TradeStatusType newTradeStatus)
	{
		AccessTradeProductOrderDbto productOrder = accessTradeProductOrderDao.selectHaveDataById(productOrderId, "不存在产品订单id:[%s]");
		logger.log(MiniLogLevel.getKeyBizLog(), Event5WBuilder.event(2, "applyWeixinPayNewStatus")
     			.who("产品订单:[%s]",productOrderId)
     			.what("更新交易状态:[%s]",newTradeStatus));
		
		// Only orders with a target user are applied; staffOfflineDelegateOrder always sets one by
		// passing the apply user twice.
		if( productOrder.getTargetApplyUserId() != null)
		{
			// A status other than accept leaves the product unapplied, even when a target user
			// exists.
			if(newTradeStatus.equals(TradeStatusType.accept))
				this.applyProductOrder(productOrder.getTargetApplyUserId(), productOrderId); // 修改名片信息+修改订单数据
		}
		else
		{
			// Orders without a target user are only logged, and nothing is applied.
			Event5WBuilder event = Event5WBuilder.event(3, "orderHaveNotApplyUser")
					.who("订单:[%s],%s",productOrderId,productOrder.showProductKey()).
			what("没有发现targetApplyUserId")
			.result("忽略应用订单也忽略推送到分销");
			logger.info(event);
		}
	}
	@Override
	@Transactional
	public void staffSureOrderPayAccept(int orderId)
	{
		// The extra argument fills the %s in the message with the missing order id.
		AccessTradeProductOrderDbto oldOrder = accessTradeProductOrderDao.selectHaveDataById(orderId, "不存在订单:%s" , orderId);
		
		// valiNext enforces that the current pay status may move to accept and returns the status
		// to store.
		TradeStatusType newAccept = oldOrder.getPayStatus().valiNext(TradeStatusType.accept);
		
		AccessTradeProductOrderDbto entity = new AccessTradeProductOrderDbto();
		entity.setPayStatus(newAccept);		
		entity.setPayDate(new Date()); // 支付完成才能处理
		entity.setUseStatus(UseStatusType.unused );
		// The referer records that a staff member accepted the payment, not the mini-program pay
		// flow.
		entity.setAcceptReferer(OrderAcceptRefererType.staffSwitch);
		accessTradeProductOrderDao.updateById(orderId, entity );
		
		// The same accept path as WeChat payments then applies the product to the order's target
		// user.
		applyWeixinPayNewStatus(orderId, newAccept);
	}
	@Override
	@Transactional
	public AccessStaffOfflineOrderRecordDbto staffOfflineDelegateOrder(PaasMainStaffDto staff,int applyUserId,int serverId)
	{
		Integer staffId = staff.getStaffId();
		AccessVipServerDbto server = this.getVipServer(serverId); // 获取商品
		
		AssertUtil.assertMethodRequire(staff, "staff");
		// A staff member with no balance row has no offline order permission; a row whose use
		// status is off is refused with forbid.
		AccessStaffOfflineOrderSurplusDbto surplus = accessStaffOfflineOrderSurplusDao.selectByStaffId( staffId)
				.orElseThrow(    ()-> new PermissionException( Status.Permission.noWrite, "员工 %s:[%s]没有配置线下订单", staff.getName(),staffId )   );
		AssertUtil.assertPermission(surplus.showUseStatus(), Status.Permission.forbid, "员工 %s:[%s]的线下订单功能暂停了", staff.getName(),staffId);

		// 1. 判断余额是否充足
		Integer newSurplusMoney = surplus.getSurplusMoney() - server.getPrice();
		AssertUtil.assertNoBadReq(newSurplusMoney >= 0, Status.BadReq.hitSurplusLimit, "可以支配余额:[%s]少于当前需要的金额:[%s]", surplus.getSurplusMoney(),server.getPrice());
		
		// 2. 修改余额
		AccessStaffOfflineOrderSurplusDbto newSurplus = new AccessStaffOfflineOrderSurplusDbto();
		newSurplus.setSurplusMoney(newSurplusMoney);
		
		// 3. 创建订单
		AccessTradeProductOrderDbto order = this.createVipServerOrder(applyUserId, applyUserId, serverId); // 收款人和商品所属人都是一个人
		
		AccessStaffOfflineOrderRecordDbto record = new AccessStaffOfflineOrderRecordDbto();
		record.setMoney(order.getPayMoney());
		record.setProductOrderId(order.getId());
		record.setStaffId(staffId);
		record.setApplyUserId(applyUserId );
		// The record keeps the balance before deduction; with the example above, that is 500 with
		// money 200.
		record.setBeforeSurplus(surplus.getSurplusMoney());
		record.valiInsert();
		
		accessStaffOfflineOrderRecordDao.insert( record );
		AccessStaffOfflineOrderRecordDbto newRecord = accessStaffOfflineOrderRecordDao.selectHaveDataById(record.getId(), "创建数据:[%s]后没有得到数据");

		// 4. 更新余额 
		accessStaffOfflineOrderSurplusDao.updateatomAddById(surplus.getId(), -server.getPrice());
		
		surplus = accessStaffOfflineOrderSurplusDao.selectById(surplus.getId());
		// Re-reads the balance and requires it to equal the value computed in step 1, here 300; a
		// concurrent change makes the two differ, and the assertion then fails inside this
		// transaction.
		AssertUtil.assertStoreSuccess(newSurplusMoney.equals(surplus.getSurplusMoney() ), "在原子修改余额:[%s]时出现不一致撤销修改", surplus.getId());
		
		// 5. 确认支付成功
		TradeStatusType newAccept = order.getPayStatus().valiNext(TradeStatusType.accept);
		AccessTradeProductOrderDbto entity = new AccessTradeProductOrderDbto();
		entity.setPayStatus(newAccept);		
		entity.setPayDate(new Date()); // 支付完成才能处理
		entity.setUseStatus(UseStatusType.unused );
		entity.setAcceptReferer(OrderAcceptRefererType.staffSwitch);
		accessTradeProductOrderDao.updateById(order.getId(), entity );
		
		applyWeixinPayNewStatus(order.getId(), newAccept);
		
		// Returns the record as read after insert, so it still holds the pre-deduction balance,
		// not the updated one.
		return newRecord;
	}
	@Override
	public List<AccessStaffOfflineOrderRecordDbto> queryStaffOfflineOrder(Set<Integer> staffIdSet)
	{
		// Returns the offline order records that the DAO filter matches for the given staff ids.
		return accessStaffOfflineOrderRecordDao.selectByFilter(staffIdSet);
	}
	@Override
	public AccessStaffOfflineOrderSurplusDbto addStaffOfflineOrderFunction(AccessStaffOfflineOrderSurplusDbto function)
	{
		// Clears id and date fields from the caller's object so that storage assigns them before
		// insert validation.
		function.clearIdDate();
		function.valiInsert();
		
		Optional<AccessStaffOfflineOrderSurplusDbto> oldStaff = this.queryStaffOfflineOrderFunction(function.getStaffId());
		// Each staff member may have at most one balance row; a second one is rejected as
		// conflicting key data.
		AssertUtil.assertNoBadReq(oldStaff.isPresent() == false, Status.BadReq.conflictKeyData,
				"员工:[%s]已有线下订单功能",function.getStaffId());
		
		accessStaffOfflineOrderSurplusDao.insert(function);
		
		return accessStaffOfflineOrderSurplusDao.selectHaveDataById(function.getId(), "添加线下订单功能时出错:%s",function);
	}
	@Override
	public Optional<AccessStaffOfflineOrderSurplusDbto> queryStaffOfflineOrderFunction(int staffId)
	{
		return accessStaffOfflineOrderSurplusDao.selectByStaffId(staffId);
	}
	public AccessStaffOfflineOrderSurplusDbto getStaffOfflineOrderFunction(int staffId)
	{
		// Turns an absent balance row into BadReqGetNoDataException, for callers that need the row
		// to exist.
		return this.queryStaffOfflineOrderFunction(staffId).orElseThrow(() -> new BadReqGetNoDataException("员工:[%s]没有线下订单功能", staffId));
	}
	@Override
	public AccessStaffOfflineOrderSurplusDbto setStaffOfflineOrderFunction(int staffId,
			AccessStaffOfflineOrderSurplusDbto surplus)
	{
		// The id and dates in the body are cleared, so the row to update is chosen only by
		// staffId.
		surplus.clearIdDate();
		surplus.valiUpdate();
		

		// The existing row is looked up by staff id and updated through its own id, then re-read
		// by staff id for the return value.
		AccessStaffOfflineOrderSurplusDbto oldSurplus = this.getStaffOfflineOrderFunction(staffId);
		accessStaffOfflineOrderSurplusDao.updateById(oldSurplus.getId(), surplus);
		
		return this.getStaffOfflineOrderFunction(staffId);
	}
	@Transactional
	@Override
	public AccessStaffOfflineOrderSurplusDbto setStaffOfflineOrderFunctionMoneyAdd(int staffId,int money)
	{
		AccessStaffOfflineOrderSurplusDbto oldSurplus = this.getStaffOfflineOrderFunction(staffId);
		// Negative amounts are withdrawals: for example, a balance of 100 with money -150 would
		// give -50 and is refused, while -80 leaves 20.
		AssertUtil.assertNoBadReq(oldSurplus.getSurplusMoney() + money >= 0, Status.BadReq.hitSurplusLimit, "用户余额:[%s]修改:[%s]后余额不能小于0",oldSurplus.getSurplusMoney(),money);
		
		// The change goes through an atomic add, and the re-read below must equal the old balance
		// plus money, or the store-failure assertion fires inside the transaction.
		accessStaffOfflineOrderSurplusDao.updateatomAddById(oldSurplus.getId(), money);
		
		AccessStaffOfflineOrderSurplusDbto result = this.getStaffOfflineOrderFunction(staffId);
		
		AssertUtil.assertStoreSuccess(result.getSurplusMoney().equals(oldSurplus.getSurplusMoney() + money), "在原子修改余额:[%s]时出现不一致撤销修改", oldSurplus.getId());
		
		return result;
	}
	@Override
	public List<AccessStaffOfflineOrderSurplusDbto> listStaffOfflineOrderFunction()
	{
		return accessStaffOfflineOrderSurplusDao.selectAll();
	}
	
	
	
	
}
