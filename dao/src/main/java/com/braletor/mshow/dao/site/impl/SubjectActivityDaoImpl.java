/*
 * Inserts an activity and, in the same transaction, increases the author's subject overview count
 * by one and creates the activity's statistics row, keyed by the activity id and holding its
 * author. The overview stores the author id as its pcardId. The returned count covers
 * only the activity insert and the statistics insert. createEmptyInstance gives a blank activity
 * whose start and end times are empty strings.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.SubjectActivityDao;
import com.braletor.mshow.dao.site.SubjectActivityStatisticsDao;
import com.braletor.mshow.dao.site.SubjectOverviewDao;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.dbto.site.SubjectActivityStatisticsDbto;
import com.braletor.mshow.model.dbto.site.SubjectOverviewDbto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 活动信息表dao接口实现类
 *  */
@Component
public class SubjectActivityDaoImpl extends IntSiteDefaultBaseDaoImpl<SubjectActivityDbto> implements SubjectActivityDao {

	/**
	 * Writes the statistics row that starts alongside each new activity.
	 */
	@Autowired
	private SubjectActivityStatisticsDao subjectActivityStatisticsDao;
	/**
	 * Receives the per-author increase in the activity count.
	 */
	@Autowired
	private SubjectOverviewDao subjectOverviewDao;

	@Override
	protected String getNamespace() {
		return SubjectActivityDbto.class.getName();
	}

	/**
	 * A failure in the overview increase or the statistics insert rolls back the activity insert,
	 * when the method is called through the Spring proxy.
	 */
	@Transactional
	public int insert(SubjectActivityDbto dbtoAfterHandle) {
		createMapData(dbtoAfterHandle);
		int num = super.insert(dbtoAfterHandle);
		SubjectOverviewDbto dbtoOverview = new SubjectOverviewDbto();
		dbtoOverview.setSubjectActivity(1);
		dbtoOverview.setPcardId(dbtoAfterHandle.getAuthorId());
		// The result of increase is not added to num, so a normal run returns 1 + 1 = 2.
		subjectOverviewDao.increase(dbtoOverview);
		SubjectActivityStatisticsDbto dbtoCount = new SubjectActivityStatisticsDbto();
		dbtoCount.setActivityNum(1);
		// The stick, browse and card totals start at zero, and the activity count starts at one.
		dbtoCount.setActivityStickNum(0);
		dbtoCount.setAuthorId(dbtoAfterHandle.getAuthorId());
		dbtoCount.setActivityId(dbtoAfterHandle.getId());
		dbtoCount.setTotalBrowseNum(0);
		dbtoCount.setTotalCardNum(0);
		num += subjectActivityStatisticsDao.insert(dbtoCount);
		return num;
	}

	private void createMapData(SubjectActivityDbto dbtoAfterHandle) {
	}

	@Override
	public SubjectActivityDbto createEmptyInstance() {
		// Each call builds a new object, and its times are empty strings rather than null.
		SubjectActivityDbto dbto = new SubjectActivityDbto();
		dbto.setEndTime("");
		dbto.setStartTime("");
		return dbto;
	}
}
