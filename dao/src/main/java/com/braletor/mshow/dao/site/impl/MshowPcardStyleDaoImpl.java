/*
 * Binds the card style entity to the int-keyed site base DAO, supplying only its namespace from
 * the entity class name.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.MshowPcardStyleDao;
import com.braletor.mshow.model.dbto.site.MshowPcardStyleDbto;

import org.springframework.stereotype.Component;

/**
 * mshow名片样式表dao接口实现类
 *  */
@Component
public class MshowPcardStyleDaoImpl extends IntSiteDefaultBaseDaoImpl<MshowPcardStyleDbto> implements MshowPcardStyleDao {

	@Override
	protected String getNamespace() {
		return MshowPcardStyleDbto.class.getName();
	}
}
