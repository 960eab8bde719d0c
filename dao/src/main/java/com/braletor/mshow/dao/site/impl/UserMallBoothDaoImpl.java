/*
 * Adds nothing to the inherited base DAO except the statement namespace, which is the fully
 * qualified UserMallBoothDbto class name.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.UserMallBoothDao;
import com.braletor.mshow.model.dbto.site.UserMallBoothDbto;

import org.springframework.stereotype.Component;

@Component
@SuppressWarnings("all")
public class UserMallBoothDaoImpl extends IntSiteDefaultBaseDaoImpl<UserMallBoothDbto> implements UserMallBoothDao {

	@Override
	protected String getNamespace() {
		return UserMallBoothDbto.class.getName();
	}

}
