/*
 * Connects the card attention score entity to the int-keyed site base DAO, supplying only the
 * statement namespace from the entity class.
 */
package com.braletor.mshow.dao.site.impl;

import com.braletor.mshow.dao.impl.IntSiteDefaultBaseDaoImpl;
import com.braletor.mshow.dao.site.PcardAttentScoreDao;
import com.braletor.mshow.model.dbto.site.PcardAttentScoreDbto;

import org.springframework.stereotype.Component;

/**
 * 名片关注分值表dao接口实现类
 *  */
@Component
public class PcardAttentScoreDaoImpl extends IntSiteDefaultBaseDaoImpl<PcardAttentScoreDbto> implements PcardAttentScoreDao {

	@Override
	protected String getNamespace() {
		return PcardAttentScoreDbto.class.getName();
	}
}
