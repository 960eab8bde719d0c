/*
 * Ties the VIP server entity to the int-keyed site base DAO, using the entity's class name as the
 * namespace for its mapped statements.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.AccessVipServerDao;
import com.braletor.mshow.model.dbto.site.AccessVipServerDbto;

import org.springframework.stereotype.Component;

/**
 * 酷宝vip邀请码表dao接口实现类
 *  */
@Component
public class AccessVipServerDaoImpl extends IntSiteDefaultBaseDaoImpl<AccessVipServerDbto> implements AccessVipServerDao {

	@Override
	protected String getNamespace() {
		return AccessVipServerDbto.class.getName();
	}
}
