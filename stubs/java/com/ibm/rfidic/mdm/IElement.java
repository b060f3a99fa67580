package com.ibm.rfidic.mdm;

import com.ibm.rfidic.attribute.IAttribute;

import java.util.List;

/**
 * Stand-in for the core library's master data element.
 */
public interface IElement {

	String getName();

	long getId();

	IAttribute getAttribute(String name);

	List<IAttribute> getAllAttributes();
}
