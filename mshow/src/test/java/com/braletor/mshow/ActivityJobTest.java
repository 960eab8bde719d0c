package com.braletor.mshow;

import static com.braletor.mshow.model.type.InspectStatusType.*;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.SubjectActivityService;
import com.braletor.mshow.service.SubjectOverviewService;

import java.util.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Drives SubjectActivityService through one activity's life against the test database: add and
 * validation, an edit whose title reaches the statistics, inspection set by direct SQL, top-show,
 * copy and sync, then delete. Each step reads the state the earlier ones left, so the single test
 * must run in this order.
 */
class ActivityJobTest extends ServiceTestBase {

	@Autowired SubjectActivityService activities;
	@Autowired SubjectOverviewService overviews;

	@BeforeEach
	void clear() {
		clearSite("t_subject_activity", "t_subject_activity_statistics", "t_subject_overview", "t_subject_user_interact");
	}

	/**
	 * Adds an activity by author 1001 and returns the stored row.
	 */
	SubjectActivityDbto activity(String title, String cover) {
		SubjectActivityDbto a = new SubjectActivityDbto();
		a.setAuthorId(1001);
		a.setTitle(title);
		a.setCover(cover);
		a.setStartTime("2026-01-01");
		return activities.addActivity(a);
	}

	/**
	 * Id of the first entry; an empty list throws IndexOutOfBoundsException.
	 */
	static int first(List<SubjectActivityDbto> list) {
		return list.get(0).getId();
	}

	@Test
	void activitiesAddSetInspectTopShowCopyDelete() {
		int a = activity("A", "file:/a.png").getId(), b = activity("B", null).getId();
		// addActivity sets the new activity's status to apply.
		assertEquals(apply, activities.getActivity(a).getInspectStatus());
		// A statistics row exists as soon as the activity is added.
		assertEquals(a, activities.getActivityStatistics(a).getActivityId());
		// An activity with neither title nor cover is refused.
		assertThrows(BadReqException.class, () -> activity(null, null));
		SubjectActivityDbto title = new SubjectActivityDbto();
		title.setTitle("A2");
		// A patch carrying only a title.
		activities.setActivity(a, title);
		assertEquals("A2", activities.getActivityStatistics(a).getTitle());
		// The overview still holds the cover from the add, because the edit carried no cover.
		assertEquals("file:/a.png", overviews.getOverviewsBySubject(SubjectType.activity, a).getSubjectCover());

		// Skips the inspection flow and marks the activity accepted directly in the table.
		site.update("update t_subject_activity set f_inspect_status='accept', f_cache_inspect_status=null where f_id=?", a);
		assertEquals(a, first(activities.getAuthorActivityListCanShow(1001)));
		title.setTitle("A3");
		// Editing an accepted activity through inspection stores the new title as the cache title.
		assertEquals("A3", activities.setActivityInspect(a, title).getCacheTitle());
		assertNull(activities.clearActivityInspectCache(a).getCacheTitle());

		// Only b is top-shown, with sorter 0.
		activities.setTopShowInAuthor(1001, b, 0);
		assertEquals(b, first(activities.getAuthorActivityList(1001, Optional.of(true), Optional.empty())));
		activities.cancelActivityTopShow(b);
		// After the cancel, neither activity is top-shown, so both are listed.
		assertEquals(2, activities.getAuthorActivityList(1001, Optional.of(false), Optional.empty()).size());

		// The same id twice is copied once, so the count is 1.
		assertEquals(1, activities.copyOtherActivitys(1002, new int[] {a, a}));
		SubjectActivityDbto copy = activities.getAuthorActivityList(1002).get(0);
		// The copy keeps the edited title and restarts at apply.
		assertEquals(asList("A2", apply), asList(copy.getTitle(), copy.getInspectStatus()));
		assertEquals(copy.getId(), activities.syncCopiedActivity(1002, a).getId());
		// Author 1001 never copied a, so syncing is refused.
		assertThrows(BadReqException.class, () -> activities.syncCopiedActivity(1001, a));
		assertEquals(3, activities.queryStatisticsByActivitys(activities.queryActivityByIds(new HashSet<>(asList(a, b, copy.getId()))), x -> x.getId()).size());

		// an activity never edited since its creation is deleted too
		activities.delActivity(copy.getId());
		// Deleting makes later reads report dataDeleted.
		assertEquals(Status.BadReq.dataDeleted, assertThrows(BadReqException.class, () -> activities.getActivity(copy.getId())).getStatus());
		// A second delete is refused because the row is gone.
		assertThrows(BadReqException.class, () -> activities.delActivity(copy.getId()));
	}
}
