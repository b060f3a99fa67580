package com.ibm.rfidic.utils.globalization;

/**
 * Stand-in for the core library's label and value pair of a choice list.
 */
public class LabelValueBean {
	private final String label;
	private final String value;

	public LabelValueBean(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
