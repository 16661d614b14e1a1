/*
 * Stand-in for the code coverage tool's API: the host program that loads the PDF exporter
 * is not available here, so this file holds only what the exporter and the example use.
 */
package com.ibm.debug.pdt.codecoverage.core.results;

public interface ICCImportInfo {
	String getImportPath();

	String getImporterName();
}
