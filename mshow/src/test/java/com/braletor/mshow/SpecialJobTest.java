/*
 * Exercises the subject special service against the site database: adding, editing, inspection
 * states, listing, top-show marking, deletion, copying to another author, and building multi
 * content from a web page. Each test starts from emptied special, statistics, overview and
 * interact tables, so list contents and positions depend only on what that test adds. The special
 * helper builds and stores a special, or with a null author only builds it, so it can be passed as
 * the edit payload to setSpecial and setSpecialInspect.
 */
package com.braletor.mshow;

import static com.braletor.mshow.model.type.InspectStatusType.*;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.oss.OssHelper;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.dto.multi.MultiContent;
import com.braletor.mshow.service.SubjectSpecialService;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

class SpecialJobTest extends ServiceTestBase {

	/**
	 * A one-item multi content array used as valid content; a malformed string such as "{bad" must
	 * be refused on add.
	 */
	static final String MULTI = "[{\"type\":\"text\",\"text\":\"hi\"}]";
	@Autowired SubjectSpecialService specials;
	@Autowired OssHelper oss;
	@Value("${oss.local.folder}") String ossFolder;

	@BeforeEach
	void clear() {
		clearSite("t_subject_special", "t_subject_special_statistics", "t_subject_overview", "t_subject_user_interact");
	}

	SubjectSpecialDbto special(Integer author, String title, String multi) {
		SubjectSpecialDbto s = new SubjectSpecialDbto();
		s.setAuthorId(author);
		s.setTitle(title);
		s.setMultiContent(multi);
		return author == null ? s : specials.addSpecial(s);
	}

	static List<Integer> ids(List<SubjectSpecialDbto> list) {
		return list.stream().map(SubjectSpecialDbto::getId).collect(Collectors.toList());
	}

	@Test
	void specialsAddSetInspectListTopShowDelete() {
		// A new special starts in apply status, and b shows that an add without multi content is
		// accepted.
		int a = special(1001, "A", MULTI).getId(), b = special(1001, "B", null).getId();
		assertEquals(apply, specials.getSpecial(a).getInspectStatus());
		assertThrows(BadReqException.class, () -> special(1001, "C", "{bad"));
		specials.setSpecial(a, special(null, "A2", null));
		assertEquals("A2", specials.getSpecialStatistics(a).getTitle());

		// a passes inspection; an edit of accepted content waits in the cache until cleared
		site.update("update t_subject_special set f_inspect_status='accept', f_cache_inspect_status=null where f_id=?", a);
		assertEquals(asList(a), ids(specials.getAuthorSpecialListCanShow(1001)));
		// Together with the check after the edit, this shows the first set filters the main
		// inspect status and the second the cache status; a's main status is now accept, so only b
		// matches.
		assertEquals(asList(b), ids(specials.getSpecialListByInspectStatus(EnumSet.of(apply), EnumSet.of(apply))));
		SubjectSpecialDbto edited = specials.setSpecialInspect(a, special(null, "A3", null));
		assertEquals(asList("A2", "A3"), asList(edited.getTitle(), edited.getCacheTitle()));
		assertEquals(asList(a), ids(specials.getSpecialListByInspectStatus(EnumSet.of(accept), EnumSet.of(apply))));
		// Clearing drops the pending title, and a stays publicly showable through its accepted
		// main status.
		assertNull(specials.clearSpecialInspectCache(a).getCacheTitle());
		assertEquals(asList(a), ids(specials.getSpecialList(Optional.empty(), Optional.of(canPublicShows()))));

		specials.setTopShowInAuthor(1001, b, 0);
		assertEquals(asList(b), ids(specials.getAuthorSpecialList(1001, Optional.of(true), Optional.empty())));
		assertEquals(asList(b), ids(specials.getSpecialList(Optional.of(true), Optional.empty())));
		specials.cancelSpecialTopShow(b);
		assertEquals(2, specials.getAuthorSpecialList(1001, Optional.of(false), Optional.empty()).size());

		// A deleted special reports dataDeleted, unlike noData for an id that never existed;
		// deleting it again is refused, and querying by ids leaves it out.
		specials.delSpecial(b);
		assertEquals(Status.BadReq.dataDeleted, assertThrows(BadReqException.class, () -> specials.getSpecial(b)).getStatus());
		assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class, () -> specials.getSpecial(999)).getStatus());
		assertThrows(BadReqException.class, () -> specials.delSpecial(b));
		assertEquals(asList(a), ids(specials.querySpecialByIds(new HashSet<>(asList(a, b)))));
	}

	@Test
	void copyAndSync() {
		int a = special(1001, "A", MULTI).getId(), b = special(1001, "B", null).getId();
		// The repeated id a is copied once, so the count is 2 for author 1002.
		assertEquals(2, specials.copyOtherSpecials(1002, new int[] {a, b, a}));
		SubjectSpecialDbto copy = specials.getAuthorSpecialList(1002, Optional.empty(), Optional.empty()).get(1);
		assertEquals(asList(MULTI, 1001), asList(copy.getMultiContent(), copy.getOriginalAuthorId()));
		// Syncing returns the existing copy rather than making a new one, and the original's own
		// author cannot sync it.
		assertEquals(copy.getId(), specials.syncCopiedSpecial(1002, a).getId());
		assertThrows(BadReqException.class, () -> specials.syncCopiedSpecial(1001, a));
		assertEquals(1, specials.queryStatisticsBySpecials(asList(copy), SubjectSpecialDbto::getId).size());
	}

	@Test
	void multiContentFromArticleUrl() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		String html = "<html><body><h1>Title</h1><p>one</p><img src=\"/p.png\"><p>two</p></body></html>";
		// Paths ending in .png get the image and every other path gets the HTML, so the page's
		// /p.png reference is answered with the image.
		HttpServer server = serve(uri -> uri.getPath().endsWith(".png") ? png.toByteArray() : html.getBytes(StandardCharsets.UTF_8));
		try {
			MultiContent content = specials.generateMultiContentByUrl(home(server) + "/a.html");
			assertEquals(asList("Title", "one", "two"), content.showTexts());
			String url = content.get(2).getUrl();
			assertTrue(url.startsWith(oss.getServerHome()) && url.endsWith(".png"), url);
			// The stored file is found by stripping the server home from the URL and resolving the
			// rest under the local OSS folder.
			assertArrayEquals(png.toByteArray(), Files.readAllBytes(Paths.get(ossFolder, url.substring(oss.getServerHome().length()))));
		} finally {
			// Stopped in finally so that a failed assertion does not leave the server running.
			server.stop(0);
		}
	}
}
