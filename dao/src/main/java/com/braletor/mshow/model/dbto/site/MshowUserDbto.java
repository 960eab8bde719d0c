package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** The local row of a platform user, with a copy of the user's person card expiry. */
@Getter
@Setter
public class MshowUserDbto extends DbtoIntEntity {
	private Integer userId;
	private Date pcardExpireDate;
}
