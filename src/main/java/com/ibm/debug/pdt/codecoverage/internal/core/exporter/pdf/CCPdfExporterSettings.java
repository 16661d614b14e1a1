package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCAbstractExporterSettings;

import java.io.File;

/**
 * Exporter Settings
 */

public class CCPdfExporterSettings extends CCAbstractExporterSettings {

	/* Add CCAPI settings */
	private boolean fLogging;
	private File fUserOptionFile;
	/**
	 * Matched case-insensitively against "pdf", "pdf branch" and "pdf compare"; null or any other
	 * value gives the plain report.
	 */
	private String fReportOption;
	/**
	 * Compared with "module"; any other value gives a file report.
	 */
	private String fReportType;
	private String fReportTitle;
	/**
	 * Kept as text; the source is printed only when it equals "true" in any case.
	 */
	private String fIncludeSource;
	private String fFilterString;
	
	/**
	 * Constructor for pdf exporter settings class
	 */
	public CCPdfExporterSettings(){
		// Logging starts off; exportResult overwrites it on every export.
		fLogging = false;
	}
	
	/**
	 * @return Logging Information for debugging
	 */
	public boolean isLogging(){
		return fLogging;
	}
	
	/**
	 * @param logging Logging Information for debugging
	 */
	public void setLogging(boolean logging) {
		fLogging = logging;
	}

	/**
	 * @param userOptionFile pdf options properties file
	 */
	public void setUserOptionFile(File userOptionFile) {	
		this.fUserOptionFile = userOptionFile;
	}

	/**
	 * @return User Option File
	 */
	public File getUserOptionFile(){
		
		return fUserOptionFile;
	}

	/**
	 * @return fReportOption Report option
	 */
	public String getReportOption() {
		return fReportOption;
	}

	/**
	 * @param reportOption Report option
	 */
	public void setReportOption(String reportOption) {
		fReportOption = reportOption;
	}

	/**
	 * @return fReportType Report type - file or module
	 */
	public String getReportType() {
		return fReportType;
	}

	/**
	 * @param reportType report type - file or module
	 */
	public void setReportType(String reportType) {
		fReportType = reportType;
	}

	/**
	 * @return fReportTitle Report title 
	 */
	public String getReportTitle() {
		return fReportTitle;
	}

	/**
	 * @param reportTitle Report title 
	 */
	public void setReportTitle(String reportTitle) {
		fReportTitle = reportTitle;
	}

	/**
	 * @return fIncludeSource source option
	 */
	public String getIncludeSource() {
		return fIncludeSource;
	}

	/**
	 * @param includeSource source option
	 */
	public void setIncludeSource(String includeSource) {
		fIncludeSource = includeSource;
	}

	/**
	 * @return fFilterString filter string
	 */
	public String getFilterString() {
		return fFilterString;
	}

	/**
	 * @param filterString filter string
	 */
	public void setFilterString(String filterString) {
		fFilterString = filterString;
	}
}
