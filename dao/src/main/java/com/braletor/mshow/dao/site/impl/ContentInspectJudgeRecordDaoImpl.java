/*
 * Binds the content inspect judge record entity to the int-keyed site base DAO and its namespace,
 * and supplies blank instances of that entity.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.ContentInspectJudgeRecordDao;
import com.braletor.mshow.model.dbto.site.ContentInspectJudgeRecordDbto;

import org.springframework.stereotype.Component;

/**
 * 内容裁决记录表dao接口实现类
 *  */
@Component
public class ContentInspectJudgeRecordDaoImpl extends IntSiteDefaultBaseDaoImpl<ContentInspectJudgeRecordDbto> implements ContentInspectJudgeRecordDao {

	@Override
	protected String getNamespace() {
		return ContentInspectJudgeRecordDbto.class.getName();
	}

	/**
	 * Builds a new default-constructed entity on every call, so callers never share one blank
	 * object.
	 */
	@Override
	public ContentInspectJudgeRecordDbto createEmptyInstance() {
		return new ContentInspectJudgeRecordDbto();
	}

}
