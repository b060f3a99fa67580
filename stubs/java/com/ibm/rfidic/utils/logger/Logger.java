package com.ibm.rfidic.utils.logger;

import com.ibm.rfidic.messages.RFIDICMessages;

import java.util.logging.Level;

/**
 * Stand-in for the core library's logger: hands on to java.util.logging.
 */
public class Logger {
	private final java.util.logging.Logger log;

	private Logger(java.util.logging.Logger log) {
		this.log = log;
	}

	public static Logger getLogger(Class<?> type) {
		return new Logger(java.util.logging.Logger.getLogger(type.getName()));
	}

	public boolean isDebugEnabled() {
		return log.isLoggable(Level.FINE);
	}

	public void debug(String message) {
		log.fine(message);
	}

	/**
	 * Logs the catalogue text of the message id.
	 */
	public void info(int id, Object[] args) {
		if (log.isLoggable(Level.INFO)) {
			log.info(RFIDICMessages.getMessage(id, args).getIdAndMessage());
		}
	}

	public void error(String message) {
		log.severe(message);
	}
}
