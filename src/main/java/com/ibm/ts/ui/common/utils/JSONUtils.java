package com.ibm.ts.ui.common.utils;

import com.ibm.json.java.JSONArray;

import java.util.List;

/**
 * JSON helpers for the servlet utilities
 */
public class JSONUtils {

	/**
	 * The strings as a JSON array, in order.
	 * 
	 * @param strings
	 * @return
	 */
	public static JSONArray convertStringList(List<String> strings) {
		JSONArray array = new JSONArray();
		// A null list makes addAll throw. An empty list gives an empty array.
		array.addAll(strings);
		return array;
	}
}
