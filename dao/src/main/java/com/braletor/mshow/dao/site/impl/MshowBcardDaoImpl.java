/*
 * Ties the B-card entity to the int-keyed site base DAO, giving only the namespace derived from
 * the entity class.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.MshowBcardDao;
import com.braletor.mshow.model.dbto.site.MshowBcardDbto;

import org.springframework.stereotype.Component;

/**
 * B卡信息表dao接口实现类
 *  */
@Component
public class MshowBcardDaoImpl extends IntSiteDefaultBaseDaoImpl<MshowBcardDbto> implements MshowBcardDao {

	@Override
	protected String getNamespace() {
		return MshowBcardDbto.class.getName();
	}
}
