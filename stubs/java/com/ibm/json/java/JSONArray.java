package com.ibm.json.java;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Stand-in for the JSON library's array: a list, read and written by json-simple.
 */
public class JSONArray extends ArrayList<Object> implements JSONArtifact {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads a JSON array; whole numbers come back as Long.
	 */
	public static JSONArray parse(String text) throws IOException {
		JSONArray array = new JSONArray();
		try {
			array.addAll((List<?>) new JSONParser().parse(text));
		} catch (ParseException | ClassCastException e) {
			throw new IOException(e);
		}
		return array;
	}

	@Override
	public String serialize(boolean verbose) throws IOException {
		return JSONValue.toJSONString(this);
	}
}
