/*
 * Defines a checked exception whose four constructors pass message and cause straight to
 * Exception, adding no state of its own.
 */
package com.ibm.ts.ui.common.exceptions;

public class EventBrowserException extends Exception {
	private static final long serialVersionUID = 1L;

	public EventBrowserException() {
		super();
	}

	public EventBrowserException(String message) {
		super(message);
	}

	public EventBrowserException(Throwable cause) {
		super(cause);
	}

	public EventBrowserException(String message, Throwable cause) {
		super(message, cause);
	}
}
