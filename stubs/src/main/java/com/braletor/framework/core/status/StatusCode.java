/*
 * Replacement of the maker's framework status code: a numbered, named outcome that exceptions carry.
 */
package com.braletor.framework.core.status;

public class StatusCode {

	private final int code;
	private final String name;

	public StatusCode(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/** The group a code belongs to: 4xx bad request, 403 permission, 5xx busy. */
	public boolean isBadReq() {
		return code >= 400 && code < 500 && code != 403;
	}

	public boolean isPermission() {
		return code == 403;
	}

	@Override
	public String toString() {
		return name + "(" + code + ")";
	}
}
