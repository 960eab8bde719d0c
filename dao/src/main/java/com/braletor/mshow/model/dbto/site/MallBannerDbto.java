/*
 * Mall banner record that points at one subject by type and id. It has checks for a complete
 * insert and for an update that must leave the author unchanged.
 */
package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.type.SubjectType;

import lombok.Getter;
import lombok.Setter;

/** A mall banner an author made for one of his subjects; a deprecated banner has useStatus false. */
@Getter
@Setter
public class MallBannerDbto extends DbtoIntEntity {
	private Integer authorId;
	private SubjectType subjectType;
	private Integer subjectId;
	private String title;
	private String picUrl;
	private Boolean useStatus;

	public void valiInsert() {
		AssertUtil.assertMethodRequire(authorId, "authorId");
		AssertUtil.assertMethodRequire(subjectType, "subjectType");
		AssertUtil.assertMethodRequire(subjectId, "subjectId");
		AssertUtil.assertMethodRequire(picUrl, "picUrl");
		// useStatus must be set, but false passes as well as true; title is not required.
		AssertUtil.assertMethodRequire(useStatus != null, "useStatus");
	}

	public void valiUpdate() {
		// An update carries only the fields it changes, so any authorId set here is rejected as a
		// bad request.
		AssertUtil.assertNoBadReq(authorId == null, Status.BadReq.illParam, "不能修改banner的作者:[%s]", authorId);
	}
}
