package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.ICCFile;
import com.ibm.debug.pdt.codecoverage.core.results.ICCTreeItem;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.sysalto.report.Report;
import com.sysalto.report.reportTypes.Column;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Prints the per-file pages of the report, adding the source after each file's functions when that
 * option is on.
 */
public class CCPdfFileTable extends CCAbstractPdfTable implements  ICCPdfConstants {

	CCPdfFileTable(Report report_pdf) {
		super(report_pdf);
	}
	
	void printSummaryTable(ICCTreeItem[] data, ArrayList<Column> columns, String reportTitle) throws CCExportException {
		super.printHeader(reportTitle, columns);
		super.printSummaryTable(data, columns);
	}

	/**
	 * Print each method of each file one by one
	 * 
	 * @param sortedResults
	 * @param columns
	 * @throws CCExportException
	 */
	
	void printFunctionTable(ICCTreeItem[] sortedResults, ArrayList<Column> columns) throws CCExportException{
				
            // Each item is cast to ICCFile when source is printed, so the items must be files, not
            // modules.
            for (ICCTreeItem item : sortedResults){
				
				/* "print" property is used to know if we want to print in this particular node */
				if (!item.isProperty("toPrint") || !(Boolean)item.getProperty("toPrint")) //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				
				// Create a new page for each file 
				getReport().nextPage();
				
				super.printHeader(item.getName(),columns);
				
				/* print a file */
				super.printAllFunctions(item, columns, 0, null);

				/* source option ON */
				try {
					
					// The include-source option is read from the params held by
					// CCPropertyUtilities, not from the settings passed to the exporter.
					if ((Boolean.TRUE.toString()).equalsIgnoreCase(CCPropertyUtilities.getParams().getIncludeSource())){
						if (((ICCFile)item).isSourceAvailable()){
							// The last argument is false here and true in the branch report, where
							// the entire source is shown.
							CCPdfUtilities.printPDFSource(((ICCFile)item),((ICCFile)item).getStream(),getReport(),false);
							/* Update the hyperlink on table of summary back to source*/
							CCPdfUtilities.updateBoundaryRectLink(getReport(), getReport().getCurrentPosition());
						}
					}
				} catch (IOException e) {
					// A read failure only drops the source of this file; the remaining files are
					// still printed.
					e.printStackTrace();
				}
				// Cleared per file so that source links of one file do not carry over into the
				// next.
				CCPdfUtilities.clearLinkSourceInfo();
				
			}	
	}

	/**
	 * Make code coverage to branch code coverage
	 * @param sortedResults
	 * @param columns
	 * @throws CCExportException
	 */
	
	void printBranchFunctionTable(ICCTreeItem[] sortedResults, ArrayList<Column> columns) throws CCExportException{
         for (ICCTreeItem item : sortedResults){
				
				/* "print" property is used to know if we want to print in this particular node */
				if (!item.isProperty("toPrint") || !(Boolean)item.getProperty("toPrint")) //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				
				// Create a new page for each file 
				getReport().nextPage();
				
				super.printHeader(item.getName(),columns);
				
				/* print a file */
				super.printBranchAllFunctions(item, columns, 0);
				
				/* source option ON */
				try {
					if ((Boolean.TRUE.toString()).equalsIgnoreCase(CCPropertyUtilities.getParams().getIncludeSource())){
						if (((ICCFile)item).isSourceAvailable()){
							/* show entire source */
							CCPdfUtilities.printPDFSource(((ICCFile)item),((ICCFile)item).getStream(),getReport(),true);
							
							/* Update the hyperlink on table of summary back to source*/
							CCPdfUtilities.updateBoundaryRectLink(getReport(), getReport().getCurrentPosition());
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				CCPdfUtilities.clearLinkSourceInfo();
			}	
	}

	@Override
	void printCompareFunctionTable(ICCTreeItem[] currResults, ICCTreeItem[] prevResults, ArrayList<Column> columns) throws CCExportException{
		super.printCompareFunctionTable(currResults, prevResults, columns);
	}

	void printCompareSummaryTable(ICCTreeItem[] currResults, ICCTreeItem[] prevResults, ArrayList<Column> columns, String reportTitle) throws CCExportException{
		super.printHeader(reportTitle, columns);
		super.printCompareSummaryTable(currResults, prevResults, columns);
	}
}
