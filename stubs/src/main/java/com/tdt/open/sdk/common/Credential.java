// Replacement of the TDT open SDK: the account a site's SDK client signs in with (a plain holder).
package com.tdt.open.sdk.common;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Credential {
	private final String account;
	private final String passwd;
	private final String siteId;
}
