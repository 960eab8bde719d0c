/*
 * Tests mall banners and user booths through two services on the same t_mall_banner table.
 * MallService adds, edits, deprecates and lists banners and reads booths. SubjectBannerService
 * puts, deletes, filters and checks ids. The banner() helper builds an enabled banner whose
 * picture URL comes from the subject id, so subject 11 gives file:/pic/11.jpg, which the first
 * lookup asserts.
 */
package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.mshow.model.dbto.site.MallBannerDbto;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.MallService;
import com.braletor.mshow.service.SubjectBannerService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MallJobTest extends ServiceTestBase {

	@Autowired
	private MallService mallService;
	@Autowired
	private SubjectBannerService bannerService;

	@BeforeEach
	void clear() {
		clearSite("t_mall_banner", "t_user_mall_booth");
	}

	private MallBannerDbto banner(int authorId, SubjectType type, int subjectId) {
		MallBannerDbto b = new MallBannerDbto();
		b.setAuthorId(authorId);
		b.setSubjectType(type);
		b.setSubjectId(subjectId);
		b.setPicUrl("file:/pic/" + subjectId + ".jpg");
		b.setUseStatus(true);
		return b;
	}

	@Test
	void bannersAddSetDeprecateAndListByAuthor() {
		MallBannerDbto a = mallService.addBanner(banner(1001, SubjectType.album, 11));
		MallBannerDbto b = mallService.addBanner(banner(1001, SubjectType.goods, 12));
		mallService.addBanner(banner(1002, SubjectType.goods, 13));
		assertEquals("file:/pic/11.jpg", mallService.getBannerById(a.getId()).getPicUrl());
		MallBannerDbto off = banner(1003, SubjectType.album, 14);
		off.setUseStatus(false);
		// A banner added disabled keeps useStatus false.
		assertFalse(mallService.addBanner(off).getUseStatus());

		MallBannerDbto edit = new MallBannerDbto();
		edit.setTitle("new");
		assertEquals("new", mallService.setBanner(a.getId(), edit).getTitle());
		// Deprecating a banner returns it with useStatus false.
		assertFalse(mallService.deprecateBanner(b.getId()).getUseStatus());

		List<MallBannerDbto> all = mallService.getBannerByAuthor(1001, Optional.empty());
		// The expected order puts b, the banner added later, before a.
		assertEquals(Arrays.asList(b.getId(), a.getId()), Arrays.asList(all.get(0).getId(), all.get(1).getId()));
		// Optional.of(true) keeps only enabled banners, leaving a, since b was deprecated.
		assertEquals(1, mallService.getBannerByAuthor(1001, Optional.of(true)).size());
		// The unknown id 999 is ignored, so the set of three ids yields two banners.
		assertEquals(2, mallService.queryBannerByIds(new HashSet<>(Arrays.asList(a.getId(), b.getId(), 999))).size());

		// mistakes: a missing id, a missing field, an author change
		assertThrows(BadReqException.class, () -> mallService.setBanner(999, edit));
		edit.setAuthorId(1002);
		// The same edit, now carrying a different author id, is refused on an existing banner.
		assertThrows(BadReqException.class, () -> mallService.setBanner(a.getId(), edit));
		// As a new banner the edit lacks required fields, so adding it fails.
		assertThrows(BadReqException.class, () -> mallService.addBanner(edit));
	}

	@Test
	void subjectBannersPutDeleteFilterAndCheckIds() {
		MallBannerDbto a = bannerService.addOne(banner(1001, SubjectType.album, 21));
		MallBannerDbto b = bannerService.addOne(banner(1001, SubjectType.album, 22));
		MallBannerDbto c = bannerService.addOne(banner(1001, SubjectType.goods, 21));
		MallBannerDbto put = new MallBannerDbto();
		// The body's id 999 is ignored, and b, named by the path id, is the row updated.
		put.setId(999);
		put.setTitle("put");
		assertEquals("put", bannerService.putOne(b.getId(), put).getTitle());

		assertEquals(2, bannerService.queryListByFilter(1001, SubjectType.album, null).size());
		// The set {22} selects b, whose subject id is 22.
		List<MallBannerDbto> one = bannerService.queryListByFilter(null, null, new HashSet<>(Arrays.asList(22)));
		assertEquals(b.getId(), one.get(0).getId());
		assertEquals(3, bannerService.queryListByFilter(null, null, null).size());

		// Repeated ids are accepted, so the check passes as long as every listed id exists.
		assertTrue(bannerService.checkBannerIds(a.getId() + "," + c.getId() + "," + a.getId()));
		assertFalse(bannerService.checkBannerIds(a.getId() + ",999"));

		bannerService.delOne(a.getId());
		assertThrows(BadReqException.class, () -> bannerService.getBannerById(a.getId()));
		// A second delete of the same banner is refused.
		assertThrows(BadReqException.class, () -> bannerService.delOne(a.getId()));
	}

	@Test
	void boothOfAUser() {
		// Booth rows are inserted with SQL because no call shown here creates them.
		site.update("insert into t_user_mall_booth (f_user_id, f_title) values (1001, 'shop')");
		// queryBooth returns an Optional, which is empty for a user without a booth.
		assertEquals("shop", mallService.queryBooth(1001).get().getTitle());
		assertFalse(mallService.queryBooth(1002).isPresent());
	}
}
