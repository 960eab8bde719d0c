package com.braletor.mshow.model.dbto.able;

import com.braletor.mshow.model.type.SubjectType;

/** Something that names one subject by type and id. */
public interface IsOneSubject {
	SubjectType showSubectType();

	Integer showSubjectId();
}
