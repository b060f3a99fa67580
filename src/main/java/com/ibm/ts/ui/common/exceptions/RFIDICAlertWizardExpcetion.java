/*
 * Defines a subclass of RFIDICException whose constructors each delegate to the matching
 * superclass constructor, so it can be built from text, an IMessage, a cause, or a pairing of
 * these.
 */
package com.ibm.ts.ui.common.exceptions;

import com.ibm.rfidic.common.exceptions.RFIDICException;
import com.ibm.rfidic.utils.messages.IMessage;

public class RFIDICAlertWizardExpcetion extends RFIDICException {
	private static final long serialVersionUID = 1L;

	public RFIDICAlertWizardExpcetion() {
		super();
	}

	public RFIDICAlertWizardExpcetion(String message) {
		super(message);
	}

	/**
	 * Hands the IMessage object itself to RFIDICException instead of a ready-made string.
	 */
	public RFIDICAlertWizardExpcetion(IMessage iMessage) {
		super(iMessage);
	}

	public RFIDICAlertWizardExpcetion(String message, Throwable cause) {
		super(message, cause);
	}

	public RFIDICAlertWizardExpcetion(IMessage iMessage, Throwable cause) {
		super(iMessage, cause);
	}

	public RFIDICAlertWizardExpcetion(Throwable cause) {
		super(cause);
	}
}
