package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.mshow.model.dbto.site.MshowBcardDbto;
import com.braletor.mshow.model.dbto.site.ResourseDbto;
import com.braletor.mshow.model.type.ResourseType;
import com.braletor.mshow.service.MshowBcardService;
import com.braletor.mshow.service.ResourseService;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Checks MshowBcardService on paper cards: name spelling, the head url default, per-owner listing
 * in spelling order, partial edits, and refusal of unknown photo ids or missing names. Refused
 * calls store nothing, as the final count shows.
 */
class BcardJobTest extends ServiceTestBase {

	@Autowired MshowBcardService bcards;
	@Autowired ResourseService resourses;

	/**
	 * Builds an unsaved card; its null fields serve as "not given" in adds and patches.
	 */
	MshowBcardDbto card(Integer owner, String name, Integer front, String head) {
		MshowBcardDbto b = new MshowBcardDbto();
		b.setOwnerId(owner);
		b.setName(name);
		b.setFrontPhotoId(front);
		b.setHeadUrl(head);
		return b;
	}

	@Test
	void paperCardsOfAnOwnerInSpellOrder() {
		clearSite("t_mshow_bcard", "t_resourse");
		ResourseDbto r = new ResourseDbto();
		r.setOwnerId(1001);
		r.setType(ResourseType.photo);
		r.setResUrl("file:/front.jpg");
		int front = resourses.addResourse(r).getId();
		MshowBcardDbto z = bcards.addBcard(card(1001, "张三", front, null));
		// The full spelling is derived from the name.
		assertEquals("zhangsan", z.getFullSpell());
		// With no head url given, the front photo's url becomes the head url.
		assertEquals("file:/front.jpg", z.getHeadUrl());
		assertEquals("file:/h.jpg", bcards.addBcard(card(1001, "李四", front, "file:/h.jpg")).getHeadUrl());
		bcards.addBcard(card(1002, "王五", front, null));
		// Only owner 1001's cards are listed, ordered by spelling, so lisi comes before zhangsan.
		assertEquals(Arrays.asList("李四", "张三"), names(1001));

		MshowBcardDbto set = bcards.setBcard(z.getId(), card(null, "阿明", null, null));
		// Renaming updates the spelling as well.
		assertEquals("aming", bcards.getBcard(z.getId()).getFullSpell());
		// The patch carried no owner, so the owner is kept.
		assertEquals(1001, set.getOwnerId());
		assertEquals(Arrays.asList("阿明", "李四"), names(1001));

		assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class,
				() -> bcards.addBcard(card(1001, "赵六", 99, null))).getStatus());
		assertThrows(BadReqException.class, () -> bcards.addBcard(card(1001, null, front, null)));
		// A patch that names another owner is refused.
		assertThrows(BadReqException.class, () -> bcards.setBcard(z.getId(), card(1002, null, null, null)));
		MshowBcardDbto badBack = card(null, null, null, null);
		badBack.setTergalPhotoId(99);
		// An unknown back photo id is refused on edit as well.
		assertThrows(BadReqException.class, () -> bcards.setBcard(z.getId(), badBack));
		assertThrows(BadReqException.class, () -> bcards.getBcard(99));
		// Three stored cards: the refused adds left no rows.
		assertEquals(3, site.queryForObject("select count(*) from t_mshow_bcard", Integer.class));
	}

	java.util.List<String> names(int owner) {
		return bcards.getBcardByOwner(owner).stream().map(MshowBcardDbto::getName).collect(Collectors.toList());
	}
}
