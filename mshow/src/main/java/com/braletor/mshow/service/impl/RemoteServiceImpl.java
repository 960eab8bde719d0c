/*
 * Publishes user-action tracking messages through RabbitMQ and declares the exchanges, queue and
 * binding used. sendActionToTdt stamps the DTO with the site id from SiteIdThreadHold, then
 * pushMessage sends it through the RabbitTemplate to the exchange named by the message's
 * queueName(). The @Bean methods define three fanout exchanges and one queue, bound only to the
 * product-order fanout.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.auth.util.SiteIdThreadHold;
import com.braletor.framework.util.log.MiniLogLevel;
import com.braletor.mshow.model.dto.MshowUserActionMto;
import com.braletor.mshow.service.RemoteService;
import com.braletor.mshow.service.TdtActionMarkService;
import com.braletor.tdt.model.mq.MqTranAble;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.FanoutExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class RemoteServiceImpl implements RemoteService, TdtActionMarkService {

	private Logger logger = LogManager.getLogger(RemoteServiceImpl.class);

	@Autowired
	private SiteIdThreadHold siteIdThreadHold;

	@Autowired
	private RabbitTemplate rabbitTemplate;

	/**
	 * 发送消息来处理
	 * 
	 * @param message
	 */
	private void pushMessage(MqTranAble message) {
		// The value from queueName() is passed as the exchange argument of convertAndSend, with a
		// null routing key, which a fanout exchange ignores.
		String key = message.queueName();
		logger.log(MiniLogLevel.getKeyBizLog(), "发送事件事其它服务来处理,队列:{},message:{}", key, message);
		rabbitTemplate.convertAndSend(key, null, message);
	}

	@Override
	public void sendActionToTdt(MshowUserActionMto mshowUserAction) {
		// Overwrites any siteId already on the DTO, so the message carries the value from
		// siteIdThreadHold.
		mshowUserAction.setSiteId(siteIdThreadHold.getInt());
		pushMessage(mshowUserAction);
	}

	@Bean
	public FanoutExchange mshowUserActionDiscoveredFanout() {
		return new FanoutExchange("fanout.mshow.user.action.discoverd");
	}

	@Bean
	public FanoutExchange mshowProductOrderDiscoveredFanout() {
		return new FanoutExchange("fanout.mshow.product.order.discoverd");
	}

	@Bean
	public Queue queueMallFormatMapperOrderDiscovered() {
		return new Queue("event.mall.format.mapper.order.discovered");
	}

	@Bean
	public Binding bindingMshowProductOrderDiscoveredTask(Queue queueMallFormatMapperOrderDiscovered,
			FanoutExchange mshowProductOrderDiscoveredFanout) {
		return BindingBuilder.bind(queueMallFormatMapperOrderDiscovered).to(mshowProductOrderDiscoveredFanout);
	}

	@Bean
	public FanoutExchange mallUserDetailUpdateFanout() {
		return new FanoutExchange("fanout.mall.user.detail.update");
	}
}
