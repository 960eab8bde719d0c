/*
 * Builds event messages for the tdt side from an order, a VIP server product or a profile card,
 * and publishes them through RabbitTemplate. Each method copies the needed fields into a message
 * object and stamps it with the site id from siteIdThreadHold, read at call time. It then logs the
 * message at the key business level and sends it. The three methods share no state beyond the
 * injected template, logger and site-id holder.
 */
package com.braletor.mshow.service.remote.impl;

import com.braletor.framework.auth.util.SiteIdThreadHold;
import com.braletor.framework.util.log.MiniLogLevel;
import com.braletor.mshow.model.dbto.site.AccessTradeProductOrderDbto;
import com.braletor.mshow.model.dbto.site.AccessVipServerDbto;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;
import com.braletor.mshow.model.type.ProductType;
import com.braletor.tdt.mapper.MallTdtFormatGoodsMto;
import com.braletor.tdt.mapper.MallTdtFormatOrderMto;
import com.braletor.tdt.mapper.MallUserDetailUpdateMto;
import com.braletor.trace.model.dbto.UserDetailDbto;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 通过消息队列推送数据到tdt
 */
@Component
public class PushToTdtDelegate {

    private Logger logger = LogManager.getLogger(PushToTdtDelegate.class);

    @Autowired
    private RabbitTemplate rabbitTemplate;
    @Autowired
    private SiteIdThreadHold siteIdThreadHold;

    /**
     * 推送订单事件
     */
    public void pushOrder(AccessTradeProductOrderDbto order) {
        MallTdtFormatOrderMto tdtOrder = new MallTdtFormatOrderMto();
        tdtOrder.setSiteId(siteIdThreadHold.getInt());
        // The goods key comes from the order's own showProductKey(), so one product is identified
        // the same way in every order pushed.
        tdtOrder.setGoodsMapper(order.showProductKey());
        tdtOrder.setOrderPrice(order.getPayMoney());
        tdtOrder.setPayDate(order.getPayDate());
        tdtOrder.setTdtUserId(order.getPayUserId());
        tdtOrder.setGoodsName(order.getProductName());
        tdtOrder.setOrderNo(order.getOrderNo());

        String key = "fanout.mshow.product.order.discoverd";
        logger.log(MiniLogLevel.getKeyBizLog(), "pushOrder发送事件让其它服务来处理,队列:{},message:{}", key, tdtOrder);
        // In this three-argument convertAndSend the first argument is the exchange name and the
        // routing key is null. The template's message converter serialises tdtOrder.
        rabbitTemplate.convertAndSend(key, null, tdtOrder);
    }

    /**
     * 推送商品信息
     */
    @Deprecated
    public void pushProduct(boolean newGoods, AccessVipServerDbto server) {
        MallTdtFormatGoodsMto tdtGoods = new MallTdtFormatGoodsMto();
        tdtGoods.setSiteId(siteIdThreadHold.getInt());
        // The goods key is the vipServer product type joined to the server id by a hyphen, ending
        // in "-42" for server id 42.
        tdtGoods.setGoodsMapper(ProductType.vipServer + "-" + server.getId());
        tdtGoods.setNewGoods(newGoods);
        tdtGoods.setRebate(true);
        tdtGoods.setGoodsName(server.getTitle());
        tdtGoods.setGoodsPrice(server.getPrice());

        String key = null;
        logger.log(MiniLogLevel.getKeyBizLog(), "pushProduct发送事件让其它服务来处理,队列:{},message:{}", key, tdtGoods);
        rabbitTemplate.convertAndSend(key, null, tdtGoods);
    }

    /**
     * 推送用户信息修改
     */
    public void pushUserInfoUpdate(int userId, MshowPcardDbto pcard, String ... removeFields) {
        UserDetailDbto user = new UserDetailDbto();
        user.setHeadUrl(pcard.getHeadUrl());
        user.setNick(pcard.getName());
        user.setSign(pcard.getSign());

        // Nothing is published when haveChange() returns false, and removeFields is then ignored
        // as well.
        if (user.haveChange()) {
            MallUserDetailUpdateMto userUpdate = new MallUserDetailUpdateMto(siteIdThreadHold.getInt(), userId, user, removeFields);
            // The destination name comes from the message object itself, unlike pushOrder's fixed
            // name.
            String key = userUpdate.queueName();
            logger.log(MiniLogLevel.getKeyBizLog(), "pushUserInfoUpdate发送事件让其它服务来处理,队列:{},message:{}", key, userUpdate);
            rabbitTemplate.convertAndSend(key, null, userUpdate);
        }
    }
}
