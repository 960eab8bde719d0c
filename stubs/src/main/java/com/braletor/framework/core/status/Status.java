/*
 * Replacement of the maker's framework status catalogue: the status codes the project's files name.
 */
package com.braletor.framework.core.status;

public final class Status {

	private Status() {
	}

	public static final class BadReq {
		public static final StatusCode illParam = new StatusCode(400, "illParam");
		public static final StatusCode noData = new StatusCode(404, "noData");
		public static final StatusCode statusSwitch = new StatusCode(409, "statusSwitch");
		public static final StatusCode conflictKeyData = new StatusCode(409, "conflictKeyData");
		public static final StatusCode dataDeleted = new StatusCode(410, "dataDeleted");
		public static final StatusCode hitSurplusLimit = new StatusCode(429, "hitSurplusLimit");
	}

	public static final class Busy {
		public static final StatusCode storeFail = new StatusCode(500, "storeFail");
		public static final StatusCode unsupported = new StatusCode(501, "unsupported");
		public static final StatusCode dataIncomplete = new StatusCode(502, "dataIncomplete");
		public static final StatusCode dataUnConfigSite = new StatusCode(503, "dataUnConfigSite");
		public static final StatusCode handleIO = new StatusCode(504, "handleIO");
	}

	public static final class Permission {
		public static final StatusCode noWrite = new StatusCode(403, "noWrite");
		public static final StatusCode forbid = new StatusCode(403, "forbid");
		public static final StatusCode noOwner = new StatusCode(403, "noOwner");
	}
}
