/*
 * Tests user interactions (recommend, collect, browse, copy) on specials, albums, goods,
 * activities and album photos, checking both each call's returned counter and the statistics rows.
 * Helpers create one subject of each kind through its own service, all by author 1001. num reads a
 * single counter column from a statistics table. refused asserts a BadReqException with
 * statusSwitch, the status the service gives for repeating an interaction or cancelling one that
 * does not exist.
 */
package com.braletor.mshow;

import static com.braletor.mshow.model.type.SubjectInteractType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.BusyException;
import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.core.status.Status;
import com.braletor.mshow.model.dbto.site.*;
import com.braletor.mshow.model.dto.SubjectUserRealtionDto;
import com.braletor.mshow.model.type.ResourseType;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;

class InteractJobTest extends ServiceTestBase {

	@Autowired SubjectUserInteractService interact;
	@Autowired SubjectSpecialService specials;
	@Autowired SubjectAlbumService albums;
	@Autowired SubjectGoodsService goods;
	@Autowired SubjectActivityService activities;
	@Autowired ResourseService resourses;

	@BeforeEach
	void clear() {
		// The user and resource tables are cleared along with every subject kind, because photo()
		// inserts a resource and interactions may add user rows.
		clearSite("t_subject_user_interact", "t_subject_special", "t_subject_special_statistics", "t_subject_album",
				"t_subject_album_statistics", "t_subject_album_photo", "t_subject_goods", "t_subject_goods_statistics",
				"t_subject_activity", "t_subject_activity_statistics", "t_subject_overview", "t_mshow_user", "t_resourse");
	}

	int special() {
		SubjectSpecialDbto s = new SubjectSpecialDbto();
		s.setAuthorId(1001);
		s.setTitle("故事");
		return specials.addSpecial(s).getId();
	}

	int album() {
		SubjectAlbumDbto a = new SubjectAlbumDbto();
		a.setAuthorId(1001);
		a.setTitle("相册");
		return albums.addAlbum(a).getId();
	}

	int goods() {
		SubjectGoodsDbto g = new SubjectGoodsDbto();
		g.setAuthorId(1001);
		g.setGoodsTitleName("包");
		g.setGoodsCover("file:/c.jpg");
		g.setPrice(10);
		return goods.addSubjectGoods(g).getId();
	}

	int activity() {
		SubjectActivityDbto a = new SubjectActivityDbto();
		a.setAuthorId(1001);
		a.setTitle("活动");
		return activities.addActivity(a).getId();
	}

	/**
	 * Adds a video resource owned by 1001 and attaches it to the album as a photo, returning the
	 * photo id.
	 */
	int photo(int albumId) {
		ResourseDbto r = new ResourseDbto();
		r.setOwnerId(1001);
		r.setType(ResourseType.video);
		r.setResUrl("file:/v.mp4");
		SubjectAlbumPhotoDbto p = new SubjectAlbumPhotoDbto();
		p.setAlbumId(albumId);
		p.setAuthorId(1001);
		p.setResourseId(resourses.addResourse(r).getId());
		return albums.addPhoto(p).getId();
	}

	/**
	 * Builds the SQL from its arguments; for example, num("special", "f_recommend_number",
	 * "special", s1) reads f_recommend_number from t_subject_special_statistics where f_special_id
	 * = s1. Every call here passes literal names.
	 */
	int num(String table, String column, String key, int id) {
		return site.queryForObject("select " + column + " from t_subject_" + table + "_statistics where f_" + key
				+ "_id=?", Integer.class, id);
	}

	void refused(Executable call) {
		assertEquals(Status.BadReq.statusSwitch, assertThrows(BadReqException.class, call).getStatus());
	}

	@Test
	void interactAndCancelOnSpecials() {
		int s1 = special(), s2 = special();
		// The return value is the subject's new counter: 1 after the first user recommends, 2
		// after the second.
		assertEquals(1, interact.interactSpecial(1002, s1, recommend));
		assertEquals(2, interact.interactSpecial(1003, s1, recommend));
		interact.interactSpecial(1002, s1, collect);
		interact.interactSpecial(1002, s2, recommend);
		assertEquals(2, num("special", "f_recommend_number", "special", s1));
		refused(() -> interact.interactSpecial(1002, s1, recommend));
		// Subject 999 does not exist, so the call fails with a bad request rather than a status
		// switch.
		assertThrows(BadReqException.class, () -> interact.interactSpecial(1002, 999, recommend));
		// Once s2's statistics row is removed, the next interaction fails with Busy
		// dataIncomplete, and the service does not create the row again.
		site.update("delete from t_subject_special_statistics where f_special_id=?", s2);
		assertEquals(Status.Busy.dataIncomplete, assertThrows(BusyException.class,
				() -> interact.interactSpecial(1003, s2, recommend)).getStatus());

		// A cancel returns the lowered counter, here 2 - 1 = 1.
		assertEquals(1, interact.cancelInteractSpecial(1003, s1, recommend));
		assertEquals(1, num("special", "f_recommend_number", "special", s1));
		refused(() -> interact.cancelInteractSpecial(1003, s1, recommend));
		// Cancelling a copyFrom that was never made is refused in the same way as a repeated
		// cancel.
		refused(() -> interact.cancelInteractSpecial(1002, s1, copyFrom));
		assertEquals(1, interact.queryRelationByTypeSubject(recommend, SubjectType.special, s1).size());
	}

	@Test
	void relationsOfAUser() {
		int s1 = special(), s2 = special();
		interact.interactSpecial(1002, s1, recommend);
		interact.interactSpecial(1002, s1, collect);
		interact.interactSpecial(1002, s2, collect);
		// User 1002 holds two relations on s1 (recommend and collect) and one on s2.
		assertEquals(2, interact.querySubjectRelation(SubjectType.special, 1002, s1).size());
		assertEquals(2, interact.queryByUserId(SubjectType.special, collect, 1002).size());
		assertEquals(3, interact.querySubjectsRelation(SubjectType.special, 1002, new HashSet<>(Arrays.asList(s1, s2))).size());
		List<SubjectUserRealtionDto> dtos = interact.querySubjectsRelationArray(SubjectType.special, 1002,
				new HashSet<>(Arrays.asList(s1, s2, 999)));
		assertEquals(2, dtos.size());
		SubjectUserRealtionDto first = dtos.stream().filter(d -> d.getSubjectId() == s1).findFirst().get();
		// The relations of s1 are listed in the order they were made.
		assertEquals(Arrays.asList(recommend, collect), first.getRelations());
		assertEquals(1002, first.getUserId());
	}

	@Test
	void interactAndCancelOnAlbumsGoodsActivitiesAndPhotos() {
		int a = album(), g = goods(), ac = activity(), p = photo(a);
		assertEquals(1, interact.interactAlbum(1002, a, recommend));
		assertEquals(1, interact.interactGoods(1002, g, recommend));
		assertEquals(1, interact.interactActivity(1002, ac, recommend));
		interact.interactAlbumPhoto(1002, p, recommend);
		assertEquals(1, num("album", "f_recommend_number", "album", a));
		assertEquals(1, num("goods", "f_recommend_number", "goods", g));
		// An activity stores its recommend counter in f_activity_stick_num, not
		// f_recommend_number.
		assertEquals(1, num("activity", "f_activity_stick_num", "activity", ac));
		// A photo relation carries the photo's author, 1001, as the subject author.
		assertEquals(1001, interact.querySubjectRelation(SubjectType.photo, 1002, p).get(0).getSubjectAuthorId());
		refused(() -> interact.interactAlbumPhoto(1002, p, recommend));

		// Each cancel returns 0, since the only recommend has been removed.
		assertEquals(0, interact.cancelInteractAlbum(1002, a, recommend));
		assertEquals(0, interact.cancelInteractGoods(1002, g, recommend));
		assertEquals(0, interact.cancelInteractActivity(1002, ac, recommend));
		interact.cancelInteractAlbumPhoto(1002, p, recommend);
		assertEquals(0, num("album", "f_recommend_number", "album", a));
		assertEquals(0, num("goods", "f_recommend_number", "goods", g));
		assertEquals(0, num("activity", "f_activity_stick_num", "activity", ac));
		// Every cancel deletes its interaction row, leaving the table empty.
		assertEquals(0, site.queryForObject("select count(*) from t_subject_user_interact", Integer.class));
		refused(() -> interact.cancelInteractAlbumPhoto(1002, p, recommend));
	}

	@Test
	void browseCountsPerSubjectType() {
		int s = special(), a = album(), g = goods(), ac = activity();
		// markBrowseAction raises the browse counter without any user, so two calls on one special
		// give 2.
		interact.markBrowseAction(SubjectType.special, s);
		interact.markBrowseAction(SubjectType.special, s);
		interact.markBrowseAction(SubjectType.album, a);
		interact.markBrowseAction(SubjectType.goods, g);
		interact.markBrowseAction(SubjectType.activity, ac);
		assertEquals(2, num("special", "f_browse_number", "special", s));
		assertEquals(1, num("album", "f_browse_number", "album", a));
		assertEquals(1, num("goods", "f_browse_number", "goods", g));
		// Activities count browses in f_total_browse_num.
		assertEquals(1, num("activity", "f_total_browse_num", "activity", ac));
		assertThrows(UnsupportedException.class, () -> interact.markBrowseAction(SubjectType.photo, 1));
		// a browse interaction counts too, and is one that cannot be undone
		assertEquals(3, interact.interactSpecial(1002, s, browse));
		refused(() -> interact.cancelInteractSpecial(1002, s, browse));
	}

	@Test
	void copyMarksBothSides() {
		// The assertions show the result: user 1002 gets a copyFrom relation on album 5 pointing
		// at album 8, and a copyAs relation on album 8 whose related author is 1001.
		interact.markCopyInteract(1002, 5, 1001, SubjectType.album, 8, 1002);
		SubjectUserInteractDbto from = interact.querySubjectRelation(SubjectType.album, 1002, 5).get(0);
		SubjectUserInteractDbto as = interact.querySubjectRelation(SubjectType.album, 1002, 8).get(0);
		assertEquals(copyFrom, from.getInteractType());
		assertEquals(8, from.getRelatedSubjectId());
		assertEquals(copyAs, as.getInteractType());
		assertEquals(1001, as.getRelatedSubjectAuthorId());
	}
}
