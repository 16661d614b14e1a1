/*
 * Exports code coverage results to a PDF report through the sysalto report library. exportResult
 * turns the destination into a concrete .pdf file, records info messages, stores the settings in a
 * static field and picks a generator from the report option. exportResults does the same for a
 * pair of results and then builds a comparison report. All three generators lay out pages in the
 * same order: header and footer, overall summary, table of contents, per-file or per-module
 * tables, then link updates and rendering. The generators read settings through getPdfSettings, so
 * exportResult must run first, and every instance sees the settings of the latest export.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.IAPIMessageConstants;
import com.ibm.debug.pdt.codecoverage.core.results.ICCResult;
import com.ibm.debug.pdt.codecoverage.core.results.ICCTreeItem;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCAbstractExporter;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.ICCExporterInfo;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.ICCExporterSettings;
import com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.translation.ILabels;
import com.sysalto.render.PdfNativeFactory;
import com.sysalto.report.Report;
import com.sysalto.report.reportTypes.Column;
import com.sysalto.report.reportTypes.LetterFormat;
import com.sysalto.report.reportTypes.ReportPageOrientation;
import com.sysalto.report.util.PdfFactory;
import com.sysalto.report.util.PersistenceFactory;
import com.sysalto.report.util.PersistenceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * PDF exporter class ICCExporter 
 */
@SuppressWarnings("rawtypes")
public class CCPdfExporter extends CCAbstractExporter implements ICCPdfExporter, ICCPdfConstants, IAPIMessageConstants, ILabels {
	
	/**
	 * Exporter name
	 */
	public static final String CCEXPORTERTYPE = "CCPDF";
		
	public static final String CCPDF_SUFFIX = "pdf"; //$NON-NLS-1$
	/**
	 * Appended to destinations that lack it, and used in generated file names.
	 */
	public static final String CCPDF_EXTENSION = "." + CCPDF_SUFFIX;
	
	/**
	 * Static, so all instances share it, including the short-lived ones the generators create to
	 * get a persistence factory; it stays null until exportResult runs.
	 */
	private static CCPdfExporterSettings fPdfSettings = null;
	
	/**
	 * Default constructor for PDF exporter
	 */
	public CCPdfExporter(){
		super("PDF exporter");
	}
	
	@Override
	public String getType()
	{
		return CCEXPORTERTYPE;
	}

	@Override
	public ICCExporterSettings getSettings(){
		// Returns a new settings object on each call, so default settings are never shared between
		// exports.
		return new CCPdfExporterSettings();
	}
	
	public CCPdfExporterSettings getPdfSettings()
	{
		return fPdfSettings;
	}

	public ICCExporterInfo exportResult(ICCResult ccapiResult, ICCExporterSettings settings,  String destination, boolean logging) throws CCExportException{
		// A settings object of another class fails this cast with a ClassCastException; null
		// passes the cast and is replaced by defaults below.
		fPdfSettings = (CCPdfExporterSettings)settings;
		if (settings == null){
			fPdfSettings = (CCPdfExporterSettings)getSettings();//defaultsettings
		}

		/* Turn logging on or off */
		fPdfSettings.setLogging(logging);
		
		// The branches below settle the output file: a directory gets a generated name, an
		// existing file is used as given, and a new file needs an existing parent directory.
		CCPdfExporterInfo info = new CCPdfExporterInfo(destination);
		File pdfFile = new File(destination);
		if(pdfFile.isDirectory()){
			if (!pdfFile.exists()){
				info.addMessage("ACRRDG7221E", new String[]{pdfFile.getPath()}); //$NON-NLS-1$
				throw new CCExportException("ACRRDG7221E",pdfFile.getPath()); //$NON-NLS-1$
			}
			// Inside a directory the file is named ccpdf_yyyyMMdd_HHmmss.pdf, so two exports to
			// the same directory get different names only if they are at least one second apart.
			String dataTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			String pdfFileName = String.format("ccpdf_%s%s", dataTimeStamp, CCPDF_EXTENSION); //$NON-NLS-1$
			pdfFile = new File(destination + File.separatorChar  + pdfFileName);
			info.addMessage("ACRRDG7219I", new String[]{pdfFile.getPath()}); //$NON-NLS-1$
		} else {
			if (pdfFile.exists()){
				info.addMessage("ACRRDG7218I", new String[]{pdfFile.getPath()}); //$NON-NLS-1$
			} else {
				// The parent directory of a new file is not created; if it is missing, the export
				// stops with ACRRDG7221E naming that directory.
				File parentDir = pdfFile.getAbsoluteFile().getParentFile();
				if (!parentDir.exists()){
					info.addMessage("ACRRDG7221E", new String[]{parentDir.getPath()}); //$NON-NLS-1$
					throw new CCExportException("ACRRDG7221E",parentDir.getPath()); //$NON-NLS-1$
				} else {
					// The suffix check is case-sensitive: "out/report" becomes "out/report.pdf",
					// while "out/report.PDF" becomes "out/report.PDF.pdf".
					if (!pdfFile.getName().endsWith(CCPDF_EXTENSION)){
						pdfFile = new File(destination+CCPDF_EXTENSION);
					}
					info.addMessage("ACRRDG7218I", new String[]{pdfFile.getPath()}); //$NON-NLS-1$
				}
			}
		}
		// Records the final path, including any generated name or added suffix; exportResults
		// reads it back to place the comparison report.
		info.setDestination(pdfFile.getPath());
		
		// Runs the three CCPdfUtilities clear calls before any page is built, so each export
		// starts from the state they set rather than from records left by an earlier export.
		CCPdfUtilities.clearTableSummaryLinkInfo();
		CCPdfUtilities.clearTableOfContentInfo();
		CCPdfUtilities.clearLinkSourceInfo();
		
		if(fPdfSettings.getReportOption()!= null)
		{
			// The option is matched in lower case, so "PDF Branch" selects the branch report; a
			// null option or any unmatched text falls back to the plain report.
			switch(fPdfSettings.getReportOption().toLowerCase())
			{
				case "pdf branch": //$NON-NLS-1$
					generateBranchCodeCoveragePDF( ccapiResult, pdfFile);
					break;
				case "pdf": //$NON-NLS-1$
					generatePDF(ccapiResult, pdfFile);
					break;
				// This method writes nothing for the compare option; exportResults builds that
				// report after calling this method.
				case "pdf compare": //$NON-NLS-1$
					//see overloaded method
					break;
				default:
					generatePDF(ccapiResult, pdfFile);
					break;
			}
		}
		else
		{
			generatePDF(ccapiResult, pdfFile);
		}
		
		return info;
	}
	

	public ICCExporterInfo exportResults(ICCResult[] ccapiResult, ICCExporterSettings settings, String destination,boolean logging) throws CCExportException {
		ICCExporterInfo info = null;
		// Exactly two results are accepted, the first taken as the current run and the second as
		// the previous one. The first goes through exportResult, which resolves the path and, for
		// a non-compare option, writes a report there; the comparison report then goes to the path
		// recorded in the returned info.
		if(ccapiResult.length == 2)
		{	
			info = exportResult(ccapiResult[0], settings, destination,logging);
			generateComparisonPDF(ccapiResult[0], ccapiResult[1], new File(info.getDestination()));	
		}
		else
		{
			// Any other count, including an empty array, fails with ACRRDG7221E before the
			// destination is examined.
			throw new CCExportException("ACRRDG7221E"); //$NON-NLS-1$
		}
		return info;
	}

	public void generatePDF(ICCResult ccapiResult, File pdfOutputPath) throws CCExportException{	//NOSONAR
		
		// Parameters come from the settings stored by exportResult, so this method relies on an
		// export having set them first.
		CCPdfParams fParams = CCPropertyUtilities.resolveParams(getPdfSettings());
		String reportType = fParams.getReportType();
		String reportTitle = fParams.getReportTitle();
		
		PdfFactory pdfFactory = new PdfNativeFactory();
		// The new exporter instance only supplies a persistence factory; settings are still read
		// from the shared static field.
		PersistenceFactory factory = new CCPdfExporter().getPersistenceFactory();
		
		// Creates a portrait, letter-size report at the absolute output path.
		Report report_pdf = Report.create(pdfOutputPath.getAbsolutePath(), ReportPageOrientation.PORTRAIT (), pdfFactory, new LetterFormat(), factory);
		
		CCPdfUtilities.addReportHeader(report_pdf);
		CCPdfUtilities.addReportFooter(report_pdf);

		ArrayList<Column> fColumns;
		// The second column has an empty heading; all three generators build these same six
		// columns.
		String[] columnName = { CCPropertyUtilities.getLabel("lblMethodName"), "", CCPropertyUtilities.getLabel("lblPercentageCoverage"), CCPropertyUtilities.getLabel("lblCoveredLines"), CCPropertyUtilities.getLabel("lblUncoveredLines"), CCPropertyUtilities.getLabel("lblTotalLines") }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		fColumns = CCPdfUtilities.createColumns(FLEX_TABLE, columnName);

		ICCTreeItem[] sortedResults = null;
	
		/* Filter results */
		ccapiResult.clearFilters();
		// Starts from a single filter. The module branch removes it when hideEmptyModule equals
		// "false" in any case, and file reports always keep it.
		ccapiResult.addFilter((byte) 1, new String[0]);
	
		// Any report type other than "module", compared case-insensitively, lists files.
		switch (reportType.toLowerCase()){
			case "module": //$NON-NLS-1$
				if (fParams.getHideEmptyModule().equalsIgnoreCase(Boolean.FALSE.toString())) {
					/* Filter results */
					ccapiResult.clearFilters();
				}
				sortedResults = CCPdfUtilities.sortResults(ccapiResult.getModules());
				break;
			default:
				sortedResults = CCPdfUtilities.sortResults(ccapiResult.getFiles());
		}

		// Find all nodes that should be printed
		CCPdfUtilities.annotateNodes(sortedResults);
	
		// The calls below fix the page layout: the overall summary comes first, the table of
		// contents gets its own page, and the tables begin on a new page.
		report_pdf.nextLine(3);
		String filterString = getPdfSettings().getFilterString();
		CCPdfOverallSummaryTable table = new CCPdfOverallSummaryTable(report_pdf);	
		// No previous result is passed here; only generateComparisonPDF supplies one.
		table.printOverallSummary(ccapiResult, null, pdfOutputPath, CCPdfUtilities.getOverallSummaryTitle(reportTitle),reportType,filterString);
		
		report_pdf.nextPage();
		
		CCPdfUtilities.printPDFTableOfContents(report_pdf, sortedResults, reportTitle);
		
		report_pdf.nextPage();
	
		switch (reportType.toLowerCase()){
			case "module": //$NON-NLS-1$
				CCPdfModuleTable moduleTable = new CCPdfModuleTable(report_pdf);
				moduleTable.printSummaryTable(sortedResults, fColumns, CCPdfUtilities.getFunctionSummaryTitle(reportTitle));
				moduleTable.printFunctionTable(sortedResults, fColumns);
				updateHyperLink_clearHashMap_renderReport(report_pdf);

				break;
			default:
				CCPdfFileTable fileTable = new CCPdfFileTable(report_pdf);
                // Each table prints its summary first and then the per-item function tables,
                // before the links are updated and the report is rendered.
                fileTable.printSummaryTable(sortedResults, fColumns, CCPdfUtilities.getFunctionSummaryTitle(reportTitle));	
				fileTable.printFunctionTable(sortedResults, fColumns);
				updateHyperLink_clearHashMap_renderReport(report_pdf);

		}
	}

	public void generateBranchCodeCoveragePDF(ICCResult ccapiResult, File pdfOutputPath) throws CCExportException{	//NOSONAR
	
		CCPdfParams fParams = CCPropertyUtilities.resolveParams(getPdfSettings());
		String reportType = fParams.getReportType();
		/**
		 * Different from normal report, branch coverage report will contains additional "BRANCH REPORT" keyword
		 */
		String reportTitle = fParams.getReportTitle() + CCPropertyUtilities.getLabel("lblBranchReport") + " "; //$NON-NLS-1$ //$NON-NLS-2$
		
		PdfFactory pdfFactory = new PdfNativeFactory();
		PersistenceFactory factory = new CCPdfExporter().getPersistenceFactory();
		
		Report report_pdf = Report.create(pdfOutputPath.getAbsolutePath(), ReportPageOrientation.PORTRAIT (), pdfFactory, new LetterFormat(), factory);
		
		CCPdfUtilities.addReportHeader(report_pdf);
		CCPdfUtilities.addReportFooter(report_pdf);

		ArrayList<Column> fColumns;
		String[] columnName = { CCPropertyUtilities.getLabel("lblMethodName"), "", CCPropertyUtilities.getLabel("lblPercentageCoverage"), CCPropertyUtilities.getLabel("lblCoveredLines"), CCPropertyUtilities.getLabel("lblUncoveredLines"), CCPropertyUtilities.getLabel("lblTotalLines") }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		fColumns = CCPdfUtilities.createColumns(FLEX_TABLE, columnName);

		ICCTreeItem[] sortedResults = null;
	
		// Unlike generatePDF, no filter is applied here, so the module or file lists come straight
		// from the result.
		switch (reportType.toLowerCase()){
			case "module": //$NON-NLS-1$
				sortedResults = CCPdfUtilities.sortResults(ccapiResult.getModules());
				break;
			default:
				sortedResults = CCPdfUtilities.sortResults(ccapiResult.getFiles());
		}
 
		// Find all nodes that should be printed
		CCPdfUtilities.annotateNodes(sortedResults);
		
		report_pdf.nextLine(3);
		String filterString = getPdfSettings().getFilterString();
		CCPdfOverallSummaryTable table = new CCPdfOverallSummaryTable(report_pdf);	
		table.printOverallSummary(ccapiResult, null, pdfOutputPath, CCPdfUtilities.getOverallSummaryTitle(reportTitle),reportType,filterString);
		
		report_pdf.nextPage();
		
		CCPdfUtilities.printPDFTableOfContents(report_pdf, sortedResults, reportTitle);
		
		report_pdf.nextPage();

		switch (reportType.toLowerCase()){
			case "module": //$NON-NLS-1$
				CCPdfModuleTable moduleTable = new CCPdfModuleTable(report_pdf);
				moduleTable.printSummaryTable(sortedResults, fColumns, CCPdfUtilities.getFunctionSummaryTitle(reportTitle));
				// The branch variants of the function tables replace the line tables; the summary
				// table is printed the same way as in generatePDF.
				moduleTable.printBranchFunctionTable(sortedResults, fColumns);
				updateHyperLink_clearHashMap_renderReport(report_pdf);
				break;
			default:
				CCPdfFileTable fileTable = new CCPdfFileTable(report_pdf);
				fileTable.printSummaryTable(sortedResults, fColumns, CCPdfUtilities.getFunctionSummaryTitle(reportTitle));	
				fileTable.printBranchFunctionTable(sortedResults, fColumns);
				updateHyperLink_clearHashMap_renderReport(report_pdf);
		}
	}

	public void generateComparisonPDF(ICCResult currentResults, ICCResult prevResults, File pdfOutputPath) throws CCExportException{
		
		CCPdfParams fParams = CCPropertyUtilities.resolveParams(getPdfSettings());
		String reportType = fParams.getReportType();
		/**
		 * Different from normal report, comparison report will contains additional "Compare REPORT" keyword
		 */
		String reportTitle = fParams.getReportTitle() + CCPropertyUtilities.getLabel("lblComparisonReport"); //$NON-NLS-1$
		
		PdfFactory pdfFactory = new PdfNativeFactory();
		PersistenceFactory factory = new CCPdfExporter().getPersistenceFactory();
		
		Report report_pdf = Report.create(pdfOutputPath.getAbsolutePath(), ReportPageOrientation.PORTRAIT (), pdfFactory, new LetterFormat(), factory);
	
		CCPdfUtilities.addReportHeader(report_pdf);
		CCPdfUtilities.addReportFooter(report_pdf);

		ArrayList<Column> fColumns;
		String[] columnName = { CCPropertyUtilities.getLabel("lblMethodName"), "", CCPropertyUtilities.getLabel("lblPercentageCoverage"), CCPropertyUtilities.getLabel("lblCoveredLines"), CCPropertyUtilities.getLabel("lblUncoveredLines"), CCPropertyUtilities.getLabel("lblTotalLines") }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		fColumns = CCPdfUtilities.createColumns(FLEX_TABLE, columnName);

		ICCTreeItem[] sortedCurrResults = null;
		ICCTreeItem[] sortedPrevResults = null;
	
		// Both runs are sorted, but only the current items are annotated and listed in the table
		// of contents.
		if (reportType.equalsIgnoreCase("module")){ //$NON-NLS-1$
			sortedCurrResults = CCPdfUtilities.sortResults(currentResults.getModules());
			sortedPrevResults = CCPdfUtilities.sortResults(prevResults.getModules());
		}else{
			sortedCurrResults = CCPdfUtilities.sortResults(currentResults.getFiles());
			sortedPrevResults = CCPdfUtilities.sortResults(prevResults.getFiles());
		}
		
		// Find all nodes that should be printed
		CCPdfUtilities.annotateNodes(sortedCurrResults);
	
		report_pdf.nextLine(3);
		String filterString = getPdfSettings().getFilterString();
		CCPdfOverallSummaryTable table = new CCPdfOverallSummaryTable(report_pdf);	
		// The previous result reaches the overall summary as well as the comparison tables below.
		table.printOverallSummary(currentResults, prevResults, pdfOutputPath, CCPdfUtilities.getOverallSummaryTitle(reportTitle),reportType,filterString);
		
		report_pdf.nextPage();
		
		CCPdfUtilities.printPDFTableOfContents(report_pdf, sortedCurrResults, reportTitle);
		
		report_pdf.nextPage();

		switch (reportType.toLowerCase()){
			case "module": //$NON-NLS-1$
				CCPdfModuleTable moduleTable = new CCPdfModuleTable(report_pdf);
				moduleTable.printCompareSummaryTable(sortedCurrResults, sortedPrevResults, fColumns, CCPdfUtilities.getFunctionSummaryTitle(reportTitle));
				moduleTable.printCompareFunctionTable(sortedCurrResults, sortedPrevResults,fColumns);
				updateHyperLink_clearHashMap_renderReport(report_pdf);
				break;
			default:
				CCPdfFileTable fileTable = new CCPdfFileTable(report_pdf);
				fileTable.printCompareSummaryTable(sortedCurrResults, sortedPrevResults, fColumns, CCPdfUtilities.getFunctionSummaryTitle(reportTitle));	
				fileTable.printCompareFunctionTable(sortedCurrResults, sortedPrevResults, fColumns);
				updateHyperLink_clearHashMap_renderReport(report_pdf);
		}
	}
	
	/**
	 * Called once for each report, after all tables are printed. The table-of-contents and summary
	 * links are updated against the current end position, their records are cleared so the next
	 * report starts empty, and the report is rendered last so the output includes the updated
	 * links.
	 */
	private void updateHyperLink_clearHashMap_renderReport(Report report)
	{
		CCPdfUtilities.updateTableOfContentLink(report, report.getCurrentPosition());
		CCPdfUtilities.updateTableOfSummaryLink(report, report.getCurrentPosition());
		CCPdfUtilities.clearTableSummaryLinkInfo();
		CCPdfUtilities.clearTableOfContentInfo();
		report.render();
	}

	/**
	 * Each open() call creates a new PersistenceStore and opens it before returning it;
	 * getPersistence returns a new store that has not been opened.
	 */
	public PersistenceFactory getPersistenceFactory() {
		return new PersistenceFactory() {
			public PersistenceUtil open() {
				PersistenceUtil p = getPersistence();
				p.open();
				return p;
			}

			public PersistenceUtil getPersistence() {
				return new PersistenceStore();
			}
		};
	}
}
