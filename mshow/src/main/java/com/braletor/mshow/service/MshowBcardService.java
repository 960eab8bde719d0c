/*
 * Paper business cards kept by their owner.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.site.MshowBcardDbto;

import java.util.List;

/**
 * Cards are read and changed by their own id.
 */
public interface MshowBcardService {

	/**
	 * Every card the user owns.
	 */
	public List<MshowBcardDbto> getBcardByOwner(int userId);

	public MshowBcardDbto addBcard(MshowBcardDbto bcard);

	public MshowBcardDbto getBcard(int bcardId);

	public MshowBcardDbto setBcard(int bcardId, MshowBcardDbto bcard);

}
