package com.ibm.rfidic.common.exceptions;

import com.ibm.rfidic.utils.messages.IMessage;

/**
 * Stand-in for the core library's checked exception, which may carry a catalogue message.
 */
public class RFIDICException extends Exception {
	private static final long serialVersionUID = 1L;

	private IMessage iMessage;

	public RFIDICException() {
		super();
	}

	public RFIDICException(String message) {
		super(message);
	}

	public RFIDICException(IMessage iMessage) {
		super(iMessage.getMessage());
		this.iMessage = iMessage;
	}

	public RFIDICException(String message, Throwable cause) {
		super(message, cause);
	}

	public RFIDICException(IMessage iMessage, Throwable cause) {
		super(iMessage.getMessage(), cause);
		this.iMessage = iMessage;
	}

	public RFIDICException(Throwable cause) {
		super(cause);
	}

	/**
	 * The catalogue message this exception was given, or null.
	 */
	public IMessage getIMessage() {
		return iMessage;
	}
}
