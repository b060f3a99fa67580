package com.ibm.rfidic.value;

/**
 * Stand-in for the core library's attribute value; its text is toString().
 */
public interface IAttributeValue {
}
