package com.braletor.mshow.model.dbto.able;

/** Something that names one activity. */
public interface HaveActivity {
	Integer showActivityId();
}
