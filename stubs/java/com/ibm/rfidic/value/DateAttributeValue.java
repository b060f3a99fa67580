package com.ibm.rfidic.value;

/**
 * Stand-in for the core library's date attribute value.
 */
public class DateAttributeValue extends AttributeValue {

	public DateAttributeValue(String text) {
		super(text);
	}
}
