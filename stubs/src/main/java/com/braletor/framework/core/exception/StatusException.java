/*
 * Replacement of the maker's framework exception base: a runtime exception carrying a StatusCode and a
 * message formatted from a pattern and its arguments.
 */
package com.braletor.framework.core.exception;

import com.braletor.framework.core.status.StatusCode;

import java.util.Arrays;
import java.util.IllegalFormatException;

public abstract class StatusException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final StatusCode status;

	protected StatusException(StatusCode status, Throwable cause, String fmt, Object... args) {
		super(format(fmt, args), cause);
		this.status = status;
	}

	public StatusCode getStatus() {
		return status;
	}

	/** String.format, falling back to the pattern and the raw arguments when they do not match. */
	public static String format(String fmt, Object... args) {
		if (fmt == null || args == null || args.length == 0) {
			return fmt;
		}
		try {
			return String.format(fmt, args);
		} catch (IllegalFormatException e) {
			return fmt + " " + Arrays.toString(args);
		}
	}
}
