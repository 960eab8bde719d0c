/*
 * The statistics row of each person card (collects, browses, recommends ...).
 */
package com.braletor.mshow.dao.site;

import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.MshowPcardStatisticsDbto;
import com.braletor.mshow.model.dto.BrowseStatisticsDto;

public interface MshowPcardStatisticsDao extends IntSiteDefaultBaseDao<MshowPcardStatisticsDbto> {

	/** Adds the increment's counters to the card's statistics row inside the database. */
	int updateAtomAddByPcard(int pcardId, MshowPcardStatisticsDbto increment);

	/** Browse totals of the cards of one owner. */
	BrowseStatisticsDto selectPcardStatisticsByOwnerId(Integer ownerId);
}
