package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.mshow.model.dbto.site.SubjectGoodsDbto;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.SubjectGoodsService;
import com.braletor.mshow.service.SubjectOverviewService;

import java.util.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Checks SubjectGoodsService on goods: add rules and sorters, edits that also remove fields and
 * move the overview cover, use status and top-show filters, and deletion. Deletion marks the
 * overview even when the goods' overview row had been removed.
 */
class GoodsJobTest extends ServiceTestBase {

	@Autowired SubjectGoodsService goods;
	@Autowired SubjectOverviewService overviews;

	@BeforeEach
	void clear() {
		clearSite("t_subject_goods", "t_subject_goods_statistics", "t_subject_overview", "t_mshow_user");
	}

	/**
	 * Builds a goods patch with no author; null fields count as not given.
	 */
	static SubjectGoodsDbto of(String title, String cover, Integer price) {
		SubjectGoodsDbto g = new SubjectGoodsDbto();
		g.setGoodsTitleName(title);
		g.setGoodsCover(cover);
		g.setPrice(price);
		return g;
	}

	SubjectGoodsDbto add(String title, String cover, Integer price) {
		SubjectGoodsDbto g = of(title, cover, price);
		g.setAuthorId(1001);
		return goods.addSubjectGoods(g);
	}

	String overviewCover(int id) {
		return overviews.getOverviewsBySubject(SubjectType.goods, id).getSubjectCover();
	}

	@Test
	void goodsAddSetListTopShowDelete() {
		SubjectGoodsDbto g1 = add("bag", "file:/b.png", 10), g2 = add("hat", "file:/h.png", 0);
		// The first goods by an author gets sorter 1.0.
		assertEquals(1.0, g1.getSorter());
		// The second goods gets 0.9, compared within 1e-9 because doubles may not be exact.
		assertEquals(0.9, g2.getSorter(), 1e-9);
		// A cover is required.
		assertThrows(BadReqException.class, () -> add("cup", null, 5));
		// A negative price is refused, while a price of 0 was accepted above.
		assertThrows(BadReqException.class, () -> add("cup", "file:/c.png", -1));
		assertEquals(g1.getId(), goods.getGoodsStatistics(g1.getId()).getGoodsId());
		assertEquals(2, goods.queryStatisticsByGoodses(goods.queryGoodsListByAuthorId(1001, Optional.empty(), Optional.empty())).size());

		// set: the overview cover follows; removed fields are nulled, the rest kept; bad values refused
		assertEquals("file:/n.png", goods.setGoods(g1.getId(), of(null, "file:/n.png", null), Optional.empty()).getGoodsCover());
		assertEquals("file:/n.png", overviewCover(g1.getId()));
		SubjectGoodsDbto set = goods.setGoods(g1.getId(), of("bag2", null, null), Optional.of(Collections.singleton("goodsCover")));
		// The removed cover is nulled, the title updated and the price of 10 kept.
		assertEquals(Arrays.asList(null, "bag2", 10), Arrays.asList(set.getGoodsCover(), set.getGoodsTitleName(), set.getPrice()));
		// The overview cover follows the removal.
		assertNull(overviewCover(g1.getId()));
		assertThrows(BadReqException.class, () -> goods.setGoods(g1.getId(), of(null, null, -3), Optional.empty()));
		// Editing an unknown id is refused.
		assertThrows(BadReqException.class, () -> goods.setGoods(999, of("x", null, null), Optional.empty()));
		SubjectGoodsDbto owner = of(null, null, null);
		owner.setAuthorId(1002);
		// A patch that names another author is refused.
		assertThrows(BadReqException.class, () -> goods.setGoods(g1.getId(), owner, Optional.of(Collections.singleton("goodsDescription"))));
		SubjectGoodsDbto use = of(null, null, null);
		use.setUseStatus(true);
		goods.setGoods(g2.getId(), use, Optional.empty());
		// Filtering by use status true puts g2 first.
		assertEquals(g2.getId(), goods.queryGoodsListByAuthorId(1001, Optional.empty(), Optional.of(true)).get(0).getId());

		goods.setTopShowInAuthor(1001, g1.getId(), 0);
		assertEquals(g1.getId(), goods.queryGoodsListByAuthorId(1001, Optional.of(true), Optional.empty()).get(0).getId());
		goods.cancelTopShow(g1.getId());
		// After the cancel, neither goods is top-shown, so both are listed.
		assertEquals(2, goods.queryGoodsListByAuthorId(1001, Optional.of(false), Optional.empty()).size());

		goods.delGoods(g1.getId());
		assertThrows(BadReqException.class, () -> goods.getGoods(g1.getId()));
		// The deleted goods' overview is flagged as deleted.
		assertTrue(overviews.getOverviewsBySubject(SubjectType.goods, g1.getId()).getDelStatus());
		assertThrows(BadReqException.class, () -> goods.delGoods(g1.getId()));
		// The deleted goods is left out of an id lookup.
		assertEquals(1, goods.queryGoodsByIds(new HashSet<>(Arrays.asList(g1.getId(), g2.getId()))).size());
		// goods whose overview row does not exist yet: it is made and flagged
		site.update("delete from t_subject_overview where f_subject_id=?", g2.getId());
		goods.delGoods(g2.getId());
		assertTrue(overviews.getOverviewsBySubject(SubjectType.goods, g2.getId()).getDelStatus());
	}
}
