package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.type.ReceiveStatusType;

import lombok.Getter;
import lombok.Setter;

/** A person card one user sent to another, with the receiver's answer and the sender's forget flag. */
@Getter
@Setter
public class PcardSendReceiveStatusDbto extends DbtoIntEntity {
	private Integer senderUserId;
	private Integer sendedPcardId;
	private Integer receiveUserId;
	private ReceiveStatusType status;
	private Boolean senderForget;

	/** A record (or update) holding only the given status. */
	public static PcardSendReceiveStatusDbto createSwitchStatus(ReceiveStatusType status) {
		PcardSendReceiveStatusDbto dbto = new PcardSendReceiveStatusDbto();
		dbto.setStatus(status);
		return dbto;
	}

	public void valiInsert() {
		AssertUtil.assertMethodRequire(senderUserId, "senderUserId");
		AssertUtil.assertMethodRequire(sendedPcardId, "sendedPcardId");
		AssertUtil.assertMethodRequire(receiveUserId, "receiveUserId");
		AssertUtil.assertMethodRequire(status, "status");
		AssertUtil.assertMethodRequire(senderForget != null, "senderForget不能为空");
	}
}
