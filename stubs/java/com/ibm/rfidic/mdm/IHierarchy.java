package com.ibm.rfidic.mdm;

import java.util.List;

/**
 * Stand-in for the core library's hierarchy of elements.
 */
public interface IHierarchy {

	String getName();

	List<IHierarchyNode> getRootNodes();
}
