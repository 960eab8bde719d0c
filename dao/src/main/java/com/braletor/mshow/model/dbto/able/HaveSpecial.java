package com.braletor.mshow.model.dbto.able;

/** Something that names one special. */
public interface HaveSpecial {
	Integer showSpecialId();
}
