package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.mshow.model.type.InspectStatusType;
import com.braletor.mshow.model.type.PublicContentType;

import lombok.Getter;
import lombok.Setter;

/**
 * A judgement of one piece of content (the public version, or the cached edit when inspectCache): the status,
 * why, and the user who judged it (the operator of an automatic scan, or the person who judged it later).
 */
@Getter
@Setter
public class ContentInspectJudgeRecordDbto extends DbtoIntEntity {
	private static final long serialVersionUID = 1L;

	private PublicContentType contentType;
	private Integer contentId;
	private Boolean inspectCache;
	private InspectStatusType inspectStatus;
	private String inspectDesc;
	private Integer operateUserId;

	/** The update of a record with a person's judgement. */
	public static ContentInspectJudgeRecordDbto createJudgeResultUpdate(int operateUserId, InspectStatusType result, String desc) {
		ContentInspectJudgeRecordDbto update = new ContentInspectJudgeRecordDbto();
		update.setOperateUserId(operateUserId);
		update.setInspectStatus(result);
		update.setInspectDesc(desc);
		return update;
	}
}
