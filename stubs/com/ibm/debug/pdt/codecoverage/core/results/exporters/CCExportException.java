/*
 * Stand-in for the code coverage tool's API: the host program that loads the PDF exporter
 * is not available here, so this file holds only what the exporter and the example use.
 */
package com.ibm.debug.pdt.codecoverage.core.results.exporters;

/**
 * Export failure; its message shows the message id and its parameters.
 */
public class CCExportException extends Exception {
	private static final long serialVersionUID = 1L;

	public CCExportException(String messageId, String... params) {
		super(params.length == 0 ? messageId : messageId + " " + String.join(", ", params));
	}
}
