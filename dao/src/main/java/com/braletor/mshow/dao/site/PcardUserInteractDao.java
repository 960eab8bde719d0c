/*
 * Users' interactions with person cards (collect ...), newest first.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.LongSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.PcardUserInteractDbto;
import com.braletor.mshow.model.type.PcardInteractType;

import java.util.List;

public interface PcardUserInteractDao extends LongSiteDefaultBaseDao<PcardUserInteractDbto> {

	/** The cards the user collected, the last collected first. */
	default List<PcardUserInteractDbto> selectByCollect(int userId) {
		return selectByMap(MapParams.build("actionUserId", userId).param("interactType", PcardInteractType.collect)
				.descBy("f_create_date").descBy("f_id"));
	}

	/** The user's interactions of this type with the card. */
	default List<PcardUserInteractDbto> selectInteract(PcardInteractType interactType, int userId, int pcardId) {
		return selectByMap(MapParams.build("actionUserId", userId).param("pcardId", pcardId)
				.param("interactType", interactType).descBy("f_create_date").descBy("f_id"));
	}

	/** Every interaction of the user with the card. */
	default List<PcardUserInteractDbto> selectByActionPcard(int userId, int pcardId) {
		return selectByMap(MapParams.build("actionUserId", userId).param("pcardId", pcardId)
				.descBy("f_create_date").descBy("f_id"));
	}
}
