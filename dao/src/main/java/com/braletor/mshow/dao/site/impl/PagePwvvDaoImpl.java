/*
 * Binds the page view statistics entity to the int-keyed site base DAO, using its class name as
 * the namespace.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.PagePwvvDao;
import com.braletor.mshow.model.dbto.site.PagePwvvDbto;

import org.springframework.stereotype.Component;

/**
 * 页面浏览量统计表dao接口实现类
 *  */
@Component
public class PagePwvvDaoImpl extends IntSiteDefaultBaseDaoImpl<PagePwvvDbto> implements PagePwvvDao {

	@Override
	protected String getNamespace() {
		return PagePwvvDbto.class.getName();
	}
}
