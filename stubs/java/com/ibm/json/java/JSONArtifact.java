package com.ibm.json.java;

import java.io.IOException;

/**
 * Stand-in for the JSON library's common type of JSON objects and arrays.
 */
public interface JSONArtifact {

	/**
	 * The JSON text; the stand-in writes the same compact text for either flag.
	 */
	String serialize(boolean verbose) throws IOException;
}
