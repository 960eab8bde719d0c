/*
 * Replacement of the maker's framework exception wrapping a failed input/output operation.
 */
package com.braletor.framework.core.exception;

import com.braletor.framework.core.status.Status;

public class HandleIOException extends StatusException {

	private static final long serialVersionUID = 1L;

	public HandleIOException(Throwable cause, String fmt, Object... args) {
		super(Status.Busy.handleIO, cause, fmt, args);
	}
}
