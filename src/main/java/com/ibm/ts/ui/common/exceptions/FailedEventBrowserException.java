/*
 * Defines another checked exception that extends Exception directly, not EventBrowserException, so
 * a catch of one does not catch the other.
 */
package com.ibm.ts.ui.common.exceptions;

public class FailedEventBrowserException extends Exception {
	private static final long serialVersionUID = 1L;

	public FailedEventBrowserException() {
		super();
	}

	public FailedEventBrowserException(String message) {
		super(message);
	}

	public FailedEventBrowserException(Throwable cause) {
		super(cause);
	}

	public FailedEventBrowserException(String message, Throwable cause) {
		super(message, cause);
	}
}
