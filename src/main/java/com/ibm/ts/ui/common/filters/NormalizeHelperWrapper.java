package com.ibm.ts.ui.common.filters;

import com.ibm.icu.text.Normalizer2;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Request wrapper whose parameter values come back in Unicode normalization form C, so that the
 * same text typed in two forms compares equal downstream.
 */
public class NormalizeHelperWrapper extends HttpServletRequestWrapper {

	public NormalizeHelperWrapper(HttpServletRequest request) {
		super(request);
	}

	@Override
	public String getParameter(String name) {
		return normalize(super.getParameter(name));
	}

	@Override
	public String[] getParameterValues(String name) {
		String[] values = super.getParameterValues(name);
		if (values == null) {
			return null;
		}
		// The values go into a new array, so the wrapped request's own array is not changed.
		String[] normalized = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			normalized[i] = normalize(values[i]);
		}
		return normalized;
	}

	private static String normalize(String value) {
		return value == null ? null : Normalizer2.getNFCInstance().normalize(value);
	}
}
