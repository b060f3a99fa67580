package com.ibm.rfidic.metadata;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the core library's attribute metadata: the vocabularies an attribute draws from,
 * and its type.
 */
public interface IAttributeMetaData {

	String[] getVocabularies();

	Type getType();

	/**
	 * An attribute type; its id is the position of its name, as the master data file writes it,
	 * in NAMES.
	 */
	interface Type {
		List<String> NAMES = Arrays.asList("string", "int", "decimal", "boolean", "date");
		int INT = 1;
		int DECIMAL = 2;
		int BOOLEAN = 3;
		int DATE = 4;

		int getTypeId();
	}
}
