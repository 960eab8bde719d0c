/*
 * Replacement of the maker's framework log levels: the level of key business events.
 */
package com.braletor.framework.util.log;

import org.apache.logging.log4j.Level;

public final class MiniLogLevel {

	private static final Level KEY_BIZ = Level.forName("KEYBIZ", 350);

	private MiniLogLevel() {
	}

	public static Level getKeyBizLog() {
		return KEY_BIZ;
	}
}
