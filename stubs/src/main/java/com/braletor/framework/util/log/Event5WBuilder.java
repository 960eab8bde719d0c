/*
 * Replacement of the maker's framework event log builder: a log line telling who, what, why, when and
 * the result of an event.
 */
package com.braletor.framework.util.log;

import com.braletor.framework.core.exception.StatusException;

public class Event5WBuilder {

	private final StringBuilder text = new StringBuilder();

	private Event5WBuilder(int level, String name) {
		text.append('[').append(level).append(':').append(name).append(']');
	}

	public static Event5WBuilder event(int level, String name) {
		return new Event5WBuilder(level, name);
	}

	public Event5WBuilder who(String fmt, Object... args) {
		return add("who", fmt, args);
	}

	public Event5WBuilder what(String fmt, Object... args) {
		return add("what", fmt, args);
	}

	public Event5WBuilder why(String fmt, Object... args) {
		return add("why", fmt, args);
	}

	public Event5WBuilder when(String fmt, Object... args) {
		return add("when", fmt, args);
	}

	public Event5WBuilder result(String fmt, Object... args) {
		return add("result", fmt, args);
	}

	private Event5WBuilder add(String part, String fmt, Object... args) {
		text.append(' ').append(part).append('=').append(StatusException.format(fmt, args));
		return this;
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
