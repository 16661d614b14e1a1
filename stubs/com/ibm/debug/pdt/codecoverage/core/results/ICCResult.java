/*
 * Stand-in for the code coverage tool's API: the host program that loads the PDF exporter
 * is not available here, so this file holds only what the exporter and the example use.
 */
package com.ibm.debug.pdt.codecoverage.core.results;

public interface ICCResult {
	void clearFilters();

	/**
	 * Type 1 hides the modules and files that have no executable lines, until clearFilters.
	 */
	void addFilter(byte type, String[] values);

	ICCTreeItem[] getModules();

	ICCFile[] getFiles();

	ICCConstants.COVERAGE_LEVEL getLevel();

	ICCResultInfo getInfo();
}
