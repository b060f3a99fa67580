package com.ibm.json.java;

import java.io.IOException;
import java.util.HashMap;

import org.json.simple.JSONValue;

/**
 * Stand-in for the JSON library's object: a String-keyed map, written by json-simple.
 */
public class JSONObject extends HashMap<String, Object> implements JSONArtifact {
	private static final long serialVersionUID = 1L;

	@Override
	public String serialize(boolean verbose) throws IOException {
		return JSONValue.toJSONString(this);
	}
}
