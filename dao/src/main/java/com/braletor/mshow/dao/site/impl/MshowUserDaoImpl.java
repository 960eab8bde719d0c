/*
 * Ties the user entity to the int-keyed site base DAO; only the namespace is given, and the rest
 * is inherited.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.MshowUserDao;
import com.braletor.mshow.model.dbto.site.MshowUserDbto;

import org.springframework.stereotype.Component;

/**
 * 用户信息表dao接口实现类
 *  */
@Component
public class MshowUserDaoImpl extends IntSiteDefaultBaseDaoImpl<MshowUserDbto> implements MshowUserDao {

	@Override
	protected String getNamespace() {
		return MshowUserDbto.class.getName();
	}
}
