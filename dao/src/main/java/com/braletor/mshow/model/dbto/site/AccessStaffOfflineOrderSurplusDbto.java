package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;

import lombok.Getter;
import lombok.Setter;

/** A staff member's offline order function: the money left to place orders with, and whether it is on. */
@Getter
@Setter
public class AccessStaffOfflineOrderSurplusDbto extends DbtoIntEntity {

	private Integer staffId;
	/** in cents */
	private Integer surplusMoney;
	private Boolean useStatus;

	public boolean showUseStatus() {
		return Boolean.TRUE.equals(useStatus);
	}

	public void valiInsert() {
		AssertUtil.assertMethodRequire(staffId, "staffId");
		AssertUtil.assertMethodRequire(surplusMoney, "surplusMoney");
		AssertUtil.assertMethodRequire(useStatus != null, "useStatus");
		AssertUtil.assertNoBadReq(surplusMoney >= 0, Status.BadReq.illParam, "余额:[%s]不能小于0", surplusMoney);
	}

	/** The staff is fixed and the surplus moves only by atomic adds. */
	public void valiUpdate() {
		AssertUtil.assertNoBadReq(staffId == null, Status.BadReq.illParam, "不能修改员工:[%s]", staffId);
		AssertUtil.assertNoBadReq(surplusMoney == null, Status.BadReq.illParam, "余额:[%s]只能通过加减修改", surplusMoney);
	}
}
