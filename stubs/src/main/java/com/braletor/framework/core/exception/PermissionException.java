/*
 * Replacement of the maker's framework exception for a refused permission.
 */
package com.braletor.framework.core.exception;

import com.braletor.framework.core.status.StatusCode;

public class PermissionException extends StatusException {

	private static final long serialVersionUID = 1L;

	public PermissionException(StatusCode status, String fmt, Object... args) {
		super(status, null, fmt, args);
	}
}
