/*
 * Entry to the PaaS platform this program belongs to.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.service.server.PaasUserServer;

public interface PaasMainService {

	/** The platform's user directory. */
	public PaasUserServer showPaasUserServer();

}
