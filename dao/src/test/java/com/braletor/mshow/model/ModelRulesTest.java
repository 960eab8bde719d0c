/*
 * Checks the model classes' own rules by calling them directly on hand-built objects. It covers
 * five areas: status moves, card expiry renewal, the inspection cache that holds edits to accepted
 * content, the one-counter statistics rows built from an interaction, and the deep copy of
 * multi-part JSON content. Every refusal is checked by its exception type, and where the status
 * matters, by its status code or message.
 */
package com.braletor.mshow.model;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.BusyException;
import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.third.weixin.pay.model.PayStatusType;
import com.braletor.mshow.model.dbto.site.*;
import com.braletor.mshow.model.dbto.site.AccessVipServerDbto.PeriodUnit;
import com.braletor.mshow.model.dto.multi.MultiContent;
import com.braletor.mshow.model.dto.multi.MultiFactory;
import com.braletor.mshow.model.dto.multi.SubjectContent;
import com.braletor.mshow.model.type.*;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/** Rules of the model classes the services rest on (no Spring). */
class ModelRulesTest {

	/**
	 * An allowed move returns the target status, and a refused one throws BadReqException carrying
	 * Status.BadReq.statusSwitch.
	 */
	@Test
	void statusMovesAllowedAndRefused() {
		assertEquals(TradeStatusType.accept, TradeStatusType.apply.valiNext(TradeStatusType.accept));
		assertEquals(TradeStatusType.close, TradeStatusType.apply.valiNext(TradeStatusType.close));
		assertEquals(TradeStatusType.refund, TradeStatusType.accept.valiNext(TradeStatusType.refund));
		// Each pair is a refused move, from move[0] to move[1]: repeating accept, closing after
		// accept, and leaving the close or refund states.
		for (TradeStatusType[] move : new TradeStatusType[][] { { TradeStatusType.accept, TradeStatusType.accept },
				{ TradeStatusType.accept, TradeStatusType.close }, { TradeStatusType.close, TradeStatusType.accept },
				{ TradeStatusType.refund, TradeStatusType.accept } }) {
			BadReqException e = assertThrows(BadReqException.class, () -> move[0].valiNext(move[1]));
			assertEquals(Status.BadReq.statusSwitch, e.getStatus());
		}
		// The ReceiveStatusType variant takes the status and message format to use when refusing,
		// and returns the target when the move is allowed.
		assertEquals(ReceiveStatusType.refuse, ReceiveStatusType.waiting.valiNext(ReceiveStatusType.refuse, Status.BadReq.statusSwitch, "x"));
		BadReqException e = assertThrows(BadReqException.class, () -> ReceiveStatusType.accept
				.valiNext(ReceiveStatusType.refuse, Status.BadReq.statusSwitch, "from %s", "accept"));
		assertEquals(Status.BadReq.statusSwitch, e.getStatus());
		assertEquals("from accept", e.getMessage());
		// a WeChat pay state maps onto the product order's trade status
		assertEquals(TradeStatusType.accept, TradeStatusType.mapStatus(PayStatusType.SUCCESS));
		assertEquals(TradeStatusType.refund, TradeStatusType.mapStatus(PayStatusType.REFUND));
		// A payment still in progress leaves the order at apply.
		assertEquals(TradeStatusType.apply, TradeStatusType.mapStatus(PayStatusType.USERPAYING));
		assertEquals(TradeStatusType.close, TradeStatusType.mapStatus(PayStatusType.CLOSED));
		assertThrows(BadReqException.class, () -> TradeStatusType.mapStatus(null));
	}

	/**
	 * A future expiry is extended from itself, while a past or null expiry is extended from the
	 * current time.
	 */
	@Test
	void expiryRenewal() {
		Calendar future = Calendar.getInstance();
		future.add(Calendar.YEAR, 1);
		MshowPcardDbto card = new MshowPcardDbto();
		card.setExpireDate(future.getTime());
		Date renewed = card.reletExpireDate(PeriodUnit.month, 12);
		// The expected date comes from the same Calendar plus 12 months, so equality is exact: a
		// date one year ahead renews to two years ahead.
		future.add(Calendar.MONTH, 12);
		assertEquals(future.getTime(), renewed);
		// a past or missing expiry renews from now
		long before = System.currentTimeMillis();
		// The expiry is set 30 days back, so renewing by 1 day gives about now plus 86400000 ms,
		// not the old expiry plus one day.
		card.setExpireDate(new Date(before - 86400000L * 30));
		long fromPast = card.reletExpireDate(PeriodUnit.day, 1).getTime();
		long fromNull = MshowPcardDbto.reletExpireDate(null, PeriodUnit.day, 2).getTime();
		long after = System.currentTimeMillis();
		// The current time read inside the call lies between before and after, so the result must
		// fall within that window shifted by the renewal length.
		assertTrue(fromPast >= before + 86400000L && fromPast <= after + 86400000L);
		assertTrue(fromNull >= before + 2 * 86400000L && fromNull <= after + 2 * 86400000L);
		// A null count is refused with Status.Busy.dataIncomplete.
		BusyException e = assertThrows(BusyException.class, () -> MshowPcardDbto.reletExpireDate(null, PeriodUnit.year, null));
		assertEquals(Status.Busy.dataIncomplete, e.getStatus());
	}

	/**
	 * Stored content with title "old", description "desc" and the given public status, used as the
	 * current row.
	 */
	private static SubjectSpecialDbto special(InspectStatusType status) {
		SubjectSpecialDbto special = new SubjectSpecialDbto();
		special.setTitle("old");
		special.setDescription("desc");
		special.setInspectStatus(status);
		return special;
	}

	@Test
	void inspectApplyBean() {
		SubjectSpecialDbto edit = new SubjectSpecialDbto();
		edit.setTitle("new");
		edit.setTopShow(true);
		edit.setInspectStatus(InspectStatusType.accept); // statuses and caches the caller sends are dropped
		edit.setCacheCover("forged");
		// accepted content: the edit waits in the cache
		SubjectSpecialDbto bean = special(InspectStatusType.accept).createOrCorrectUpdateBeanForInspectApply(edit, new SubjectSpecialDbto());
		assertNull(bean.getTitle());
		assertEquals("new", bean.getCacheTitle());
		// Cache fields sent by the caller are not copied, so the forged cover is gone.
		assertNull(bean.getCacheCover());
		// topShow is not an inspected field, so it goes straight into the bean.
		assertTrue(bean.getTopShow());
		// The public status stays unset in the bean, so the accepted public version is kept.
		assertNull(bean.getInspectStatus());
		assertEquals(InspectStatusType.apply, bean.getCacheInspectStatus());
		// content not accepted yet: the edit replaces the public fields, which await inspection again
		bean = special(InspectStatusType.refuse).createOrCorrectUpdateBeanForInspectApply(edit, new SubjectSpecialDbto());
		assertEquals("new", bean.getTitle());
		assertNull(bean.getCacheTitle());
		assertEquals(InspectStatusType.apply, bean.getInspectStatus());
		// no inspected field edited: no status moves
		SubjectSpecialDbto topOnly = new SubjectSpecialDbto();
		topOnly.setTopShow(false);
		bean = special(InspectStatusType.accept).createOrCorrectUpdateBeanForInspectApply(topOnly, new SubjectSpecialDbto());
		assertNull(bean.getCacheInspectStatus());
		assertFalse(bean.getTopShow());
		// A null edit is refused.
		assertThrows(BadReqException.class, () -> special(InspectStatusType.accept).createOrCorrectUpdateBeanForInspectApply(null, new SubjectSpecialDbto()));
		// Exactly five cache fields, one per inspected field plus the cache status.
		assertEquals(new HashSet<>(Arrays.asList("cacheTitle", "cacheDescription", "cacheCover", "cacheMultiContent", "cacheInspectStatus")),
				new SubjectSpecialDbto().showCacheFieldNames());
	}

	@Test
	void inspectProcessOfStoredContent() {
		SubjectSpecialDbto cached = special(InspectStatusType.accept);
		cached.setCacheTitle("new");
		cached.setCacheInspectStatus(InspectStatusType.apply);
		// A cached edit whose status is apply still needs inspection, so the result is true.
		assertEquals(Optional.of(true), cached.hasRequireInspectIfCache());
		// false merges the cached edit into the public fields, and fields with no cached value
		// keep the public one.
		SubjectSpecialDbto judged = cached.fromInspectProcessThisClass(false).get();
		assertEquals("new", judged.getTitle());
		assertEquals("desc", judged.getDescription()); // not edited: the public value
		// true puts the merged values into the cache fields and leaves the public title null.
		SubjectSpecialDbto asCache = cached.fromInspectProcessThisClass(true).get();
		assertEquals("new", asCache.getCacheTitle());
		assertNull(asCache.getTitle());
		// nothing cached
		assertEquals(Optional.of(false), special(InspectStatusType.apply).hasRequireInspectIfCache());
		assertEquals(Optional.empty(), special(InspectStatusType.accept).hasRequireInspectIfCache());
		assertEquals(Optional.empty(), special(InspectStatusType.apply).fromInspectProcessThisClass(false));
	}

	/**
	 * Each statistics row is built as a delta: +1 for an interaction, -1 when it is cancelled,
	 * with the other counters left null.
	 */
	@Test
	void interactionCountersAndCancelFlag() {
		assertEquals(1, SubjectAlbumStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false).showStatisticsNum(SubjectInteractType.browse));
		SubjectAlbumStatisticsDbto album = SubjectAlbumStatisticsDbto.createAtomByInteract(SubjectInteractType.recommend, true);
		assertEquals(-1, album.showStatisticsNum(SubjectInteractType.recommend));
		assertNull(album.getBrowseNumber());
		SubjectActivityStatisticsDbto activity = SubjectActivityStatisticsDbto.createAtomByInteract(SubjectInteractType.recommend, true);
		// On an activity, recommend counts into activityStickNum.
		assertEquals(-1, activity.getActivityStickNum());
		assertEquals(1, SubjectActivityStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false).getTotalBrowseNum());
		MshowPcardStatisticsDbto card = MshowPcardStatisticsDbto.createAtomByInteract(SubjectInteractType.collect, true);
		assertEquals(-1, card.getCollectedNum());
		assertNull(card.getBrowseNumber());
		assertEquals(1, MshowPcardStatisticsDbto.createAtomByInteract(SubjectInteractType.browse, false).getBrowseNumber());
		// interactions a statistics row does not count are refused
		assertThrows(UnsupportedException.class, () -> SubjectAlbumStatisticsDbto.createAtomByInteract(SubjectInteractType.collect, false));
		assertThrows(UnsupportedException.class, () -> MshowPcardStatisticsDbto.createAtomByInteract(SubjectInteractType.recommend, false));
	}

	@Test
	void multiContentCopyRePointing() {
		String json = "[{\"type\":\"text\",\"text\":\"hi\"},{\"type\":\"picture\",\"url\":\"a.jpg\"},"
				+ "{\"type\":\"subject\",\"subject\":{\"subjectType\":\"album\",\"subjectId\":5}}]";
		// The first function rewrites each picture url and the second replaces each subject; here
		// a.jpg becomes new/a.jpg and subject 5 becomes 5 * 10 = 50.
		String copy = MultiFactory.deepCopy(json, url -> "new/" + url, subject -> {
			SubjectContent moved = subject.copy();
			moved.setSubjectId(subject.getSubjectId() * 10);
			return moved;
		});
		MultiContent parts = MultiFactory.parse(copy);
		assertEquals(3, parts.size());
		assertEquals("hi", parts.get(0).getText());
		assertEquals("new/a.jpg", parts.get(1).getUrl());
		assertEquals(SubjectType.album, parts.get(2).getSubject().getSubjectType());
		assertEquals(50, parts.get(2).getSubject().getSubjectId());
		// The source JSON is not modified by the copy.
		assertEquals(5, MultiFactory.parse(json).get(2).getSubject().getSubjectId());
		// A part with no type is rejected with BadReqException.
		assertThrows(BadReqException.class, () -> MultiFactory.deepCopy("[{\"text\":\"no type\"}]", u -> u, s -> s));
	}
}
