package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.BusyException;
import com.braletor.framework.util.oss.OssHelper;
import com.braletor.framework.util.oss.OssWatermarkReplace;
import com.braletor.mshow.model.dbto.paas.SiteMappShareFrameTemplateDbto;
import com.braletor.mshow.model.type.ShareObjectType;
import com.braletor.mshow.service.GuideShareService;
import com.braletor.mshow.service.MshowPcardService;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Checks GuideShareService frame templates: pictures fetched from a local server are stored in
 * this bucket, watermark marks follow the moved url, listing goes by sorter, and refused or failed
 * adds and edits leave stored templates unchanged. The second test fills the main template with a
 * pcard's fields to build a share picture url.
 */
class GuideShareJobTest extends ServiceTestBase {

	@Autowired
	private GuideShareService guideShareService;
	@Autowired
	private MshowPcardService pcardService;
	@Autowired
	private OssHelper ossHelper;

	/**
	 * Started once for the whole class and shared by both tests.
	 */
	private static HttpServer server;
	private static String home;

	/** Serves the template pictures (any path but /missing) on a free local port. */
	@BeforeAll
	static void serve() throws Exception {
		server = serve(uri -> uri.getPath().equals("/missing") ? null : ("picture " + uri.getPath()).getBytes(StandardCharsets.UTF_8));
		home = home(server);
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@BeforeEach
	void clear() {
		// Templates live in the PaaS database; pcards and users live in the site database.
		clearPaas("t_site_mapp_share_frame_template");
		clearSite("t_mshow_pcard", "t_mshow_user");
	}

	/** A template whose query holds the marks NAME, PHONE and COMPANY, each filled from that card field. */
	private SiteMappShareFrameTemplateDbto template(String path, int sorter, boolean use) {
		// For example, the start of "name" is where NAME first occurs in the full url, and its end
		// is that start plus 4; the marks JSON is built with a leading comma that substring(1)
		// drops.
		String url = home + path + "?w=text_NAME/text_PHONE/text_COMPANY", json = "";
		for (String key : new String[] { "name", "phone", "company" }) {
			int start = url.indexOf(key.toUpperCase());
			json += String.format(",{\"contentKey\":\"%s\",\"start\":%d,\"end\":%d}", key, start, start + key.length());
		}
		SiteMappShareFrameTemplateDbto t = new SiteMappShareFrameTemplateDbto();
		t.setObjectType(ShareObjectType.pcard);
		t.setTemplatePicUrl(url);
		t.setWatermarksJson("{\"marks\":[" + json.substring(1) + "]}");
		t.setUseSorter(sorter);
		t.setUseStatus(use);
		return t;
	}

	private static String marked(SiteMappShareFrameTemplateDbto t, int i) {
		// The text that lies within mark i's range of the template url.
		OssWatermarkReplace mark = t.showWatermarksBean().getMarks().get(i);
		return t.getTemplatePicUrl().substring(mark.getStart(), mark.getEnd());
	}

	@Test
	void templatesMoveIntoThisBucketWithTheirMarks() throws Exception {
		SiteMappShareFrameTemplateDbto main = guideShareService.addMappFrameTemplate(template("/main.png", 2, true));
		guideShareService.addMappFrameTemplate(template("/off.png", 1, false));
		// An added template belongs to site 1.
		assertEquals(1, main.getSiteId());
		assertTrue(ossHelper.matchServerHome(main.getTemplatePicUrl()), main.getTemplatePicUrl());
		// split takes a regular expression, so '?' is escaped.
		String[] moved = main.getTemplatePicUrl().split("\\?");
		assertEquals("w=text_NAME/text_PHONE/text_COMPANY", moved[1]);
		// the bucket is the folder behind the file: home
		assertEquals("picture /main.png", new String(Files.readAllBytes(Paths.get(URI.create(moved[0]))), StandardCharsets.UTF_8));
		// The url changed when the picture moved, yet the marks still cover NAME and COMPANY, so
		// their offsets were recomputed.
		assertEquals("NAME", marked(main, 0));
		assertEquals("COMPANY", marked(main, 2));

		List<SiteMappShareFrameTemplateDbto> list = guideShareService.listMappFrameTemplate();
		assertEquals(2, list.size());
		// The list holds used and unused templates, ordered by sorter.
		assertEquals(1, list.get(0).getUseSorter().intValue());

		SiteMappShareFrameTemplateDbto change = template("/other.png", 3, true);
		SiteMappShareFrameTemplateDbto set = guideShareService.setMappFrameTemplate(main.getId(), change);
		assertTrue(ossHelper.matchServerHome(set.getTemplatePicUrl()));
		// A new picture is stored under a new url.
		assertNotEquals(main.getTemplatePicUrl(), set.getTemplatePicUrl());
		assertEquals("PHONE", marked(set, 1));

		// mistakes: another site, a missing template, a missing field
		change.setSiteId(2);
		assertThrows(BadReqException.class, () -> guideShareService.setMappFrameTemplate(main.getId(), change));
		assertThrows(BadReqException.class, () -> guideShareService.getMappFrameTemplate(999));
		change.setUseSorter(null);
		// A template without a sorter is refused.
		assertThrows(BadReqException.class, () -> guideShareService.addMappFrameTemplate(change));
		// a picture that cannot be fetched: the add stores nothing, the set leaves the template as it was
		assertThrows(RuntimeException.class, () -> guideShareService.addMappFrameTemplate(template("/missing", 4, true)));
		assertEquals(2, guideShareService.listMappFrameTemplate().size());
		assertThrows(RuntimeException.class, () -> guideShareService.setMappFrameTemplate(main.getId(), template("/missing", 4, true)));
		assertEquals(set.getTemplatePicUrl(), guideShareService.getMappFrameTemplate(main.getId()).getTemplatePicUrl());
	}

	@Test
	void pcardSharePictureFillsTheMainTemplate() {
		// The card expires one day ahead, which is 86,400,000 ms.
		int pcardId = pcardService.addPcardBasic(1001, new Date(System.currentTimeMillis() + 86400000L)).getId();
		// With no template yet, the share is refused as busy.
		assertThrows(BusyException.class, () -> guideShareService.sharePcardPhotoForMappFrame(pcardId));

		guideShareService.addMappFrameTemplate(template("/off.png", 1, false));
		SiteMappShareFrameTemplateDbto main = guideShareService.addMappFrameTemplate(template("/main.png", 2, true));
		guideShareService.addMappFrameTemplate(template("/late.png", 3, true));
		// The main template is main.png: off.png is not in use, and late.png has a higher sorter.
		String url = guideShareService.sharePcardPhotoForMappFrame(pcardId);

		// The main template's stored url without its query.
		String base = main.getTemplatePicUrl().substring(0, main.getTemplatePicUrl().indexOf('?'));
		// Each mark's range is replaced by the URL-safe Base64 of the card's value for that field.
		assertEquals(base + "?w=text_" + b64("林晓") + "/text_" + b64("13800001001") + "/text_" + b64("未知"), url);
		// An unknown pcard id is refused.
		assertThrows(BadReqException.class, () -> guideShareService.sharePcardPhotoForMappFrame(999));
	}

	private static String b64(String s) {
		// URL-safe Base64 of the UTF-8 bytes, without padding.
		return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}
}
