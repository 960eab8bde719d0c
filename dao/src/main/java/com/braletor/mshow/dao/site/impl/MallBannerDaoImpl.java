/*
 * Binds the banner entity to the int-keyed site base DAO. Its filtered selection takes an author
 * id, a subject type and a set of subject ids.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.MallBannerDao;
import com.braletor.mshow.model.dbto.site.MallBannerDbto;
import com.braletor.mshow.model.type.SubjectType;

import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * CL商城Banner表dao接口实现类
 *  */
@Component
public class MallBannerDaoImpl extends IntSiteDefaultBaseDaoImpl<MallBannerDbto> implements MallBannerDao {

	/**
	 * Returns the banner entity's class name as its statement namespace.
	 */
	@Override
	protected String getNamespace() {
		return MallBannerDbto.class.getName();
	}

	@Override
	public List<MallBannerDbto> selectByFilter(Integer authorId, SubjectType subjectType, Set<Integer> subjectIds) {
		// The callers hand in the author id, the subject type and the subject ids; a null leaves
		// that filter out.
		return selectByMap(MapParams.build().paramIfAbsent("authorId", authorId).paramIfAbsent("subjectType", subjectType)
				.addInFieldIfAbsent("f_subject_id", subjectIds).descBy("f_id"));
	}
}
