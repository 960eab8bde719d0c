package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.dbto.able.ContentRequireInspect;
import com.braletor.mshow.model.dbto.able.HaveActivity;
import com.braletor.mshow.model.dto.multi.MultiFactory;
import com.braletor.mshow.model.type.InspectStatusType;
import com.braletor.mshow.model.type.SubjectType;


import lombok.Getter;
import lombok.Setter;

/**
 * An activity (an author's announcement) from startTime to endTime, of title, cover and multi content, all
 * inspected: the public fields hold the accepted version, an edit of it waits in cacheTitle/cacheCover/
 * cacheMultiContent (see ContentRequireInspect). originalAuthorId: the first author of a copy.
 */
@Getter
@Setter
public class SubjectActivityDbto extends DbtoIntEntity implements HaveActivity, ContentRequireInspect<SubjectActivityDbto> {
	private static final long serialVersionUID = 1L;
	private static final Support<SubjectActivityDbto> INSPECT = new Support<>(SubjectActivityDbto.class)
			.text("title").photo("cover").multi("multiContent");

	private Integer authorId;
	private Integer originalAuthorId;
	private String title;
	private String cover;
	private String multiContent;
	private String startTime;
	private String endTime;
	private Boolean topShow;
	private Double topShowSorter;
	/** status of the public version */
	private InspectStatusType inspectStatus;
	/** status of the latest submitted version, null once that is the public one */
	private InspectStatusType cacheInspectStatus;
	private String cacheTitle;
	private String cacheCover;
	private String cacheMultiContent;

	@Override
	public Integer showActivityId() {
		return getId();
	}

	/** A copy of every column, without id and dates. */
	public SubjectActivityDbto copy() {
		SubjectActivityDbto copy = new SubjectActivityDbto();
		Support.copyColumns(this, copy);
		return copy;
	}

	public SubjectOverviewDbto tryFindOverview() {
		return SubjectOverviewDbto.of(SubjectType.activity, getId(), authorId, title, null, cover);
	}

	public void valiInsert() {
		AssertUtil.assertMethodRequire(authorId, "authorId");
		AssertUtil.assertMethodRequire(title, "title");
		MultiFactory.checkFormatIfPresent(multiContent);
	}

	/** An activity stays with its author; multi contents must be well formed. */
	public void valiUpdate() {
		AssertUtil.assertNoBadReq(authorId == null, Status.BadReq.illParam, "不能修改活动的作者:[%s]", authorId);
		AssertUtil.assertNoBadReq(originalAuthorId == null, Status.BadReq.illParam, "不能修改活动的原作者:[%s]", originalAuthorId);
		MultiFactory.checkFormatIfPresent(multiContent);
		MultiFactory.checkFormatIfPresent(cacheMultiContent);
	}

	@Override
	public Support<SubjectActivityDbto> inspectSupport() {
		return INSPECT;
	}

	@Override
	public Integer getContentId() {
		return getId();
	}
}
