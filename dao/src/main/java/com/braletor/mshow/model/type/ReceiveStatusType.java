package com.braletor.mshow.model.type;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.StatusCode;

/** Status of a sent person card at its receiver: waiting, then accept or refuse (final). */
public enum ReceiveStatusType {
	waiting, accept, refuse;

	/** Returns next when this status may move to it, else throws BadReqException(code, fmt, args). */
	public ReceiveStatusType valiNext(ReceiveStatusType next, StatusCode code, String fmt, Object... args) {
		if (this != waiting || (next != accept && next != refuse)) throw new BadReqException(code, fmt, args);
		return next;
	}
}
