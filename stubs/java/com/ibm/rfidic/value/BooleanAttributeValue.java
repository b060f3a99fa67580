package com.ibm.rfidic.value;

/**
 * Stand-in for the core library's boolean attribute value.
 */
public class BooleanAttributeValue extends AttributeValue {

	public BooleanAttributeValue(String text) {
		super(text);
	}
}
