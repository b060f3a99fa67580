package com.ibm.rfidic.utils.messages;

/**
 * Stand-in for the core library's catalogue message.
 */
public interface IMessage {

	/**
	 * The text, formatted with its arguments.
	 */
	String getMessage();

	/**
	 * The message id followed by the text.
	 */
	String getIdAndMessage();
}
