package com.braletor.mshow.model.dto.transfer;

import lombok.Getter;

/** An HTTP proxy to fetch pages through. */
@Getter
public class ProxyAddress {
	private final String ip;
	private final int port;

	public ProxyAddress(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
}
