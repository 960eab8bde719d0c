/*
 * Checks that action marks and TDT pushes are published as JSON to the named fanout exchanges.
 * listen binds a fresh queue to an exchange and records its name, read waits up to five seconds
 * for one message and parses its body into a map, and dropQueues deletes the recorded queues after
 * each test. Values are compared as Jackson parses them, so small numbers arrive as Integer, large
 * ones such as epoch milliseconds as Long, and enums as their names. A short final receive that
 * returns null shows that skipped sends published nothing.
 */
package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.braletor.framework.auth.util.SiteIdThreadHold;
import com.braletor.mshow.model.dbto.site.AccessTradeProductOrderDbto;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;
import com.braletor.mshow.model.type.ActionBehaviourType;
import com.braletor.mshow.model.type.ActionTargetType;
import com.braletor.mshow.model.type.ProductType;
import com.braletor.mshow.service.TdtActionMarkService;
import com.braletor.mshow.service.remote.impl.PushToTdtDelegate;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.FanoutExchange;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/** User actions and pushes to TDT: messages reach the fanout exchanges as JSON. */
class TdtMessageJobTest extends ServiceTestBase {

	/**
	 * Read directly rather than through listen, so it is purged first to drop any order messages
	 * left from earlier runs.
	 */
	private static final String ORDER_QUEUE = "event.mall.format.mapper.order.discovered";

	@Autowired
	private TdtActionMarkService tdtActionMarkService;
	@Autowired
	private PushToTdtDelegate pushToTdtDelegate;
	@Autowired
	private RabbitAdmin rabbitAdmin;
	@Autowired
	private RabbitTemplate rabbitTemplate;

	private final List<String> queues = new ArrayList<>();

	/** A temporary queue bound to the exchange. */
	private String listen(String exchange) {
		// A random name keeps runs apart; the queue is non-durable, exclusive to this connection
		// and not auto-deleted, hence the explicit deletion after each test.
		Queue queue = new Queue("test.integ." + UUID.randomUUID(), false, true, false);
		rabbitAdmin.declareQueue(queue);
		// Only the exchange name is used to bind; the exchange must already exist.
		rabbitAdmin.declareBinding(BindingBuilder.bind(queue).to(new FanoutExchange(exchange)));
		queues.add(queue.getName());
		return queue.getName();
	}

	private Map<?, ?> read(String queue) throws Exception {
		// Returns null once 5000 ms pass with no message, which the assertion turns into a failure
		// naming the queue.
		Message message = rabbitTemplate.receive(queue, 5000);
		assertNotNull(message, "no message on " + queue);
		return new ObjectMapper().readValue(message.getBody(), Map.class);
	}

	@AfterEach
	void dropQueues() {
		queues.forEach(rabbitAdmin::deleteQueue);
	}

	@Test
	void userActionsReachTheFanoutWithTheCurrentSite() throws Exception {
		String queue = listen("fanout.mshow.user.action.discoverd");
		tdtActionMarkService.quickSendActionToTdt(1001, 1002, ActionBehaviourType.collect, ActionTargetType.mshowAlbum, 7);
		// The site id is taken from the thread when each message is sent, so the second message
		// carries site 2.
		SiteIdThreadHold.setSiteId(2);
		// With true as the first argument, 1003 ends up as the passive user, as the second message
		// shows.
		tdtActionMarkService.quickSendActionToTdt(true, 1003, 1001, ActionBehaviourType.copy, ActionTargetType.mshowSpecial, 8);
		// skipped: a user id is missing, or not explained
		tdtActionMarkService.quickSendActionToTdt(null, 1001, ActionBehaviourType.browse, ActionTargetType.mshowPcard, 9);
		tdtActionMarkService.quickSendActionToTdt(false, 1001, 1002, ActionBehaviourType.browse, ActionTargetType.mshowPcard, 9);

		Map<?, ?> first = read(queue);
		assertEquals(Arrays.asList(1, 1001, 1002, "collect", "mshowAlbum", "7"), Arrays.asList(first.get("siteId"),
				first.get("passiveUserId"), first.get("initiateUserId"), first.get("behaviour"), first.get("targetType"), first.get("targetKey")));
		assertNotNull(first.get("uuid"));
		Map<?, ?> second = read(queue);
		assertEquals(Arrays.asList(2, 1003, "copy"), Arrays.asList(second.get("siteId"), second.get("passiveUserId"), second.get("behaviour")));
		assertNull(rabbitTemplate.receive(queue, 500));
	}

	@Test
	void orderAndUserInfoPushesArriveAndAnEmptyUpdateIsNotSent() throws Exception {
		// the exchanges RemoteServiceImpl declares exist; the order arrives on its declared, bound queue
		rabbitTemplate.execute(channel -> {
			for (String exchange : new String[] { "fanout.mshow.user.action.discoverd", "fanout.mshow.product.order.discoverd",
					"fanout.mall.user.detail.update" }) {
				// A passive declare fails if the exchange is missing, so the test stops here
				// instead of timing out on an empty queue.
				channel.exchangeDeclarePassive(exchange);
			}
			return channel.queuePurge(ORDER_QUEUE);
		});
		String users = listen("fanout.mall.user.detail.update");
		AccessTradeProductOrderDbto order = new AccessTradeProductOrderDbto();
		order.setOrderNo("N1");
		order.setProductType(ProductType.vipServer);
		order.setProductId(42);
		order.setProductName("VIP");
		order.setPayMoney(990);
		order.setPayUserId(1001);
		order.setPayDate(new Date(1700000000000L));
		pushToTdtDelegate.pushOrder(order);
		Map<?, ?> o = read(ORDER_QUEUE);
		// goodsMapper joins the product type name and id with a hyphen, so vipServer and 42 give
		// vipServer-42.
		assertEquals(Arrays.asList(1, "N1", "vipServer-42", "VIP", 990, 1700000000000L, 1001), Arrays.asList(o.get("siteId"),
				o.get("orderNo"), o.get("goodsMapper"), o.get("goodsName"), o.get("orderPrice"), o.get("payDate"), o.get("tdtUserId")));

		MshowPcardDbto card = new MshowPcardDbto();
		card.setName("林晓");
		pushToTdtDelegate.pushUserInfoUpdate(1001, card, "sign");
		// A card with no fields set and no removed fields is not published, which the final empty
		// receive confirms.
		pushToTdtDelegate.pushUserInfoUpdate(1002, new MshowPcardDbto());
		// The card's name is sent as user.nick, and the trailing arguments of pushUserInfoUpdate
		// become removeFields.
		Map<?, ?> u = read(users);
		assertEquals(Arrays.asList(1, 1001, "林晓", Arrays.asList("sign")),
				Arrays.asList(u.get("siteId"), u.get("userId"), ((Map<?, ?>) u.get("user")).get("nick"), u.get("removeFields")));
		assertNull(rabbitTemplate.receive(users, 500));
	}
}
