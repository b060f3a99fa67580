/*
 * Defines a second RFIDICException subclass with six delegating constructors, so a handler that
 * catches RFIDICException also catches this type and the alert wizard exception.
 */
package com.ibm.ts.ui.common.exceptions;

import com.ibm.rfidic.common.exceptions.RFIDICException;
import com.ibm.rfidic.utils.messages.IMessage;

/**
 * An exception thrown when something went wrong within the UI wiring
 *
 */
public class RFIDICUIException extends RFIDICException {
	/**
	 * Fixed serialization version; serialized instances with a different value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public RFIDICUIException() {
		super();
	}

	public RFIDICUIException(String message) {
		super(message);
	}

	public RFIDICUIException(IMessage iMessage) {
		super(iMessage);
	}

	public RFIDICUIException(String message, Throwable cause) {
		super(message, cause);
	}

	public RFIDICUIException(IMessage iMessage, Throwable cause) {
		super(iMessage, cause);
	}

	public RFIDICUIException(Throwable cause) {
		super(cause);
	}
}
