/*
 * Attention scores given to person cards, per kind of attention.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.PcardAttentScoreDbto;
import com.braletor.mshow.model.type.PcardAttentType;

import java.util.List;

public interface PcardAttentScoreDao extends IntSiteDefaultBaseDao<PcardAttentScoreDbto> {

	/**
	 * Every score of this kind of attention, the highest first. It runs its own statement, not
	 * selectByMap, so a Section the caller bound to the thread stays for its paging in memory.
	 */
	default List<PcardAttentScoreDbto> selectByScoreAttent(PcardAttentType attent) {
		MapParams params = MapParams.build().paramIfAbsent("attentType", attent).descBy("f_score");
		return getSqlSession().selectList(createStatement("selectByScoreAttent"), params);
	}
}
