/*
 * Reads and updates per-owner card statistics through named mapped statements on the int-keyed
 * site base DAO. Updates pass an owner id with counter values from the given entity, and reads
 * return a browse statistics view.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.MshowPcardStatisticsDao;
import com.braletor.mshow.model.dbto.site.MshowPcardStatisticsDbto;
import com.braletor.mshow.model.dto.BrowseStatisticsDto;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * mshow名片统计信息表dao接口实现类
 *  */
@Component
public class MshowPcardStatisticsDaoImpl extends IntSiteDefaultBaseDaoImpl<MshowPcardStatisticsDbto> implements MshowPcardStatisticsDao {

	@Override
	protected String getNamespace() {
		return MshowPcardStatisticsDbto.class.getName();
	}

	/**
	 * Packs the card id (under the key ownerId) and the recommend, care, Toutiao, collect and browse
	 * values from mps into a map, runs updateAtomAddByPcard, and returns the base update's row count.
	 */
	@Override
	public int updateAtomAddByPcard(int pcardId, MshowPcardStatisticsDbto mps){
		Map<String,Object> mapParams = new HashMap<String,Object>();
		mapParams.put("ownerId", pcardId);
		mapParams.put("cardRecommend", mps.getCardRecommend());
		mapParams.put("cardCare", mps.getCardCare());
		mapParams.put("cardToutiaoNum", mps.getCardToutiaoNum());
		mapParams.put("collectedNum", mps.getCollectedNum());
		mapParams.put("browseNumber", mps.getBrowseNumber());
		return super.update("updateAtomAddByPcard", mapParams);
	}

	/**
	 * Returns a BrowseStatisticsDto, not the statistics entity, using the statement id held in the
	 * field below.
	 */
	@Override
	public BrowseStatisticsDto selectPcardStatisticsByOwnerId(Integer ownerId) {
		return super.get(selectPcardsByOwnerId, ownerId);
	}

	/**
	 * Statement id for the owner lookup; as an instance field it is set when the object is
	 * constructed, before any call to the lookup.
	 */
	String selectPcardsByOwnerId = "selectPcardsByOwnerId";
}
