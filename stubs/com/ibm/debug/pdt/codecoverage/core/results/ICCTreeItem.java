/*
 * Stand-in for the code coverage tool's API: the host program that loads the PDF exporter
 * is not available here, so this file holds only what the exporter and the example use.
 */
package com.ibm.debug.pdt.codecoverage.core.results;

/**
 * A node of the results tree: a module, file, function (flow point) or branch point.
 */
public interface ICCTreeItem {
	String getName();

	/**
	 * @return the children, sorted by name
	 */
	ICCTreeItem[] getChildren();

	boolean isProperty(String key);

	Object getProperty(String key);

	void setProperty(String key, Object value);

	/**
	 * @return the messages of this item, each starting with its message id
	 */
	String[] getMessages();
}
