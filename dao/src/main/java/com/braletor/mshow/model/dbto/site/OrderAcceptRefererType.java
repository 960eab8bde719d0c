package com.braletor.mshow.model.dbto.site;

/** How a product order came to be accepted: a mini-program payment, or a staff member's switch. */
public enum OrderAcceptRefererType {
	mappPay, staffSwitch
}
