package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.dbto.able.ContentRequireInspect;
import com.braletor.mshow.model.dbto.able.HaveSpecial;
import com.braletor.mshow.model.dto.multi.MultiFactory;
import com.braletor.mshow.model.type.InspectStatusType;
import com.braletor.mshow.model.type.SubjectType;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A special (an author's story) of title, description, cover and multi content, all inspected: the public
 * fields hold the accepted version, an edit of it waits in cacheTitle/cacheDescription/cacheCover/
 * cacheMultiContent (see ContentRequireInspect). originalAuthorId: the first author of a copy.
 */
@Getter
@Setter
public class SubjectSpecialDbto extends DbtoIntEntity implements HaveSpecial, ContentRequireInspect<SubjectSpecialDbto> {
	private static final long serialVersionUID = 1L;
	private static final Support<SubjectSpecialDbto> INSPECT = new Support<>(SubjectSpecialDbto.class)
			.text("title", "description").photo("cover").multi("multiContent");

	private Integer authorId;
	private Integer originalAuthorId;
	private String title;
	private String description;
	private String cover;
	private String multiContent;
	private Boolean topShow;
	private Double topShowSorter;
	/** status of the public version */
	private InspectStatusType inspectStatus;
	/** status of the latest submitted version, null once that is the public one */
	private InspectStatusType cacheInspectStatus;
	private String cacheTitle;
	private String cacheDescription;
	private String cacheCover;
	private String cacheMultiContent;
	private String authorUserAccount;
	private String authorNickname;
	private String authorPortrait;
	private String authorAppType;
	private Date createdTime;
	private Date modifyTime;
	private Boolean publishStatus;

	/** title, description and cover under the names the overview-creating DAO uses */
	public String getSpecialTitleName() {
		return title;
	}

	public String getSpecialDescription() {
		return description;
	}

	public String getSpecialCover() {
		return cover;
	}

	@Override
	public Integer showSpecialId() {
		return getId();
	}

	public SubjectOverviewDbto tryFindOverview() {
		SubjectOverviewDbto overview = SubjectOverviewDbto.of(SubjectType.special, getId(), authorId, title, description, cover);
		overview.setAuthorUserAccount(authorUserAccount);
		overview.setAuthorNickname(authorNickname);
		overview.setAuthorPortrait(authorPortrait);
		overview.setAuthorAppType(authorAppType);
		overview.setPublishStatus(publishStatus);
		return overview;
	}

	public void valiInsert() {
		AssertUtil.assertMethodRequire(authorId, "authorId");
		AssertUtil.assertMethodRequire(title, "title");
		MultiFactory.checkFormatIfPresent(multiContent);
	}

	/** A special stays with its author; multi contents must be well formed. */
	public void valiUpdate() {
		AssertUtil.assertNoBadReq(authorId == null, Status.BadReq.illParam, "不能修改专题的作者:[%s]", authorId);
		AssertUtil.assertNoBadReq(originalAuthorId == null, Status.BadReq.illParam, "不能修改专题的原作者:[%s]", originalAuthorId);
		MultiFactory.checkFormatIfPresent(multiContent);
		MultiFactory.checkFormatIfPresent(cacheMultiContent);
	}

	@Override
	public Support<SubjectSpecialDbto> inspectSupport() {
		return INSPECT;
	}

	@Override
	public Integer getContentId() {
		return getId();
	}
}
