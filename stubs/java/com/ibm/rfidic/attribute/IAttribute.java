package com.ibm.rfidic.attribute;

import com.ibm.rfidic.metadata.IAttributeMetaData;
import com.ibm.rfidic.value.IAttributeValue;

/**
 * Stand-in for the core library's attribute of an element.
 */
public interface IAttribute {

	String getName();

	IAttributeValue getAttributeValue();

	IAttributeMetaData getMetaData();

	Path getAttributePath();

	/**
	 * Where the attribute stands; the stand-in's path is the attribute's name.
	 */
	interface Path {
		String getPath();
	}
}
