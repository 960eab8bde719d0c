/*
 * Binds the resource entity to the int-keyed site base DAO and supplies its namespace from the
 * entity class name.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.ResourseDao;
import com.braletor.mshow.model.dbto.site.ResourseDbto;

import org.springframework.stereotype.Component;

/**
 * 素材资源表dao接口实现类
 *  */
@Component
public class ResourseDaoImpl extends IntSiteDefaultBaseDaoImpl<ResourseDbto> implements ResourseDao {

	@Override
	protected String getNamespace() {
		return ResourseDbto.class.getName();
	}
}
