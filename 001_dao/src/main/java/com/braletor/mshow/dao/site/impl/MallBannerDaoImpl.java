/*
 * Binds the banner entity to the int-keyed site base DAO. It declares a filtered selection that
 * takes a count, a subject type and a set of sex values.
 */
package com.braletor.mshow.dao.site.impl;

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
	public List<MallBannerDbto> selectByFilter(Integer num, SubjectType subjectType, Set<Integer> sexs) {
		return null;
	}
}
