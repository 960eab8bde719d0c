// Replacement of the trace library's user detail model: the profile fields a user update carries.
package com.braletor.trace.model.dbto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class UserDetailDbto implements Serializable {
	private static final long serialVersionUID = 1L;
	private String headUrl;
	private String nick;
	private String sign;

	/** True when at least one field is set. */
	public boolean haveChange() {
		return headUrl != null || nick != null || sign != null;
	}
}
