/*
 * Replacement of the maker's framework date key: renders a date as the key of a time-bucketed record.
 */
package com.braletor.framework.util.date;

import java.util.Date;

public interface DateStringFormatInc {

	String getDateString(Date date);
}
