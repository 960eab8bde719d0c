/*
 * The PaaS platform's user directory.
 */
package com.braletor.mshow.service.server;

import com.braletor.mshow.model.dto.PaasMainUserDto;

import java.util.Optional;

public interface PaasUserServer {

	/** Empty when the platform has no such user. */
	public Optional<PaasMainUserDto> queryUserById(int userId);

}
