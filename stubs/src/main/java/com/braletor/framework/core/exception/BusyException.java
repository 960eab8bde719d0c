/*
 * Replacement of the maker's framework exception for a server-side failure (store, configuration, data).
 */
package com.braletor.framework.core.exception;

import com.braletor.framework.core.status.StatusCode;

public class BusyException extends StatusException {

	private static final long serialVersionUID = 1L;

	public BusyException(StatusCode status, String fmt, Object... args) {
		super(status, null, fmt, args);
	}
}
