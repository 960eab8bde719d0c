package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braletor.framework.core.exception.BadReqGetNoDataException;
import com.braletor.mshow.model.dbto.site.MshowUserDbto;
import com.braletor.mshow.service.MshowUserService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Checks that MshowUserService creates a local user from the PaaS directory on first lookup,
 * returns the same row afterwards, and refuses an id the directory does not have.
 */
class AssemblyTest extends ServiceTestBase {

	@Autowired
	private MshowUserService mshowUserService;

	@Test
	void userIsCreatedFromThePaasDirectoryOnFirstUse() {
		clearSite("t_mshow_user");
		MshowUserDbto user = mshowUserService.getUser(1001);
		assertEquals(1001, user.getUserId());
		// The second lookup returns the same row, so no second user is created.
		assertEquals(user.getId(), mshowUserService.getUser(1001).getId());
		assertThrows(BadReqGetNoDataException.class, () -> mshowUserService.getUser(999999));
	}
}
