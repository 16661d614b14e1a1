/*
 * Stand-in for the code coverage tool's API: the host program that loads the PDF exporter
 * is not available here, so this file holds only what the exporter and the example use.
 */
package com.ibm.debug.pdt.codecoverage.core.results;

/**
 * Splits a message such as "ACRRDG7301W No source" into its id and its text.
 */
public class CCMessageUtilities {
	public static String getMessageId(String message) {
		int space = message.indexOf(" ");
		return space < 0 ? message : message.substring(0, space);
	}

	public static String getMessage(String message) {
		return message.substring(getMessageId(message).length()).trim();
	}
}
