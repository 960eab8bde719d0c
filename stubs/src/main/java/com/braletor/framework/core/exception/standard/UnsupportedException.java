/*
 * Replacement of the maker's framework exception for an operation or value the code does not support.
 */
package com.braletor.framework.core.exception.standard;

import com.braletor.framework.core.exception.StatusException;
import com.braletor.framework.core.status.Status;

public class UnsupportedException extends StatusException {

	private static final long serialVersionUID = 1L;

	public UnsupportedException(String fmt, Object... args) {
		super(Status.Busy.unsupported, null, fmt, args);
	}
}
