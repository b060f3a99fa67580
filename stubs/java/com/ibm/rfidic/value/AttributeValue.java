package com.ibm.rfidic.value;

/**
 * Stand-in for the core library's plain attribute value; its text is the stored text.
 */
public class AttributeValue implements IAttributeValue {
	private final String text;

	public AttributeValue(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
