/*
 * Records of person cards sent from one user to another, with the receiver's status and the
 * sender's forget flag.
 */
package com.braletor.mshow.dao.site;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.params.MapParams;
import com.braletor.mshow.dao.IntSiteDefaultBaseDao;
import com.braletor.mshow.model.dbto.site.PcardSendReceiveStatusDbto;
import com.braletor.mshow.model.type.ReceiveStatusType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface PcardSendReceiveStatusDao extends IntSiteDefaultBaseDao<PcardSendReceiveStatusDbto> {

	/** Records received by the user in these statuses, newest first; a null argument does not filter. */
	default List<PcardSendReceiveStatusDbto> selectReceiveRecordByFilter(Integer receiveUserId, Set<ReceiveStatusType> statuses) {
		if (statuses != null && statuses.isEmpty()) {
			return new ArrayList<>();
		}
		return selectByMap(MapParams.build().paramIfAbsent("receiveUserId", receiveUserId)
				.addInFieldIfAbsent("f_status", statuses).descBy("f_id"));
	}

	/** Records sent by the user in these statuses and forget state, newest first; a null argument does not filter. */
	default List<PcardSendReceiveStatusDbto> selectSendRecordByFilter(Integer senderUserId, Set<ReceiveStatusType> statuses, Boolean forget) {
		if (statuses != null && statuses.isEmpty()) {
			return new ArrayList<>();
		}
		return selectByMap(MapParams.build().paramIfAbsent("senderUserId", senderUserId)
				.addInFieldIfAbsent("f_status", statuses).paramIfAbsent("senderForget", forget).descBy("f_id"));
	}

	default int updateStatusById(int id, ReceiveStatusType status) {
		AssertUtil.assertMethodRequire(status, "status");
		return updateById(id, PcardSendReceiveStatusDbto.createSwitchStatus(status));
	}

	/** The sender forgets the record. */
	default int updateForgetById(int id) {
		PcardSendReceiveStatusDbto forget = new PcardSendReceiveStatusDbto();
		forget.setSenderForget(true);
		return updateById(id, forget);
	}
}
