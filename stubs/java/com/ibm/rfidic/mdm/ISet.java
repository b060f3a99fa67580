package com.ibm.rfidic.mdm;

import java.util.Collection;

/**
 * Stand-in for the core library's named set of elements.
 */
public interface ISet extends Collection<IElement> {

	String getName();
}
