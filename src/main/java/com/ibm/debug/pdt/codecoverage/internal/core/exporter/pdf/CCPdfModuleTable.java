/*
 * Prints the per-module coverage tables into a shared Report and leaves header and row layout to
 * the abstract table base class. The summary and compare methods print a header and then hand off
 * to the base class. The function and branch variants go through each module flagged "toPrint":
 * each starts a new page, prints a header and the module's function rows, and when the
 * includeSource parameter is "true" walks the module's tree to print file source, then clears the
 * source link info before the next module.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.ICCFile;
import com.ibm.debug.pdt.codecoverage.core.results.ICCTreeItem;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.sysalto.report.Report;
import com.sysalto.report.reportTypes.Column;

import java.io.IOException;
import java.util.ArrayList;

public class CCPdfModuleTable extends CCAbstractPdfTable implements ICCPdfConstants {

	CCPdfModuleTable(Report report) {
		super(report);

	}

	void printSummaryTable(ICCTreeItem[] modules, ArrayList<Column> fColumns, String label) throws CCExportException {
		super.printHeader(label, fColumns);
		super.printSummaryTable(modules, fColumns);
	}

	void printFunctionTable(ICCTreeItem[] modules, ArrayList<Column> fColumns) throws CCExportException {
		for (ICCTreeItem module : modules) {
			// Modules without a "toPrint" property, or with it false, are skipped; isProperty is
			// checked first so the Boolean cast is only applied when the property exists.
			if (module.isProperty("toPrint") && (Boolean) module.getProperty("toPrint")) {
				getReport().nextPage();
				super.printHeader(module.getName(), fColumns);
				super.printAllFunctions(module, fColumns, 0, null);
				// The comparison ignores case, so "TRUE" or "True" also turn on source printing,
				// and a null parameter leaves it off because equalsIgnoreCase(null) is false.
				if (Boolean.TRUE.toString()
						.equalsIgnoreCase(CCPropertyUtilities.getParams().getIncludeSource())) {
					printModuleSource(module, false);
					CCPdfUtilities.clearLinkSourceInfo();
				}
			}
		}
	}

	/**
	 * Depth-first walk: a file with available source is printed, then every child is visited
	 * whatever its type, so files nested under other items are reached. An IOException from one
	 * file is printed and that file is skipped, so its siblings still print.
	 */
	void printModuleSource(ICCTreeItem result, boolean printBranch) {
		if (result instanceof ICCFile) {
			try {
				if (((ICCFile) result).isSourceAvailable()) {
					CCPdfUtilities.printPDFSource((ICCFile) result, ((ICCFile) result).getStream(), getReport(), printBranch);
					CCPdfUtilities.updateBoundaryRectLink(getReport(), getReport().getCurrentPosition());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		for (ICCTreeItem child : result.getChildren()) {
			printModuleSource(child, printBranch);
		}
	}

	/**
	 * Same page and source flow as printFunctionTable, but prints branch rows and passes true so
	 * the source is printed with branch information.
	 */
	void printBranchFunctionTable(ICCTreeItem[] modules, ArrayList<Column> fColumns) throws CCExportException {
		for (ICCTreeItem module : modules) {
			if (module.isProperty("toPrint") && (Boolean) module.getProperty("toPrint")) {
				getReport().nextPage();
				super.printHeader(module.getName(), fColumns);
				super.printBranchAllFunctions(module, fColumns, 0);
				if (Boolean.TRUE.toString()
						.equalsIgnoreCase(CCPropertyUtilities.getParams().getIncludeSource())) {
					printModuleSource(module, true);
					CCPdfUtilities.clearLinkSourceInfo();
				}

			}
		}
	}

	void printCompareSummaryTable(ICCTreeItem[] currentModules, ICCTreeItem[] previousModules,
			ArrayList<Column> fColumns, String label) throws CCExportException {
		super.printHeader(label, fColumns);
		super.printCompareSummaryTable(currentModules, previousModules, fColumns);
	}
	
	@Override
	void printCompareFunctionTable(ICCTreeItem[] currentModules, ICCTreeItem[] previousModules,
			ArrayList<Column> fColumns) throws CCExportException {
		super.printCompareFunctionTable(currentModules, previousModules, fColumns);
	}
	
}
