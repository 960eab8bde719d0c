package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;

import lombok.Getter;
import lombok.Setter;

/** A paper business card a user keeps: photos of its front and back (resource ids) and the holder's name. */
@Getter
@Setter
public class MshowBcardDbto extends DbtoIntEntity {

	private Integer ownerId;
	private String name;
	/** pinyin of name, orders cards */
	private String fullSpell;
	private String headUrl;
	private Integer frontPhotoId;
	private Integer tergalPhotoId;

	public void trySetPinyin() {
		if (name != null) fullSpell = MshowPcardDbto.toFullSpell(name);
	}

	public void valiInsert() {
		AssertUtil.assertMethodRequire(ownerId, "ownerId");
		AssertUtil.assertMethodRequire(name, "name");
		AssertUtil.assertMethodRequire(frontPhotoId, "frontPhotoId");
	}

	public void valiUpdate() {
		AssertUtil.assertNoBadReq(ownerId == null, Status.BadReq.illParam, "不能修改纸质名片的所有者:[%s]", ownerId);
	}
}
