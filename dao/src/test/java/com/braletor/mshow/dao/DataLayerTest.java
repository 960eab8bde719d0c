/*
 * Runs the data access objects against the real databases and checks what callers rely on: base
 * operations and their exceptions, map selects with ordering, IN sets and paging, nulling fields
 * by id, companion rows written on insert, atomic counter adds, unique record reservation, and
 * PaaS lookups. Each test first truncates the tables it touches, so ids restart at 1.
 */
package com.braletor.mshow.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.BadReqGetNoDataException;
import com.braletor.framework.core.exception.BusyException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.page.Section;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.paas.*;
import com.braletor.mshow.dao.site.*;
import com.braletor.mshow.model.dbto.paas.*;
import com.braletor.mshow.model.dbto.site.*;
import com.braletor.mshow.model.type.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DataLayerTest extends DaoTestBase {

	/**
	 * These DAOs are injected from the DaoConfig context that DaoTestBase loads.
	 */
	@Autowired MshowBcardDao bcardDao;
	@Autowired SubjectAlbumDao albumDao;
	@Autowired SubjectGoodsDao goodsDao;
	@Autowired SubjectSpecialDao specialDao;
	@Autowired SubjectActivityDao activityDao;
	@Autowired MshowPcardDao pcardDao;
	@Autowired SubjectOverviewDao overviewDao;
	@Autowired SubjectAlbumStatisticsDao albumStatisticsDao;
	@Autowired SubjectGoodsStatisticsDao goodsStatisticsDao;
	@Autowired SubjectSpecialStatisticsDao specialStatisticsDao;
	@Autowired SubjectActivityStatisticsDao activityStatisticsDao;
	@Autowired MshowPcardStatisticsDao pcardStatisticsDao;
	@Autowired AccessStaffOfflineOrderSurplusDao surplusDao;
	@Autowired CommonDao commonDao;
	@Autowired AccessTradeProductOrderDao productOrderDao;
	@Autowired SiteWxpayAccessDao wxpayAccessDao;
	@Autowired SiteDomainAliasDao domainAliasDao;
	@Autowired SiteMappShareFrameTemplateDao templateDao;

	/**
	 * Stores a card whose name is the upper-cased spell, and returns the stored row, which the
	 * checks below show carries the generated id and create date.
	 */
	private MshowBcardDbto bcard(int ownerId, String spell) {
		MshowBcardDbto bcard = new MshowBcardDbto();
		bcard.setOwnerId(ownerId);
		bcard.setName(spell.toUpperCase());
		bcard.setFullSpell(spell);
		return bcardDao.insertSuccessThenResult(bcard, MshowBcardDbto::getId);
	}

	@Test
	void checkedBaseOperations() {
		clearSite("t_mshow_bcard");
		MshowBcardDbto first = bcard(7, "a");
		MshowBcardDbto second = bcard(7, "b");
		// Ids 1 and 2 hold only because the table was truncated just before.
		assertEquals(1, first.getId());
		assertEquals(2, second.getId());
		assertEquals("B", second.getName());
		// The helper never sets createDate, so this checks that the insert path fills it in.
		assertNotNull(second.getCreateDate());
		// The id fills the %s of the message, so 99 gives 名片:[99]不存在, with status noData.
		BadReqException missing = assertThrows(BadReqException.class, () -> bcardDao.selectHaveDataById(99, "名片:[%s]不存在"));
		assertEquals(Status.BadReq.noData, missing.getStatus());
		assertEquals("名片:[99]不存在", missing.getMessage());
		// Two rows share owner 7, so asking for exactly one fails with Busy storeFail, while owner
		// 8, with no rows, gives null rather than an exception.
		BusyException two = assertThrows(BusyException.class, () -> bcardDao.selectOnlyOneByMap(MapParams.build("ownerId", 7)));
		assertEquals(Status.Busy.storeFail, two.getStatus());
		assertNull(bcardDao.selectOnlyOneByMap(MapParams.build("ownerId", 8)));
		// Extra arguments follow the id in order: 99 and "x" fill the two %s.
		BadReqException notDeleted = assertThrows(BadReqException.class, () -> bcardDao.deleteHaveDataById(99, "删除名片:[%s]失败:%s", "x"));
		assertEquals("删除名片:[99]失败:x", notDeleted.getMessage());
		bcardDao.deleteHaveDataById(1, "删除名片:[%s]失败");
		assertNull(bcardDao.selectById(1));
	}

	private static List<String> spells(List<MshowBcardDbto> rows) {
		return rows.stream().map(MshowBcardDbto::getFullSpell).collect(Collectors.toList());
	}

	@Test
	void selectByMapConditionsOrderAndPaging() {
		clearSite("t_mshow_bcard");
		bcard(1, "b");
		bcard(1, "a");
		bcard(2, "c");
		// The condition key is the field name ownerId, while ascBy takes the column name; the rows
		// stored as b, a come back as a, b.
		assertEquals(Arrays.asList("a", "b"), spells(bcardDao.selectByMap(MapParams.build("ownerId", 1).ascBy("f_full_spell"))));
		assertEquals(Collections.singletonList("c"), spells(bcardDao.selectByMap(MapParams.build().addInField("f_owner_id", Collections.singleton(2)))));
		// An empty IN set yields no rows, not every row.
		assertTrue(bcardDao.selectByMap(MapParams.build().addInField("f_id", Collections.emptySet())).isEmpty());
		// With Section(1, 1), the descending list c, b, a yields only b: one row after skipping
		// the first.
		SectionUtil.threadSection(new Section(1, 1));
		assertEquals(Collections.singletonList("b"), spells(bcardDao.selectByMap(MapParams.build().descBy("f_full_spell"))));
		assertEquals(3, bcardDao.selectByMap(MapParams.build()).size()); // the Section was used once
	}

	@Test
	void updateFieldNullByIdTouchesExactlyOneRow() {
		// A special insert also writes statistics and overview rows, as the next test shows, so
		// those tables are cleared too.
		clearSite("t_subject_special", "t_subject_special_statistics", "t_subject_overview");
		SubjectSpecialDbto special = new SubjectSpecialDbto();
		special.setAuthorId(3);
		special.setTitle("t");
		special.setTopShow(true);
		special.setTopShowSorter(1.0);
		specialDao.insert(special);
		// Field names are passed, not column names. Only those two become null and the title
		// stays.
		specialDao.updateFieldNullById(special.getId(), "topShow", "topShowSorter");
		SubjectSpecialDbto stored = specialDao.selectById(special.getId());
		assertNull(stored.getTopShow());
		assertNull(stored.getTopShowSorter());
		assertEquals("t", stored.getTitle());
		// An id with no row throws BadReqGetNoDataException instead of passing silently.
		assertThrows(BadReqGetNoDataException.class, () -> specialDao.updateFieldNullById(99, "topShow"));
	}

	@Test
	void insertsCreateCompanionRowsTheReadersFind() {
		// Every subject insert writes a statistics row, and album, goods and special inserts also
		// write an overview row, so all of these tables are cleared.
		clearSite("t_subject_album", "t_subject_album_statistics", "t_subject_goods", "t_subject_goods_statistics",
				"t_subject_special", "t_subject_special_statistics", "t_subject_activity", "t_subject_activity_statistics",
				"t_mshow_pcard", "t_mshow_pcard_statistics", "t_subject_overview");
		for (String title : new String[] { "a1", "a2" }) {
			SubjectAlbumDbto album = new SubjectAlbumDbto();
			album.setAuthorId(5);
			album.setTitle(title);
			albumDao.insert(album);
			// The statistics row copies the author id from the album.
			assertEquals(5, albumStatisticsDao.selectByAlbumId(album.getId()).getAuthorId());
			// The overview row is found by subject type and new id, and carries the album title as
			// its title name; goods takes goodsTitleName the same way.
			assertEquals(title, overviewDao.selectByOneSubject(SubjectType.album, album.getId()).getSubjectTitleName());
		}
		SubjectGoodsDbto goods = new SubjectGoodsDbto();
		goods.setAuthorId(5);
		goods.setGoodsTitleName("g");
		goodsDao.insert(goods);
		assertNotNull(goodsStatisticsDao.selectByGoodsId(goods.getId()));
		assertEquals("g", overviewDao.selectByOneSubject(SubjectType.goods, goods.getId()).getSubjectTitleName());
		SubjectSpecialDbto special = new SubjectSpecialDbto();
		special.setAuthorId(5);
		special.setTitle("s");
		specialDao.insert(special);
		assertNotNull(specialStatisticsDao.selectBySpecialId(special.getId()));
		assertEquals("s", overviewDao.selectByOneSubject(SubjectType.special, special.getId()).getSubjectTitleName());
		// For activity and card, only the statistics row is checked, with its author or owner
		// copied from the inserted row.
		SubjectActivityDbto activity = new SubjectActivityDbto();
		activity.setAuthorId(5);
		activityDao.insert(activity);
		assertEquals(5, activityStatisticsDao.selectByActivityId(activity.getId()).getAuthorId());
		MshowPcardDbto pcard = new MshowPcardDbto();
		pcard.setOwnerId(5);
		pcardDao.insert(pcard);
		assertEquals(5, pcardStatisticsDao.selectOnlyOneByMap(MapParams.build("pcardId", pcard.getId())).getOwnerId());
	}

	@Test
	void atomicAddsMoveTheRowsTheReadsReturn() {
		clearSite("t_subject_album_statistics", "t_subject_goods_statistics", "t_subject_special_statistics",
				"t_subject_activity_statistics", "t_mshow_pcard_statistics", "t_access_staff_offline_order_surplus");
		SubjectAlbumStatisticsDbto albumRow = new SubjectAlbumStatisticsDbto();
		albumRow.setAlbumId(4);
		albumStatisticsDao.insert(albumRow);
		for (int i = 0; i < 2; i++) {
			// Two browse adds from zero give browseNumber 2.
			albumStatisticsDao.updateAtomAddByAlbum(4, SubjectAlbumStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false));
		}
		// true turns the add negative: one recommend cancelled from 0 stores -1, with no floor at
		// zero.
		albumStatisticsDao.updateAtomAddByAlbum(4, SubjectAlbumStatisticsDbto.createAtomByInteract(SubjectInteractType.recommend, true));
		SubjectAlbumStatisticsDbto album = albumStatisticsDao.selectByAlbumId(4);
		assertEquals(2, album.getBrowseNumber());
		assertEquals(-1, album.getRecommendNumber());
		SubjectGoodsStatisticsDbto goodsRow = new SubjectGoodsStatisticsDbto();
		goodsRow.setGoodsId(4);
		goodsStatisticsDao.insert(goodsRow);
		goodsStatisticsDao.updateAtomAddByGoods(4, SubjectGoodsStatisticsDbto.createAtomByInteract(SubjectInteractType.recommend, false));
		assertEquals(1, goodsStatisticsDao.selectByGoodsId(4).getRecommendNumber());
		SubjectSpecialStatisticsDbto specialRow = new SubjectSpecialStatisticsDbto();
		specialRow.setSpecialId(4);
		specialStatisticsDao.insert(specialRow);
		specialStatisticsDao.updateAtomAddBySpecial(4, SubjectSpecialStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false));
		assertEquals(1, specialStatisticsDao.selectBySpecialId(4).getBrowseNumber());
		SubjectActivityStatisticsDbto activityRow = new SubjectActivityStatisticsDbto();
		activityRow.setActivityId(4);
		activityStatisticsDao.insert(activityRow);
		activityStatisticsDao.updateAtomAddByActivity(4, SubjectActivityStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false));
		// Activity browses land in totalBrowseNum, not in a browseNumber column.
		assertEquals(1, activityStatisticsDao.selectByActivityId(4).getTotalBrowseNum());
		MshowPcardStatisticsDbto pcardRow = new MshowPcardStatisticsDbto();
		pcardRow.setPcardId(4);
		pcardStatisticsDao.insert(pcardRow);
		// A collect on card statistics lands in collectedNum.
		pcardStatisticsDao.updateAtomAddByPcard(4, MshowPcardStatisticsDbto.createAtomByInteract(SubjectInteractType.collect, false));
		assertEquals(1, pcardStatisticsDao.selectOnlyOneByMap(MapParams.build("pcardId", 4)).getCollectedNum());
		AccessStaffOfflineOrderSurplusDbto surplus = new AccessStaffOfflineOrderSurplusDbto();
		surplus.setStaffId(9);
		surplus.setSurplusMoney(100);
		surplusDao.insert(surplus);
		// The call returns the number of rows changed, here 1, and a negative amount subtracts:
		// 100 - 30 leaves 70.
		assertEquals(1, surplusDao.updateatomAddById(surplus.getId(), -30));
		assertEquals(70, surplusDao.selectByStaffId(9).get().getSurplusMoney());
	}

	@Test
	void uniqueRecordIsANewProductOrderRow() {
		clearSite("t_access_trade_product_order");
		// The second argument maps a date to a key. A fresh key inserts a new product order and
		// returns its id, 1 and then 2 after truncation.
		int first = commonDao.insertUniqueRecord(UniqueRecordType.productOrder, AccessTradeProductOrderDbto.createProductOrder());
		int second = commonDao.insertUniqueRecord(UniqueRecordType.productOrder, AccessTradeProductOrderDbto.createProductOrder());
		assertEquals(2, second);
		String orderNo = productOrderDao.selectById(first).getOrderNo();
		assertNotNull(orderNo);
		// The two generated order numbers differ, so two calls never share a row.
		assertNotEquals(orderNo, productOrderDao.selectById(second).getOrderNo());
		// an existing key reaches the existing row
		assertEquals(first, commonDao.insertUniqueRecord(UniqueRecordType.productOrder, date -> orderNo));
	}

	@Test
	void paasLookups() {
		// These tables live in the paas database, hence clearPaas.
		clearPaas("t_site_wxpay_access", "t_site_domain_alias", "t_site_mapp_share_frame_template");
		// Two access rows for site 1 that differ only in app type and appid.
		for (String appType : new String[] { "mapp", "web" }) {
			SiteWxpayAccessDbto access = new SiteWxpayAccessDbto();
			access.setSiteId(1);
			access.setAppType(appType);
			access.setAppid("wx-" + appType);
			wxpayAccessDao.insert(access);
		}
		assertEquals("web", wxpayAccessDao.selectByAppid("wx-web").getAppType());
		assertEquals("wx-mapp", wxpayAccessDao.selectBySiteAppType(1, "mapp").getAppid());
		// A site with no matching row gives null, not an exception.
		assertNull(wxpayAccessDao.selectBySiteAppType(2, "mapp"));
		assertEquals(2, wxpayAccessDao.selectListBySiteId(1).size());
		SiteDomainAliasDbto alias = new SiteDomainAliasDbto();
		alias.setSiteId(3);
		alias.setAliasDomain("show.example");
		domainAliasDao.insert(alias);
		assertEquals(3, domainAliasDao.selectByAlias("show.example").getSiteId());
		// Each pair is {useSorter, in use}: sorter 1 unused, sorter 3 used, sorter 2 used.
		int[][] sorterUse = { { 1, 0 }, { 3, 1 }, { 2, 1 } };
		for (int[] row : sorterUse) {
			SiteMappShareFrameTemplateDbto template = new SiteMappShareFrameTemplateDbto();
			template.setSiteId(1);
			template.setObjectType(ShareObjectType.pcard);
			template.setUseSorter(row[0]);
			template.setUseStatus(row[1] == 1);
			templateDao.insert(template);
		}
		// The unused sorter 1 is not picked; of the in-use sorters 3 and 2, the result has sorter
		// 2.
		assertEquals(2, templateDao.selectMainUseByType(1, ShareObjectType.pcard).get().getUseSorter());
		// Site 2 has no template, so the Optional is empty.
		assertFalse(templateDao.selectMainUseByType(2, ShareObjectType.pcard).isPresent());
	}
}
