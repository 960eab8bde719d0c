package com.braletor.mshow.model.dbto.site;

import com.braletor.framework.model.dbto.style1.DbtoIntEntity;

import lombok.Getter;
import lombok.Setter;

/** A user's booth in the mall (at most one per user). */
@Getter
@Setter
public class UserMallBoothDbto extends DbtoIntEntity {
	private Integer userId;
	private String title;
}
