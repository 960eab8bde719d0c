/*
 * Replacement of the maker's framework exception for a bad request (a caller's mistake).
 */
package com.braletor.framework.core.exception;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.core.status.StatusCode;

public class BadReqException extends StatusException {

	private static final long serialVersionUID = 1L;

	public BadReqException(String fmt, Object... args) {
		this(Status.BadReq.illParam, fmt, args);
	}

	public BadReqException(StatusCode status, String fmt, Object... args) {
		super(status, null, fmt, args);
	}
}
