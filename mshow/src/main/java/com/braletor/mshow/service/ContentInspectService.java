/*
 * Inspection of published content (specials, activities) and the records of its judgements.
 * judgeThenSave keeps a record of a judgement and applies it to the content: a judgement of the
 * public version, or an accepted cached edit, settles the content (the edit becomes public, the
 * cache is cleared); a refused or to-review cached edit only marks the cache's status.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.able.ContentRequireInspect;
import com.braletor.mshow.model.dbto.site.ContentInspectJudgeRecordDbto;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.dto.ContentInspectResult;
import com.braletor.mshow.model.type.InspectStatusType;
import com.braletor.mshow.model.type.PublicContentType;

public interface ContentInspectService {

	/** A person's judgement on a record. */
	public ContentInspectJudgeRecordDbto judgeInspectContent(int recordId, int operateUserId, InspectStatusType result, String desc);

	public ContentInspectJudgeRecordDbto getJudgeRecord(int recordId);

	public ContentInspectJudgeRecordDbto addJudgeRecord(ContentInspectJudgeRecordDbto record);

	public SubjectSpecialService subjectSpecialServiceInstance();

	public SubjectActivityService subjectActivityServiceInstance();

	public <T extends ContentRequireInspect<T>> ContentInspectResult judgeContent(T content);

	/** Judges every special open to automatic inspection, saving each outcome. */
	public <T extends ContentRequireInspect<T>> void scanContentThenJudge(int operateUserId);

	default public void judgeThenSave(PublicContentType type, int operateUserId, Integer contentId, ContentInspectResult result) {
		ContentInspectJudgeRecordDbto record = new ContentInspectJudgeRecordDbto();
		record.setContentType(type);
		record.setContentId(contentId);
		record.setInspectCache(result.getInspectCache());
		record.setInspectStatus(result.getInspectStatus());
		record.setInspectDesc(result.getInspectDesc());
		record.setOperateUserId(operateUserId);
		addJudgeRecord(record);

		InspectStatusType status = result.getInspectStatus();
		boolean cache = Boolean.TRUE.equals(result.getInspectCache());
		// Settled: the judged version is (or, an accepted edit, becomes) the public one.
		boolean settled = !cache || status == InspectStatusType.accept;
		switch (type) {
		case special: {
			SubjectSpecialService specials = subjectSpecialServiceInstance();
			SubjectSpecialDbto special = cache && settled ? specials.getSpecial(contentId).fromInspectProcessThisClass(false).get() : new SubjectSpecialDbto();
			if (settled) special.setInspectStatus(status); else special.setCacheInspectStatus(status);
			specials.setSpecial(contentId, special);
			if (settled) specials.clearSpecialInspectCache(contentId);
			break;
		}
		case activity: {
			SubjectActivityService activitys = subjectActivityServiceInstance();
			SubjectActivityDbto activity = cache && settled ? activitys.getActivity(contentId).fromInspectProcessThisClass(false).get() : new SubjectActivityDbto();
			if (settled) activity.setInspectStatus(status); else activity.setCacheInspectStatus(status);
			activitys.setActivity(contentId, activity);
			if (settled) activitys.clearActivityInspectCache(contentId);
			break;
		}
		}
	}

}
