package com.braletor.mshow.model.dbto.paas;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.oss.OssWatermarkReplace;
import com.braletor.mshow.model.type.ShareObjectType;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A site's mini-program share frame template: a picture URL carrying text watermarks, whose segments
 * (watermarksJson, a {@link Watermarks}) are filled per shared object. The used template with the lowest
 * useSorter is the main one.
 */
@Getter
@Setter
public class SiteMappShareFrameTemplateDbto extends DbtoIntEntity {
	private Integer siteId;
	private ShareObjectType objectType;
	private String templatePicUrl;
	private String watermarksJson;
	private Integer useSorter;
	private Boolean useStatus;

	/** The marks of a template. */
	@Getter
	@Setter
	public static class Watermarks {
		private List<OssWatermarkReplace> marks = new ArrayList<>();
	}

	public boolean ifUse() {
		return Boolean.TRUE.equals(useStatus);
	}

	/** watermarksJson parsed (no marks when it is null); malformed JSON is a bad request. */
	public Watermarks showWatermarksBean() {
		Watermarks watermarks = null;
		if (watermarksJson != null) {
			try {
				watermarks = new Gson().fromJson(watermarksJson, Watermarks.class);
			} catch (JsonParseException e) {
				throw new BadReqException(Status.BadReq.illParam, "水印配置:[%s]不是正确的json:%s", watermarksJson, e.getMessage());
			}
		}
		if (watermarks == null) watermarks = new Watermarks();
		if (watermarks.getMarks() == null) watermarks.setMarks(new ArrayList<>());
		return watermarks;
	}

	/** Shifts every mark's segment by delta (the template URL grew or shrank before the marks). */
	public void moveOffset(int delta) {
		Watermarks watermarks = showWatermarksBean();
		for (OssWatermarkReplace mark : watermarks.getMarks()) {
			mark.setStart(mark.getStart() + delta);
			mark.setEnd(mark.getEnd() + delta);
		}
		watermarksJson = new Gson().toJson(watermarks);
	}

	public void valiInsert() {
		AssertUtil.assertMethodRequire(siteId, "siteId");
		AssertUtil.assertMethodRequire(objectType, "objectType");
		AssertUtil.assertMethodRequire(templatePicUrl, "templatePicUrl");
		AssertUtil.assertMethodRequire(watermarksJson, "watermarksJson");
		AssertUtil.assertMethodRequire(useSorter, "useSorter");
		showWatermarksBean();
	}

	/** The site stays; new marks must parse. */
	public void valiUpdate() {
		AssertUtil.assertNoBadReq(siteId == null, Status.BadReq.illParam, "不能修改模板的商家:[%s]", siteId);
		showWatermarksBean();
	}
}
