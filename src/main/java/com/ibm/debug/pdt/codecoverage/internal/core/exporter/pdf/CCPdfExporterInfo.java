package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.exporters.ICCExporterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What an export did: where the report is written, and the messages for the caller to show.
 */
public class CCPdfExporterInfo implements ICCExporterInfo {

	private String fDestination;
	private List<String> fMessages = new ArrayList<String>();

	public CCPdfExporterInfo(String destination) {
		fDestination = destination;
	}

	/**
	 * Keeps the text of the message with its parameters filled in.
	 */
	public void addMessage(String id, String[] params) {
		fMessages.add(CCPropertyUtilities.getMessage(id, params));
	}

	public void setDestination(String destination) {
		fDestination = destination;
	}

	public String getDestination() {
		return fDestination;
	}

	public List<String> getMessages() {
		return fMessages;
	}
}
