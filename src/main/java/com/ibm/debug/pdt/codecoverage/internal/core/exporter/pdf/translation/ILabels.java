/*
 * Declares the keys for the PDF report's translated text. Each constant's value is the same text
 * as its name, so a key and the constant that names it can be matched in either direction.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.translation;

public interface ILabels 
{
	/**
	 * Titles for the table of contents and for the overall, summary and comparison reports.
	 */
	public static final String lblTableOfContentsTitle = "lblTableOfContentsTitle"; //$NON-NLS-1$
	public static final String lblOverallTestCoverageReport = "lblOverallTestCoverageReport"; //$NON-NLS-1$
	public static final String lblOverallSummaryReport = "lblOverallSummaryReport"; //$NON-NLS-1$
	public static final String lblComparisonReport = "lblComparisonReport"; //$NON-NLS-1$
	
	/**
	 * Titles for the module, file and branch sections. After them come the pieces of the page
	 * header and footer: date, page, the "of" in a page count, and the back-to-summary label.
	 */
	public static final String lblModuleReport = "lblModuleReport"; //$NON-NLS-1$
	public static final String lblFileReport = "lblFileReport"; //$NON-NLS-1$
	public static final String lblBranchReport = "lblBranchReport"; //$NON-NLS-1$
	public static final String lblDate = "lblDate"; //$NON-NLS-1$
	public static final String lblPage = "lblPage"; //$NON-NLS-1$
	public static final String lblOf = "lblOf"; //$NON-NLS-1$
	public static final String lblBackToSummary = "lblBackToSummary"; //$NON-NLS-1$
	
	public static final String lblCodeCoverageReport = "lblCodeCoverageReport"; //$NON-NLS-1$
	public static final String lblFileName = "lblFileName"; //$NON-NLS-1$
	
	/**
	 * Column and message labels for the coverage tables, including captions for the no-change,
	 * new-item, up and down icons.
	 */
	public static final String lblMethodName = "lblMethodName"; //$NON-NLS-1$
	public static final String lblCoveredLines = "lblCoveredLines"; //$NON-NLS-1$
	public static final String lblUncoveredLines = "lblUncoveredLines"; //$NON-NLS-1$
	public static final String lblTotalLines = "lblTotalLines"; //$NON-NLS-1$
	public static final String lblPercentageCoverage = "lblPercentageCoverage"; //$NON-NLS-1$
	public static final String lblErrorMessage = "lblErrorMessage"; //$NON-NLS-1$
	public static final String lblNoErrorMessage = "lblNoErrorMessage"; //$NON-NLS-1$
	public static final String lblSummary = "lblSummary"; //$NON-NLS-1$
	public static final String lblCurrentResult = "lblCurrentResult"; //$NON-NLS-1$
	public static final String lblPreviousResult = "lblPreviousResult"; //$NON-NLS-1$
	public static final String lblNoChangeIcon = "lblNoChangeIcon"; //$NON-NLS-1$
	public static final String lblNewItemIcon = "lblNewItemIcon"; //$NON-NLS-1$
	public static final String lblGoUpIcon = "lblGoUpIcon"; //$NON-NLS-1$
	public static final String lblGoDownIcon = "lblGoDownIcon"; //$NON-NLS-1$
	
	/**
	 * Section headings for the report information header.
	 */
	public static final String lblHeaderReportInfo = "lblHeaderReportInfo"; //$NON-NLS-1$
	public static final String lblHeaderOverallSummary = "lblHeaderOverallSummary"; //$NON-NLS-1$
	public static final String lblHeaderImportFile = "lblHeaderImportFile"; //$NON-NLS-1$
	public static final String lblHeaderCCSummary = "lblHeaderCCSummary"; //$NON-NLS-1$
	public static final String lblHeaderType = "lblHeaderType"; //$NON-NLS-1$
	public static final String lblHeaderAnalysisDate = "lblHeaderAnalysisDate"; //$NON-NLS-1$
	public static final String lblHeaderDefineProperties = "lblHeaderDefineProperties"; //$NON-NLS-1$
	
	/**
	 * Row titles for the report information and coverage rows; the Function, Line and Statement
	 * titles each have a matching Coverage variant.
	 */
	public static final String lblRowTitleReport = "lblRowTitleReport"; //$NON-NLS-1$
	public static final String lblRowTitleType = "lblRowTitleType"; //$NON-NLS-1$
	public static final String lblRowTitleGenDate = "lblRowTitleGenDate"; //$NON-NLS-1$
	public static final String lblRowTitle = "lblRowTitle"; //$NON-NLS-1$
	public static final String lblRowTitleFunction = "lblRowTitleFunction"; //$NON-NLS-1$
	public static final String lblRowTitleLine = "lblRowTitleLine"; //$NON-NLS-1$
	public static final String lblRowTitleStatement = "lblRowTitleStatement"; //$NON-NLS-1$
	public static final String lblRowTitleCoverage = "lblRowTitleCoverage"; //$NON-NLS-1$
	public static final String lblRowTitleFunctionCoverage = "lblRowTitleFunctionCoverage"; //$NON-NLS-1$
	public static final String lblRowTitleLineCoverage = "lblRowTitleLineCoverage"; //$NON-NLS-1$
	public static final String lblRowTitleStatementCoverage = "lblRowTitleStatementCoverage"; //$NON-NLS-1$
	
	/**
	 * Labels for the define-property default row and the filter string row.
	 */
	public static final String lblRowDefinePropertyDefault = "lblRowDefinePropertyDefault"; //$NON-NLS-1$
	public static final String lblRowFilterString = "lblRowFilterString"; //$NON-NLS-1$
	
}
