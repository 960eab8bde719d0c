package com.braletor.mshow.model.type;

/** Use state of a product order: locked until paid, then unused until applied, then used. */
public enum UseStatusType {
	lock, unused, used
}
