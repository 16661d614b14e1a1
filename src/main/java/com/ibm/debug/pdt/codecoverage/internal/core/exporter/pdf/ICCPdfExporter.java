package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.ICCResult;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.ICCExporterInfo;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.ICCExporterSettings;

/**
 * The export calls of the PDF exporter.
 */
public interface ICCPdfExporter {

	/**
	 * Writes the report of one result to the destination, a file or a directory.
	 */
	public ICCExporterInfo exportResult(ICCResult ccapiResult, ICCExporterSettings settings, String destination, boolean logging) throws CCExportException;

	/**
	 * Writes the comparison report of two results: the current run, then the previous one.
	 */
	public ICCExporterInfo exportResults(ICCResult[] ccapiResult, ICCExporterSettings settings, String destination, boolean logging) throws CCExportException;
}
