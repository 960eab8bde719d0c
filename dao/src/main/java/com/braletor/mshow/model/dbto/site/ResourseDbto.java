package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.type.ResourseType;

import lombok.Getter;
import lombok.Setter;

/**
 * An uploaded resource (photo or video) of an owner. history: brought in from earlier data (originUrl is
 * where it came from); ignoreStatus: the owner dropped it.
 */
@Getter
@Setter
public class ResourseDbto extends DbtoIntEntity {
	private static final long serialVersionUID = 1L;

	private Integer ownerId;
	private ResourseType type;
	private String resUrl;
	private String originUrl;
	/** a video's cover picture */
	private String videoCover;
	private Integer photoWidth;
	private Integer photoHeight;
	private Boolean history;
	private Boolean ignoreStatus;

	public void valiInsert() {
		AssertUtil.assertMethodRequire(ownerId, "ownerId");
		AssertUtil.assertMethodRequire(type, "type");
		AssertUtil.assertMethodRequire(resUrl, "resUrl");
	}
}
