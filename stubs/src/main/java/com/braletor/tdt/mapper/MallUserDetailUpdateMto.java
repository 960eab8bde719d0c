// Replacement of the TDT message library: a user's profile update for the mall (fields set, fields removed).
package com.braletor.tdt.mapper;

import com.braletor.tdt.model.mq.MqTranAble;
import com.braletor.trace.model.dbto.UserDetailDbto;

import java.io.Serializable;
import java.util.Arrays;

import lombok.Getter;

@Getter
public class MallUserDetailUpdateMto implements MqTranAble, Serializable {
	private static final long serialVersionUID = 1L;
	private final int siteId;
	private final int userId;
	private final UserDetailDbto user;
	private final String[] removeFields;

	public MallUserDetailUpdateMto(int siteId, int userId, UserDetailDbto user, String... removeFields) {
		this.siteId = siteId;
		this.userId = userId;
		this.user = user;
		this.removeFields = removeFields == null ? new String[0] : removeFields;
	}

	@Override
	public String queueName() {
		return "fanout.mall.user.detail.update";
	}

	@Override
	public String toString() {
		return "MallUserDetailUpdateMto(siteId=" + siteId + ", userId=" + userId + ", user=" + user
				+ ", removeFields=" + Arrays.toString(removeFields) + ")";
	}
}
