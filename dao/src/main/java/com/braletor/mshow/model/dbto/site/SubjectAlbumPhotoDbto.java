package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;

import lombok.Getter;
import lombok.Setter;

/** A photo or video (videoStatus) of an album; a video's picture is its cover (coverResUrl). */
@Getter
@Setter
public class SubjectAlbumPhotoDbto extends DbtoIntEntity {
	private static final long serialVersionUID = 1L;

	private Integer albumId;
	private Integer authorId;
	private Integer originalAuthorId;
	private Integer resourseId;
	private String resUrl;
	private String coverResUrl;
	private Boolean videoStatus;
	private String title;
	private Double sorter;
	private Integer width;
	private Integer height;

	/** The picture this shows: a video's cover, else the photo itself (null when there is none). */
	public String showRealPhoto() {
		return Boolean.TRUE.equals(videoStatus) ? coverResUrl : resUrl;
	}

	public boolean haveRealPhoto() {
		return showRealPhoto() != null;
	}

	public void valiInsert() {
		AssertUtil.assertMethodRequire(albumId, "albumId");
		AssertUtil.assertMethodRequire(authorId, "authorId");
		AssertUtil.assertMethodRequire(resourseId, "resourseId");
		AssertUtil.assertMethodRequire(resUrl, "resUrl");
		AssertUtil.assertMethodRequire(videoStatus != null, "videoStatus");
		AssertUtil.assertMethodRequire(sorter, "sorter");
	}

	/** A photo stays in its album and with its author. */
	public void valiUpdate() {
		AssertUtil.assertNoBadReq(albumId == null, Status.BadReq.illParam, "不能修改相片的相册:[%s]", albumId);
		AssertUtil.assertNoBadReq(authorId == null, Status.BadReq.illParam, "不能修改相片的作者:[%s]", authorId);
	}
}
