/*
 * Moves a user's mshow content (albums, photos, activities, specials, card home) between users.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dto.transfer.MshowTransferData;

public interface MshowTransferService {

	public MshowTransferData readUserMshowData(int userId);

	/** Writes the JSON of a MshowTransferData into the user's content. */
	public void writeMshowToUser(int userId, String mshowTransfer);

	public void clearUserMshowData(int userId);

}
