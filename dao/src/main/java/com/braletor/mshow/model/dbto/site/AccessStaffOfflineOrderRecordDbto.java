package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;

import lombok.Getter;
import lombok.Setter;

/** One offline order a staff member placed for a user, paid from the staff's surplus. */
@Getter
@Setter
public class AccessStaffOfflineOrderRecordDbto extends DbtoIntEntity {

	private Integer staffId;
	private Integer applyUserId;
	private Integer productOrderId;
	/** in cents */
	private Integer money;
	/** the staff's surplus before this order, in cents */
	private Integer beforeSurplus;

	public void valiInsert() {
		AssertUtil.assertMethodRequire(staffId, "staffId");
		AssertUtil.assertMethodRequire(applyUserId, "applyUserId");
		AssertUtil.assertMethodRequire(productOrderId, "productOrderId");
		AssertUtil.assertMethodRequire(money, "money");
		AssertUtil.assertMethodRequire(beforeSurplus, "beforeSurplus");
	}
}
