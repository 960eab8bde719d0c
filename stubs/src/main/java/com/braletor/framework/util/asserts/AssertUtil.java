/*
 * Replacement of the maker's framework assertions: each method throws, when its condition is false, the
 * framework exception carrying the status its name or argument gives, with the message formatted from the
 * arguments.
 */
package com.braletor.framework.util.asserts;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.BadReqGetNoDataException;
import com.braletor.framework.core.exception.BusyException;
import com.braletor.framework.core.exception.PermissionException;
import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.core.status.StatusCode;

public final class AssertUtil {

	private AssertUtil() {
	}

	/** A required argument: refuses null, and a Boolean condition that is false. */
	public static void assertMethodRequire(Object argOrCondition, String fmt, Object... args) {
		if (argOrCondition == null) {
			throw new BadReqException(Status.BadReq.illParam, "参数:[" + fmt + "]不能为空", args);
		}
		if (Boolean.FALSE.equals(argOrCondition)) {
			throw new BadReqException(Status.BadReq.illParam, fmt, args);
		}
	}

	public static void assertSupport(boolean condition, String fmt, Object... args) {
		if (!condition) {
			throw new UnsupportedException(fmt, args);
		}
	}

	public static void assertNoBadReq(boolean condition, StatusCode status, String fmt, Object... args) {
		if (!condition) {
			throw new BadReqException(status, fmt, args);
		}
	}

	public static void assertGetHaveData(boolean condition, String fmt, Object... args) {
		if (!condition) {
			throw new BadReqGetNoDataException(fmt, args);
		}
	}

	public static void assertDelHaveData(boolean condition, String fmt, Object... args) {
		if (!condition) {
			throw new BadReqException(Status.BadReq.noData, fmt, args);
		}
	}

	public static void assertStoreSuccess(boolean condition, String fmt, Object... args) {
		assertNotFatal(condition, Status.Busy.storeFail, fmt, args);
	}

	public static void assertDataComplete(boolean condition, String fmt, Object... args) {
		assertNotFatal(condition, Status.Busy.dataIncomplete, fmt, args);
	}

	public static void assertNotFatal(boolean condition, String fmt, Object... args) {
		assertNotFatal(condition, Status.Busy.dataIncomplete, fmt, args);
	}

	public static void assertNotFatal(boolean condition, StatusCode status, String fmt, Object... args) {
		if (!condition) {
			throw new BusyException(status, fmt, args);
		}
	}

	public static void assertPermission(boolean condition, StatusCode status, String fmt, Object... args) {
		if (!condition) {
			throw new PermissionException(status, fmt, args);
		}
	}

	/** Throws the exception of the status's group: bad request, permission or busy. */
	public static void simpleAssertByStatus(boolean condition, StatusCode status, String fmt, Object... args) {
		if (condition) {
			return;
		}
		if (status.isPermission()) {
			throw new PermissionException(status, fmt, args);
		}
		if (status.isBadReq()) {
			throw new BadReqException(status, fmt, args);
		}
		throw new BusyException(status, fmt, args);
	}
}
