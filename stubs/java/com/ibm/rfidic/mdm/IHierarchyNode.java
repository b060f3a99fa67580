package com.ibm.rfidic.mdm;

import java.util.List;

/**
 * Stand-in for the core library's hierarchy node: an element and its child nodes.
 */
public interface IHierarchyNode {

	IElement getElement();

	List<IHierarchyNode> getChildren();
}
