package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.dbto.able.HaveAlbum;
import com.braletor.mshow.model.type.SubjectType;

import java.util.Date;
import java.util.List;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;

/**
 * A photo album of an author. count and cover (with coverPhotoId) cache the photos' number and cover;
 * topShow/topShowSorter pin it in the author's list; originalAuthorId: the first author of a copy.
 */
@Getter
@Setter
public class SubjectAlbumDbto extends DbtoIntEntity implements HaveAlbum {
	private static final long serialVersionUID = 1L;

	private Integer authorId;
	private Integer originalAuthorId;
	private String title;
	private String description;
	private String cover;
	private Integer coverPhotoId;
	private Integer count;
	private Double sorter;
	private Boolean topShow;
	private Double topShowSorter;
	private String authorUserAccount;
	private String authorNickname;
	private String authorPortrait;
	private String authorAppType;
	private Date createdTime;
	private Date modifyTime;
	private Boolean publishStatus;

	/** title, description and cover under the names the overview-creating DAO uses */
	public String getAlbumTitleName() {
		return title;
	}

	public String getAlbumDescription() {
		return description;
	}

	public String getAlbumCover() {
		return cover;
	}

	@Override
	public Integer showAlbumId() {
		return getId();
	}

	/** The overview of this album; without a cover it shows the first of its head photos that has a picture. */
	public SubjectOverviewDbto tryFindOverview(Function<Integer, List<SubjectAlbumPhotoDbto>> headPhotosGetter) {
		String shownCover = cover;
		if (shownCover == null && getId() != null) {
			shownCover = headPhotosGetter.apply(getId()).stream().filter(SubjectAlbumPhotoDbto::haveRealPhoto)
					.map(SubjectAlbumPhotoDbto::showRealPhoto).findFirst().orElse(null);
		}
		SubjectOverviewDbto overview = SubjectOverviewDbto.of(SubjectType.album, getId(), authorId, title, description, shownCover);
		overview.setAuthorUserAccount(authorUserAccount);
		overview.setAuthorNickname(authorNickname);
		overview.setAuthorPortrait(authorPortrait);
		overview.setAuthorAppType(authorAppType);
		overview.setPublishStatus(publishStatus);
		overview.setPhotoNumber(count);
		return overview;
	}

	public void valiInsert() {
		AssertUtil.assertMethodRequire(authorId, "authorId");
		AssertUtil.assertMethodRequire(title, "title");
		AssertUtil.assertMethodRequire(sorter, "sorter");
		AssertUtil.assertMethodRequire(count, "count");
	}

	/** An album stays with its author; the cached count is never negative. */
	public void valiUpdate() {
		AssertUtil.assertNoBadReq(authorId == null, Status.BadReq.illParam, "不能修改相册的作者:[%s]", authorId);
		AssertUtil.assertNoBadReq(originalAuthorId == null, Status.BadReq.illParam, "不能修改相册的原作者:[%s]", originalAuthorId);
		AssertUtil.assertNoBadReq(count == null || count >= 0, Status.BadReq.illParam, "相片数:[%s]不能小于0", count);
	}
}
