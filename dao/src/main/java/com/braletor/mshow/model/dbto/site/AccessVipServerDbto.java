package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;

import java.util.Calendar;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** A VIP service on sale: what it grants (serverType) for how long (periodCount periodUnit) at which price. */
@Getter
@Setter
public class AccessVipServerDbto extends DbtoIntEntity {

	private String title;
	/** in cents */
	private Integer price;
	private ServerType serverType;
	private PeriodUnit periodUnit;
	private Integer periodCount;

	public enum ServerType {
		pcardBasicUser, channelIdentity
	}

	/** Unit of a service period, with the calendar field it moves. */
	public enum PeriodUnit {
		day(Calendar.DAY_OF_MONTH, "天"), month(Calendar.MONTH, "个月"), year(Calendar.YEAR, "年");

		private final int calendarField;
		@Getter
		private final String title;

		PeriodUnit(int calendarField, String title) {
			this.calendarField = calendarField;
			this.title = title;
		}

		/** base moved forward by count units. */
		public Date addTo(Date base, int count) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(base);
			calendar.add(calendarField, count);
			return calendar.getTime();
		}
	}

	/** Product name of an order of this service, e.g. "名片会员(12个月)". */
	public String showSimpleOrderName() {
		return periodUnit == null || periodCount == null ? title
				: String.format("%s(%s%s)", title, periodCount, periodUnit.getTitle());
	}

	public void valiInsert() {
		AssertUtil.assertMethodRequire(title, "title");
		AssertUtil.assertMethodRequire(price, "price");
		AssertUtil.assertMethodRequire(serverType, "serverType");
		AssertUtil.assertMethodRequire(periodUnit, "periodUnit");
		AssertUtil.assertMethodRequire(periodCount, "periodCount");
		AssertUtil.assertNoBadReq(price >= 0, Status.BadReq.illParam, "价格:[%s]不能小于0", price);
		AssertUtil.assertNoBadReq(periodCount > 0, Status.BadReq.illParam, "周期数:[%s]要大于0", periodCount);
	}

	/** A full update: every field is given, as on insert. */
	public void valiUpdate() {
		valiInsert();
	}
}
