/*
 * Unlike the other DAOs here, it extends the long-keyed site base DAO for the user interaction
 * entity, with the entity's class name as its namespace.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.LongSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.PcardUserInteractDao;
import com.braletor.mshow.model.dbto.site.PcardUserInteractDbto;

import org.springframework.stereotype.Component;

/**
 * 用户好友互动记录表dao接口实现类
 *  */
@Component
public class PcardUserInteractDaoImpl extends LongSiteDefaultBaseDaoImpl<PcardUserInteractDbto> implements PcardUserInteractDao {
	@Override
	protected String getNamespace() {
		return PcardUserInteractDbto.class.getName();
	}
}
