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

	public static UIExceptionMessageProvider getInstance() {
		// Lazy creation is unsynchronized, so concurrent first calls may each build an instance.
		if (msgProvider == null) {
			msgProvider = new UIExceptionMessageProvider();
		}
		return msgProvider;
	}

}
