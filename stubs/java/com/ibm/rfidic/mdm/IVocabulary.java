package com.ibm.rfidic.mdm;

import java.util.List;

/**
 * Stand-in for the core library's vocabulary of elements.
 */
public interface IVocabulary {

	List<IElement> getAllElements();

	/**
	 * The element of that name, or null.
	 */
	IElement getElement(String name);
}
