/*
 * Holds a fixed notice text as a constant in a class that cannot be instantiated.
 */
package com.ibm.ts.ui.common;

/**
 * Copyright declarations for the application
 */
public class Copyright {

	/**
	 * Compile-time constant built from concatenated literals, with lines separated by newline
	 * characters.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-O98\n"
			+ "(c) Copyright IBM Corp. 2011 All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with\n"
			+ "IBM Corp.";

	private Copyright() {
		// prevent default constructor
	}

}
