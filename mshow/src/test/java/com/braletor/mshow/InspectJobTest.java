/*
 * Tests the content-inspection service against specials and activities in the test database.
 * Helpers create specials through the service, then force their rows into accepted or review
 * states with direct SQL. The tests run a full scan, single judgements and the judge-record
 * operations, and check both the subject rows and the saved judge records. The wipe before each
 * test means every count and id the assertions use comes only from rows made inside that test.
 */
package com.braletor.mshow;

import static com.braletor.mshow.model.type.InspectStatusType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.mshow.model.dbto.site.ContentInspectJudgeRecordDbto;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.dto.ContentInspectResult;
import com.braletor.mshow.model.type.PublicContentType;
import com.braletor.mshow.service.ContentInspectService;
import com.braletor.mshow.service.SubjectActivityService;
import com.braletor.mshow.service.SubjectSpecialService;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class InspectJobTest extends ServiceTestBase {

	@Autowired ContentInspectService inspect;
	@Autowired SubjectSpecialService specials;
	@Autowired SubjectActivityService activitys;

	@BeforeEach
	void clear() {
		// Empties every table a special or activity write can touch, plus the judge records, so
		// the record count after the scan covers only this test's specials.
		clearSite("t_subject_special", "t_subject_special_statistics", "t_subject_overview", "t_subject_activity", "t_subject_activity_statistics", "t_content_inspect_judge_record");
		// With no green-config rows, judgeContent starts without any site scene configuration; one
		// test inserts rows here itself.
		clearPaas("t_site_content_green_config");
	}

	/**
	 * Creates a special by author 1001 through addSpecial, so the service fills its statistics and
	 * overview rows too; callers use the returned id.
	 */
	SubjectSpecialDbto special(String title) {
		SubjectSpecialDbto s = new SubjectSpecialDbto();
		s.setAuthorId(1001);
		s.setTitle(title);
		return specials.addSpecial(s);
	}

	/** An accepted special with a pending edit of its title. */
	SubjectSpecialDbto edited(String title, String newTitle) {
		int id = special(title).getId();
		// Forces the new special to accepted with no cached status before editing it. After the
		// scan, the refused edit still shows the old title in f_title and the new one in
		// f_cache_title.
		site.update("update t_subject_special set f_inspect_status='accept', f_cache_inspect_status=null where f_id=?", id);
		SubjectSpecialDbto edit = new SubjectSpecialDbto();
		edit.setTitle(newTitle);
		return specials.setSpecialInspect(id, edit);
	}

	Map<String, Object> row(int id) {
		// The short aliases t, s, ct and cs are the map keys the assertions read.
		return site.queryForMap("select f_title t, f_inspect_status s, f_cache_title ct, f_cache_inspect_status cs from t_subject_special where f_id=?", id);
	}

	@Test
	void scanJudgesSpecialsAndSavesEachJudgement() {
		// Five specials are made, but the one forced to 'review' is expected to be left alone, so
		// the scan should write exactly four judge records.
		int clean = special("春天的花").getId(), bad = special("网络赌博 加微信").getId();
		int goodEdit = edited("旧标题", "新标题").getId(), badEdit = edited("原标题", "低价转让").getId();
		int reviewed = special("等人看").getId();
		site.update("update t_subject_special set f_inspect_status='review' where f_id=?", reviewed);

		// The argument 7 is the operating user stored on each judge record, which the count
		// filtered on f_operate_user_id=7 checks.
		inspect.scanContentThenJudge(7);

		assertEquals(4, site.queryForObject("select count(*) from t_content_inspect_judge_record where f_operate_user_id=7", Integer.class));
		assertEquals("accept", row(clean).get("s"));
		assertNull(row(clean).get("cs"));
		assertEquals("refuse", row(bad).get("s"));
		// An accepted edit is published: the cached title moves into f_title and the cache is
		// cleared.
		assertEquals("新标题", row(goodEdit).get("t"));
		assertNull(row(goodEdit).get("ct"));
		assertEquals("accept", row(goodEdit).get("s"));
		// A flagged edit keeps the public title and parks the edit with cache status 'review',
		// while a flagged new special is set straight to 'refuse'.
		assertEquals("原标题", row(badEdit).get("t"));
		assertEquals("低价转让", row(badEdit).get("ct"));
		assertEquals("review", row(badEdit).get("cs"));
		assertEquals("review", row(reviewed).get("s"));
		// The record for the flagged edit has f_inspect_cache true, marking it as a judgement of
		// the pending edit rather than the public content.
		assertEquals(true, site.queryForObject("select f_inspect_cache from t_content_inspect_judge_record where f_content_id=?", Boolean.class, badEdit));
		Map<String, Object> record = site.queryForMap("select * from t_content_inspect_judge_record where f_content_id=?", bad);
		assertEquals("special", record.get("f_content_type"));
		assertEquals("refuse", record.get("f_inspect_status"));
		assertTrue(record.get("f_inspect_desc").toString().contains("网络赌博"));
	}

	@Test
	void judgeUsesTheSiteSceneConfigOrTheDefault() {
		// The cover path points at no file, so the cover check cannot pass once a photo scene is
		// configured.
		SubjectSpecialDbto s = new SubjectSpecialDbto();
		s.setAuthorId(1001);
		s.setTitle("兼职刷单");
		s.setCover("/nonexistent/cover.png");
		SubjectSpecialDbto bad = specials.addSpecial(s);
		// With no scene config the refused title alone decides the result.
		assertEquals(refuse, inspect.judgeContent(bad).getInspectStatus());
		// Three rows: a disabled and an enabled row for site 1, and an enabled row for site 2.
		// After they are added, the test expects 'review' with the cover file named in the
		// description.
		paas.update("insert into t_site_content_green_config(f_site_id,f_use_status,f_text_scenes,f_photo_scenes) values(1,0,'',''),(2,1,'',''),(1,1,'','porn')");
		ContentInspectResult result = inspect.judgeContent(bad);
		assertEquals(review, result.getInspectStatus());
		assertTrue(result.getInspectDesc().contains("cover.png"));
		assertFalse(result.getInspectCache());
	}

	@Test
	void judgeFollowsTheCacheFlag() {
		SubjectSpecialDbto settled = special("正常");
		// No where clause is needed, because the wipe leaves this special as the only row.
		site.update("update t_subject_special set f_inspect_status='accept', f_cache_inspect_status=null");
		ContentInspectResult none = inspect.judgeContent(specials.getSpecial(settled.getId()));
		assertEquals(accept, none.getInspectStatus());
		assertFalse(none.getInspectCache());

		// Judging a special with a pending edit reports inspectCache true and judges the cached
		// title.
		ContentInspectResult cached = inspect.judgeContent(edited("正常", "私聊我"));
		assertTrue(cached.getInspectCache());
		assertEquals(review, cached.getInspectStatus());
	}

	@Test
	void anAcceptedCachedActivityEditBecomesPublic() {
		SubjectActivityDbto a = new SubjectActivityDbto();
		a.setAuthorId(1001);
		a.setTitle("旧预告");
		int id = activitys.addActivity(a).getId();
		// Updates every activity, which here is only the one just added, so the following edit is
		// stored as a cached change.
		site.update("update t_subject_activity set f_inspect_status='accept', f_cache_inspect_status=null");
		a = new SubjectActivityDbto();
		a.setTitle("新预告");
		activitys.setActivityInspect(id, a);
		// Passes a ready-made accepted, cached result to judgeThenSave, so only the save path is
		// exercised and no judging takes place.
		inspect.judgeThenSave(PublicContentType.activity, 7, id, new ContentInspectResult(true, accept, "通过"));
		SubjectActivityDbto saved = activitys.getActivity(id);
		assertEquals("新预告", saved.getTitle());
		assertEquals(accept, saved.getInspectStatus());
		assertNull(saved.getCacheTitle());
		assertNull(saved.getCacheInspectStatus());
	}

	@Test
	void recordsAreAddedReadAndJudged() {
		ContentInspectJudgeRecordDbto record = new ContentInspectJudgeRecordDbto();
		record.setContentType(PublicContentType.special);
		record.setContentId(3);
		record.setInspectStatus(review);
		record.setOperateUserId(7);
		int id = inspect.addJudgeRecord(record).getId();
		assertEquals(review, inspect.getJudgeRecord(id).getInspectStatus());

		// judgeInspectContent replaces the status, operator and description of an existing record
		// and returns the updated record.
		ContentInspectJudgeRecordDbto judged = inspect.judgeInspectContent(id, 9, accept, "人工通过");
		assertEquals(accept, judged.getInspectStatus());
		assertEquals(9, inspect.getJudgeRecord(id).getOperateUserId());
		assertEquals("人工通过", inspect.getJudgeRecord(id).getInspectDesc());
		// After the wipe id + 1 has no record, so the call reaches the noData branch.
		BadReqException e = assertThrows(BadReqException.class, () -> inspect.judgeInspectContent(id + 1, 9, refuse, "x"));
		assertEquals(Status.BadReq.noData, e.getStatus());
	}
}
