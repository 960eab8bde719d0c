/*
 * Diaries written (or copied) by authors.
 */
package com.braletor.mshow.dao.site;

import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.dao.util.DaoMapParams;
import com.braletor.mshow.model.dbto.site.SubjectDiaryDbto;

import java.util.List;

public interface SubjectDiaryDao extends IntSiteDefaultBaseDao<SubjectDiaryDbto> {

	/** The author's diaries, newest first. */
	default List<SubjectDiaryDbto> selectByAuthor(int authorId) {
		return selectByMap(DaoMapParams.buildAuthorId(authorId).descBy("f_id"));
	}
}
