package com.ibm.ts.ui.common.utils;

import com.ibm.rfidic.utils.messages.providers.ExceptionMessageProvider;

/**
 * Extension of ExceptionMessageProvider that uses the singleton pattern
 */
public class UIExceptionMessageProvider extends ExceptionMessageProvider {

	private static UIExceptionMessageProvider msgProvider = null;

	private UIExceptionMessageProvider() {
		// private so that only the singleton instance is used
	}

	public static synchronized UIExceptionMessageProvider getInstance() {
		if (msgProvider == null) {
			msgProvider = new UIExceptionMessageProvider();
		}
		return msgProvider;
	}

}
