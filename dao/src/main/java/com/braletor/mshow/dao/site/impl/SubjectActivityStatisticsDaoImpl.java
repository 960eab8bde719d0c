/*
 * Reads and updates per-author activity statistics through named mapped statements on the
 * int-keyed site base DAO. Updates send an owner id with the activity and stick values, and reads
 * return a browse statistics view.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectActivityStatisticsDao;
import com.braletor.mshow.model.dbto.site.SubjectActivityStatisticsDbto;
import com.braletor.mshow.model.dto.BrowseStatisticsDto;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 活动统计表dao接口实现类
 *  */
@Component
public class SubjectActivityStatisticsDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectActivityStatisticsDbto> implements SubjectActivityStatisticsDao {

	@Override
	protected String getNamespace() {
		return SubjectActivityStatisticsDbto.class.getName();
	}

	/**
	 * Places the activity id (under the key ownerId) and act's stick, activity and browse values in
	 * a map, runs updateAtomAddByActivity, and returns the row count from the base update.
	 */
	@Override
	public int updateAtomAddByActivity(int activityId, SubjectActivityStatisticsDbto act){
		Map<String,Object> mapParams = new HashMap<String,Object>();
		mapParams.put("ownerId", activityId);
		mapParams.put("activityStickNum", act.getActivityStickNum());
		mapParams.put("activityNum", act.getActivityNum());
		mapParams.put("totalBrowseNum", act.getTotalBrowseNum());

		return super.update("updateAtomAddByActivity", mapParams);
	}

	/**
	 * authorId is passed unchanged as the parameter of the author-keyed statement, and the result is
	 * a BrowseStatisticsDto.
	 */
	@Override
	public BrowseStatisticsDto selectSubjectActivityStatisticsByAuthorId(Integer authorId) {
		return super.get(selectSubjectActivityStatisticsByAuthorId, authorId);
	}

	/**
	 * Statement id for the lookup; as a static constant it is shared by all instances.
	 */
	static final String selectSubjectActivityStatisticsByAuthorId = "selectSubjectActivityStatisticsByAuthorId";

}
