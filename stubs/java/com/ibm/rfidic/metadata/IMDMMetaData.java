package com.ibm.rfidic.metadata;

/**
 * Stand-in for the core library's metadata of a master data entity.
 */
public interface IMDMMetaData {

	String getEntityName();
}
