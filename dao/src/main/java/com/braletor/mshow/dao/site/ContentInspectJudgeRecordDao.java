/*
 * Records of content inspection judgements.
 */
package com.braletor.mshow.dao.site;

import com.braletor.mshow.dao.DaoSqlHelper;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.ContentInspectJudgeRecordDbto;

/**
 * Declares nothing itself; all methods come from the int-keyed site base DAO and the Integer-keyed
 * DaoSqlHelper.
 */
public interface ContentInspectJudgeRecordDao extends IntSiteDefaultBaseDao<ContentInspectJudgeRecordDbto>,
		DaoSqlHelper<Integer, ContentInspectJudgeRecordDbto> {

}
