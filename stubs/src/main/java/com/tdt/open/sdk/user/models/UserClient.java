// Replacement of the TDT open SDK: a site's user-API client, a plain holder of what it was built with.
package com.tdt.open.sdk.user.models;

import com.tdt.open.sdk.common.Credential;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class UserClient {
	private final String serverUrl;
	private final Credential credential;
}
