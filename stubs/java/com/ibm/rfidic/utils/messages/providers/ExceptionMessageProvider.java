package com.ibm.rfidic.utils.messages.providers;

import com.ibm.rfidic.common.exceptions.RFIDICException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the core library's provider of the messages of an exception and its causes.
 */
public class ExceptionMessageProvider {
	private String lineBreak = "\n";

	public void setLineBreak(String lineBreak) {
		this.lineBreak = lineBreak;
	}

	/**
	 * One line per throwable of the cause chain: a catalogue message with its id, else the
	 * message, else the class name.
	 */
	public List<String> getMessageList(Throwable th) {
		List<String> messages = new ArrayList<String>();
		for (Throwable t = th; t != null; t = t.getCause()) {
			if (t instanceof RFIDICException && ((RFIDICException) t).getIMessage() != null) {
				messages.add(((RFIDICException) t).getIMessage().getIdAndMessage());
			} else if (t.getMessage() != null) {
				messages.add(t.getMessage());
			} else {
				messages.add(t.getClass().getName());
			}
		}
		return messages;
	}

	public String getConcatenatedMessages(Throwable th) {
		return String.join(lineBreak, getMessageList(th));
	}
}
