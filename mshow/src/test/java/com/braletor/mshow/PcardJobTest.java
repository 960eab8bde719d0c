/*
 * Tests the personal card service: creation from the owner's user data, field edits, moving head
 * pictures into the storage bucket, expiry, queries, collecting with a message on a RabbitMQ
 * fanout exchange, styles built by image processing, send/receive records and attention scores. A
 * local HttpServer started once for the class serves a generated PNG, so code that loads images
 * from URLs has something to fetch; home holds its base URL. card() makes a basic card dated day 1
 * for an owner and sets its name.
 */
package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.BusyException;
import com.braletor.framework.core.exception.PermissionException;
import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.oss.OssHelper;
import com.braletor.framework.util.page.Section;
import com.braletor.mshow.model.dbto.site.*;
import com.braletor.mshow.model.type.PcardAttentType;
import com.braletor.mshow.model.type.ReceiveStatusType;
import com.braletor.mshow.service.MshowPcardService;
import com.braletor.mshow.service.MshowUserService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.*;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.FanoutExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;

class PcardJobTest extends ServiceTestBase {

	@Autowired MshowPcardService pcards;
	@Autowired MshowUserService users;
	@Autowired OssHelper oss;
	@Autowired RabbitAdmin rabbitAdmin;
	@Autowired RabbitTemplate rabbit;

	static HttpServer server;
	static String home;
	static byte[] png;

	/** Serves a 40x20 PNG of colour (200, 100, 50) on any path but /missing.png. */
	@BeforeAll
	static void serve() throws Exception {
		BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		// Every pixel has the same colour, so the average colour of the style image is exactly
		// that colour after shading.
		for (int x = 0; x < 40; x++) for (int y = 0; y < 20; y++) img.setRGB(x, y, new Color(200, 100, 50).getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		png = out.toByteArray();
		// The lambda answers null for /missing.png, which the style test uses as a photo that
		// cannot be loaded.
		server = serve(uri -> uri.getPath().equals("/missing.png") ? null : png);
		home = home(server);
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@BeforeEach
	void clear() {
		clearSite("t_mshow_pcard", "t_mshow_pcard_statistics", "t_mshow_pcard_style", "t_pcard_user_interact",
				"t_pcard_send_receive_status", "t_pcard_attent_score", "t_mshow_user");
	}

	Date date(int day) {
		// Month 0 is January, so date(9) is 9 January 2030.
		return new GregorianCalendar(2030, 0, day).getTime();
	}

	int card(int owner, String name) {
		int id = pcards.addPcardBasic(owner, date(1)).getId();
		MshowPcardDbto set = new MshowPcardDbto();
		set.setName(name);
		pcards.setPcard(id, set);
		return id;
	}

	@Test
	void cardFieldsBasicExpiryAndQueries() throws Exception {
		// the PaaS user's head picture (a file the stand-in names) is moved into this bucket
		Files.createDirectories(Paths.get("/var/tmp/mshow-paas/heads"));
		Files.write(Paths.get("/var/tmp/mshow-paas/heads/1001.jpg"), png);
		// Name, spelling and phone come from the data of user 1001.
		MshowPcardDbto basic = pcards.addPcardBasic(1001, date(1));
		assertEquals(Arrays.asList("林晓", "linxiao", "13800001001", false), Arrays.asList(basic.getName(),
				basic.getFullSpell(), basic.getPhone(), basic.getPrivatePhone()));
		assertTrue(oss.matchServerHome(basic.getHeadUrl()), basic.getHeadUrl());
		// Creating the card also creates its statistics row with pcardNum 1.
		assertEquals(1, pcards.getPcardStatistics(basic.getId()).getPcardNum());
		int other = card(1002, "周远");
		// User 9999 does not exist, so no card can be built for it.
		assertThrows(BadReqException.class, () -> pcards.addPcardBasic(9999, date(1)));

		// head moved into this bucket, name re-spelled; a missing style is refused
		MshowPcardDbto set = new MshowPcardDbto();
		set.setName("王五");
		set.setHeadUrl(home + "/head.png");
		// The head picture is fetched from the local server; the stored URL must point into the
		// bucket and keep the .png ending.
		pcards.setPcard(basic.getId(), set);
		MshowPcardDbto got = pcards.getPcard(basic.getId());
		assertEquals("wangwu", got.getFullSpell());
		assertTrue(oss.matchServerHome(got.getHeadUrl()) && got.getHeadUrl().endsWith(".png"), got.getHeadUrl());
		// set keeps styleId 77 from here on, and it is cleared again before set is reused on
		// another card.
		set.setStyleId(77);
		assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class, () -> pcards.setPcard(basic.getId(), set)).getStatus());
		assertThrows(BadReqException.class, () -> pcards.getPcard(99));

		// a stored outside head is moved on read; a card without head comes back as it is
		site.update("update t_mshow_pcard set f_head_url=? where f_id=?", home + "/h2.png", other);
		assertTrue(oss.matchServerHome(pcards.getPcardSureUrlThisBucket(other).getHeadUrl()));
		assertTrue(oss.matchServerHome(pcards.getPcard(other).getHeadUrl()));

		// Fields are deleted by property name; ownerId cannot be cleared, and an empty array is
		// unsupported.
		pcards.delPcardField(basic.getId(), new String[] { "sign", "headUrl" });
		got = pcards.getPcard(basic.getId());
		assertNull(got.getSign());
		assertNull(got.getHeadUrl());
		assertEquals("王五", got.getName());
		assertThrows(BadReqException.class, () -> pcards.delPcardField(basic.getId(), new String[] { "ownerId" }));
		assertThrows(UnsupportedException.class, () -> pcards.delPcardField(basic.getId(), new String[0]));
		assertNull(pcards.getPcardSureUrlThisBucket(basic.getId()).getHeadUrl());

		// expiry on the card and the owner's user row
		users.getUser(1001);
		pcards.setPcardExpireDate(basic.getId(), date(9));
		assertEquals(date(9), pcards.getPcard(basic.getId()).getExpireDate());
		assertEquals(date(9), users.getUser(1001).getPcardExpireDate());

		// queries
		assertEquals(other, pcards.queryUserPcard(1002).getId());
		// User 1003 exists but has no card, so the result is null; the unknown user 9999 is a bad
		// request.
		assertNull(pcards.queryUserPcard(1003));
		assertThrows(BadReqException.class, () -> pcards.queryUserPcard(9999));
		// The phone "1" matches no card.
		assertEquals(1, pcards.queryByPhones(new HashSet<>(Arrays.asList("13800001002", "1"))).size());
		assertEquals(2, pcards.queryByOwners(new HashSet<>(Arrays.asList(1001, 1002, 1003))).size());
		assertEquals(2, pcards.queryByPcards(new HashSet<>(Arrays.asList(basic.getId(), other))).size());
		// Card 99 has no statistics row, so two results come back.
		assertEquals(2, pcards.queryStatisticsByPcards(new HashSet<>(Arrays.asList(basic.getId(), other, 99))).size());

		// browse mark and multi content copy
		pcards.markBrowseAction(got);
		pcards.markBrowseAction(got);
		assertEquals(2, pcards.getPcardStatistics(basic.getId()).getBrowseNumber());
		// The copy is refused while the other card has no multi content.
		assertThrows(BadReqException.class, () -> pcards.copyOtherPcardMulti(1001, basic.getId(), other));
		// Clearing the style id keeps the missing style 77 from rejecting this update.
		set.setStyleId(null);
		set.setMultiContent("{\"blocks\":[]}");
		pcards.setPcard(other, set);
		pcards.copyOtherPcardMulti(1001, basic.getId(), other);
		assertEquals("{\"blocks\":[]}", pcards.getPcard(basic.getId()).getMultiContent());
	}

	@Test
	void collectCancelAndSpellOrder() throws Exception {
		// A non-durable, exclusive, auto-delete queue with a random name is bound to the fanout
		// exchange so the test can read the collect message; receive waits up to 5 seconds.
		Queue queue = new Queue("test.pcard." + UUID.randomUUID(), false, true, true);
		rabbitAdmin.declareQueue(queue);
		rabbitAdmin.declareBinding(BindingBuilder.bind(queue).to(new FanoutExchange("fanout.mshow.user.action.discoverd")));
		int zhou = card(1002, "周远"), an = card(1001, "安然"), chen = card(1003, "陈一");

		// Each collect returns the card's new collected count: 1, then 2.
		assertEquals(1, pcards.collectPcard(1001, zhou));
		assertEquals(2, pcards.collectPcard(1003, zhou));
		assertEquals(Status.BadReq.statusSwitch, assertThrows(BadReqException.class, () -> pcards.collectPcard(1001, zhou)).getStatus());
		assertThrows(BadReqException.class, () -> pcards.collectPcard(1001, 99));
		Map<?, ?> action = new ObjectMapper().readValue(rabbit.receive(queue.getName(), 5000).getBody(), Map.class);
		// For user 1001 collecting the card owned by 1002, the message has passiveUserId 1001 and
		// initiateUserId 1002, the target key being the card id as a string.
		assertEquals(Arrays.asList(1001, 1002, "collect", "mshowPcard", String.valueOf(zhou)), Arrays.asList(action.get("passiveUserId"),
				action.get("initiateUserId"), action.get("behaviour"), action.get("targetType"), action.get("targetKey")));
		rabbitAdmin.deleteQueue(queue.getName());

		// The cancel returns the collected count left, 2 - 1 = 1.
		assertEquals(1, pcards.collectCancelPcard(1003, zhou));
		assertEquals(Status.BadReq.statusSwitch, assertThrows(BadReqException.class, () -> pcards.collectCancelPcard(1003, zhou)).getStatus());
		assertEquals(1, pcards.getPcardStatistics(zhou).getCollectedNum());
		assertEquals(1, pcards.getPcardRelation(1001, zhou).size());
		assertTrue(pcards.getPcardRelation(1003, zhou).isEmpty());

		pcards.collectPcard(1001, chen);
		pcards.collectPcard(1001, an);
		// The most recent collect comes first: an, then chen, then zhou.
		assertEquals(Arrays.asList(an, chen, zhou), pcards.listLastCollectRelation(1001).stream()
				.map(PcardUserInteractDbto::getPcardId).collect(Collectors.toList()));
		// Cards are sorted by the spelling of their names (anran, chenyi, zhouyuan); the second
		// section starts after the first two.
		assertEquals(Arrays.asList("安然", "陈一"), names(pcards.listCollectSpellOrder(1001, new Section(0, 2))));
		assertEquals(Arrays.asList("周远"), names(pcards.listCollectSpellOrder(1001, new Section(2, 2))));
		assertTrue(pcards.listCollectSpellOrder(1002, new Section(0, 2)).isEmpty());
	}

	static List<String> names(List<MshowPcardDbto> list) {
		return list.stream().map(MshowPcardDbto::getName).collect(Collectors.toList());
	}

	MshowPcardStyleDbto style(String photo, int sorter) {
		MshowPcardStyleDbto style = new MshowPcardStyleDbto();
		// The photo URL points at the local server, so any path except /missing.png yields the
		// generated PNG.
		style.setOriginalPhoto(home + photo);
		style.setMaxWitdh(20);
		style.setRealPercent(80d);
		style.setShadePercent(20d);
		style.setShadeFine(2);
		style.setIfDefault(true);
		style.setSorter(sorter);
		return style;
	}

	@Test
	void stylesGetBottomPhotoAndAverageColour() {
		// With no style configured, asking for the default is Busy dataUnConfigSite.
		assertEquals(Status.Busy.dataUnConfigSite, assertThrows(BusyException.class, () -> pcards.getDefaultPcardStyle()).getStatus());
		MshowPcardStyleDbto later = pcards.addPcardStyle(style("/a.png", 2));
		MshowPcardStyleDbto first = pcards.addPcardStyle(style("/b.png", 1));
		assertTrue(oss.matchServerHome(first.getBottomPhoto()), first.getBottomPhoto());
		// (200, 100, 50) shaded to 80 %
		Color avg = Color.decode(first.getBottomAverageColor());
		// 80 % of (200, 100, 50) is (160, 80, 40); each channel may differ by 3 to allow for
		// rounding.
		assertTrue(Math.abs(avg.getRed() - 160) <= 3 && Math.abs(avg.getGreen() - 80) <= 3 && Math.abs(avg.getBlue() - 40) <= 3, avg.toString());
		// Both styles use the same served image, so their averages match.
		assertEquals(later.getBottomAverageColor(), first.getBottomAverageColor());

		// An image that cannot be loaded is refused with illParam and not stored, which leaves two
		// styles.
		assertEquals(Status.BadReq.illParam, assertThrows(BadReqException.class, () -> pcards.addPcardStyle(style("/missing.png", 3))).getStatus());
		assertEquals(2, pcards.getAllPcardStyle().size());
		// Both styles are marked default, and the one with sorter 1 is expected to be returned.
		assertEquals(first.getId(), pcards.getDefaultPcardStyle().getId());
		assertEquals(later.getSorter(), pcards.getPcardStyle(later.getId()).getSorter());
		assertNull(pcards.queryPcardStyle(99));
		assertThrows(BadReqException.class, () -> pcards.getPcardStyle(99));
	}

	@Test
	void sendReceiveRecords() {
		// The sender needs a card; 1002 has none, so sending from 1002 fails with noData.
		card(1001, "林晓");
		PcardSendReceiveStatusDbto toZhou = pcards.sendSelfPcardToUser(1001, 1002);
		PcardSendReceiveStatusDbto toChen = pcards.sendSelfPcardToUser(1001, 1003);
		assertEquals(ReceiveStatusType.waiting, toZhou.getStatus());
		assertFalse(toZhou.getSenderForget());
		assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class, () -> pcards.sendSelfPcardToUser(1002, 1001)).getStatus());

		// Only the receiver may change a record's status, so 1003 acting on the record sent to
		// 1002 gets noOwner.
		assertEquals(Status.Permission.noOwner, assertThrows(PermissionException.class,
				() -> pcards.switchReceiveRecordStatus(1003, toZhou.getId(), ReceiveStatusType.accept)).getStatus());
		assertEquals(ReceiveStatusType.accept, pcards.switchReceiveRecordStatus(1002, toZhou.getId(), ReceiveStatusType.accept).getStatus());
		// An accepted record cannot be switched to refuse.
		assertEquals(Status.BadReq.statusSwitch, assertThrows(BadReqException.class,
				() -> pcards.switchReceiveRecordStatus(1002, toZhou.getId(), ReceiveStatusType.refuse)).getStatus());
		assertThrows(BadReqException.class, () -> pcards.switchReceiveRecordStatus(1003, toChen.getId(), ReceiveStatusType.waiting));

		// Only the sender may mark a record as forgotten.
		assertThrows(PermissionException.class, () -> pcards.switchReceiveRecordForget(1002, toZhou.getId()));
		assertTrue(pcards.switchReceiveRecordForget(1001, toZhou.getId()).getSenderForget());
		assertEquals(ReceiveStatusType.accept, pcards.getSendRecdiveRecord(toZhou.getId()).getStatus());
		assertThrows(BadReqException.class, () -> pcards.getSendRecdiveRecord(99));

		Set<ReceiveStatusType> waiting = EnumSet.of(ReceiveStatusType.waiting);
		assertEquals(toChen.getId(), pcards.queryReceiveRecord(1003, waiting).get(0).getId());
		assertTrue(pcards.queryReceiveRecord(1002, waiting).isEmpty());
		assertEquals(2, pcards.querySendRecord(1001, null, null).size());
		// With false as the third argument, only records the sender has not forgotten are
		// returned, leaving toChen.
		assertEquals(toChen.getId(), pcards.querySendRecord(1001, null, false).get(0).getId());
		assertEquals(1, pcards.querySendRecord(1001, EnumSet.of(ReceiveStatusType.accept), true).size());
	}

	PcardAttentScoreDbto score(int pcardId, PcardAttentType type, int value) {
		PcardAttentScoreDbto score = new PcardAttentScoreDbto();
		score.setPcardId(pcardId);
		score.setAttentType(type);
		score.setScore(value);
		return pcards.addAttentScore(score);
	}

	@Test
	void attentionScoresListCardsByScore() {
		// The care scores are lin 5, zhou 3 and chen 8; zhou's recommend score of 100 is of
		// another type and does not count in care lists.
		int lin = card(1001, "林晓"), zhou = card(1002, "周远"), chen = card(1003, "陈一");
		score(lin, PcardAttentType.care, 5);
		PcardAttentScoreDbto zhouScore = score(zhou, PcardAttentType.care, 3);
		PcardAttentScoreDbto chenScore = score(chen, PcardAttentType.care, 8);
		score(zhou, PcardAttentType.recommend, 100);

		PcardAttentScoreDbto change = new PcardAttentScoreDbto();
		change.setScore(9);
		// Only the score changes, to 9, and the type stays care, so the order becomes zhou 9, chen
		// 8, lin 5.
		assertEquals(PcardAttentType.care, pcards.setAttentScore(zhouScore.getId(), change).getAttentType());
		assertThrows(BadReqException.class, () -> pcards.setAttentScore(99, change));
		assertEquals(Arrays.asList("周远", "陈一"), names(pcards.listPcardByAttentScore(PcardAttentType.care, new Section(0, 2))));
		assertEquals(Arrays.asList("林晓"), names(pcards.listPcardByAttentScore(PcardAttentType.care, new Section(2, 2))));

		pcards.delAttentScore(chenScore.getId());
		// Deleting the same score twice is refused.
		assertThrows(BadReqException.class, () -> pcards.delAttentScore(chenScore.getId()));
		// Without chen's score, chen drops out of the care list.
		assertEquals(Arrays.asList("周远", "林晓"), names(pcards.listPcardByAttentScore(PcardAttentType.care, new Section(0, 5))));
	}
}
