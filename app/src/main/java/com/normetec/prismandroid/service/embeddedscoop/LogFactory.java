/*
 * Hands out one shared ScoopLog, created when the class loads. Its log and error calls pass the
 * message, and any throwable, on to PrismLogs.
 */
package com.normetec.prismandroid.service.embeddedscoop;

import com.normetec.prismandroid.logs.PrismLogs;

/**
 * Gives the embedded scoop's log, written through PrismLogs.
 */
public class LogFactory {

	private static final ScoopLog LOG = new ScoopLog();

	public static ScoopLog getLog() {
		return LOG;
	}

	public static class ScoopLog {

		public void log(String message) {
			PrismLogs.log(message);
		}

		public void error(String message, Throwable throwable) {
			PrismLogs.log(message, throwable);
		}
	}
}
