/*
 * Builds the overall summary page of a coverage PDF: a page title, then report info, coverage
 * totals, defined properties and imported files, in that order. Each section writes straight into
 * the shared Report, so the call order fixes the vertical layout. The totals section counts the
 * items flagged "toPrint" and sums their lines, flow points and statements. When a previous result
 * is given, it matches each printed item to a previous one by name, ignoring case, and adds
 * coverage differences with change icons. Every row goes through one helper that advances a line,
 * prints the cells and then calls CCPdfUtilities.nextPage.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.ICCConstants;
import com.ibm.debug.pdt.codecoverage.core.results.ICCCoverageDataBasic;
import com.ibm.debug.pdt.codecoverage.core.results.ICCImportInfo;
import com.ibm.debug.pdt.codecoverage.core.results.ICCResult;
import com.ibm.debug.pdt.codecoverage.core.results.ICCStatementDataBasic;
import com.ibm.debug.pdt.codecoverage.core.results.ICCTreeItem;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.sysalto.report.RFontAttribute;
import com.sysalto.report.Report;
import com.sysalto.report.WrapAlign;
import com.sysalto.report.reportTypes.Column;
import com.sysalto.report.reportTypes.ReportCell;
import com.sysalto.report.reportTypes.ReportMargin;
import com.sysalto.report.reportTypes.ReportTxt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import scala.Enumeration;

public class CCPdfOverallSummaryTable extends CCAbstractPdfTable implements ICCPdfConstants {

	CCPdfOverallSummaryTable(Report report) {
		super(report);
	}

	/**
	 * previousResult may be null; then the totals show no differences and the import section lists
	 * only the current result's files.
	 */
	void printOverallSummary(ICCResult currentResult, ICCResult previousResult, File reportPath, String pageLabel,
			String type, String filterString) throws CCExportException {
		CCPdfUtilities.printPageTitle(getReport(), pageLabel);
		print_Section_ReportInfo(reportPath, currentResult.getLevel(), filterString);
		print_Section_OverallSummary(currentResult, previousResult, type);
		print_Section_DefineProperties(pageLabel);
		if (previousResult != null) {
			print_Section_ImportFile(currentResult.getInfo().getImportInfo(true), previousResult.getInfo().getImportInfo(true));
		} else {
			print_Section_ImportFile(currentResult.getInfo().getImportInfo(true), null);
		}
	}

	/**
	 * Prints the two-column totals table. It has one row each for items, functions, lines and
	 * statements, and each row pairs a count with a rounded percentage.
	 */
	@SuppressWarnings("rawtypes")
	void print_Section_OverallSummary(ICCResult currentResult, ICCResult previousResult, String type)
			throws CCExportException {
		getReport().nextLine(2);

		// define column format
		Integer[] columnFractions = new Integer[] { 1, 1 };
		String[] columnHeaders = new String[] { CCPropertyUtilities.getLabel("lblHeaderOverallSummary"),
				CCPropertyUtilities.getLabel("lblHeaderCCSummary")};
		ArrayList<Column> fColumns = CCPdfUtilities.createColumns(columnFractions, columnHeaders);

		ICCTreeItem[] currentItems;
		ICCTreeItem[] previousItems = null;
		ReportMargin[] cellMargins = CCPdfUtilities.getMarginList(getReport(), fColumns);
		Enumeration.Value[] cellAlignments = new Enumeration.Value[] { WrapAlign.WRAP_LEFT(), WrapAlign.WRAP_LEFT(),
				WrapAlign.WRAP_LEFT() };
		String[] headerContents = CCPdfUtilities.getHeaderContents(getReport(), fColumns);
		super.print_Header_Row(headerContents, cellAlignments, cellMargins);

		// get items
		int numOfItems = 0;
		int previousNumOfItems = 0;
		// Any type other than "module", ignoring case, is treated as a file report; type is then
		// replaced by the localized label used in the row text.
		if (type.equalsIgnoreCase("module")) {
			// use the module label as report type
			type = CCPropertyUtilities.getLabel("lblModuleReport");
			currentItems = currentResult.getModules();
			if(previousResult != null) {
				previousItems = previousResult.getModules();
			}
		} else {
			type = CCPropertyUtilities.getLabel("lblFileReport");
			currentItems = currentResult.getFiles();
			if(previousResult != null) {
				previousItems = previousResult.getFiles();
			}
		}

		// calculate other values
		int numOfLines = 0;
		int numOfHitLines = 0;
		int numOfFunctions = 0;
		int numOfStatement = 0;
		int numOfHitStatement = 0;
		int numOfHitFunction = 0;
		int numOfPrevLines = 0;
		int numOfPrevHitLines = 0;
		int numOfPrevStatement = 0;
		int numOfPrevHitStatement = 0;
		int numOfPrevFunctions = 0;
		int numOfPrevHitFunction = 0;
		
		for (ICCTreeItem currentItem : currentItems) {
			// Only printed items add to the totals, but currentItems.length, which counts every
			// item, is still the denominator for item coverage below.
			if (currentItem.isProperty("toPrint") && (Boolean) currentItem.getProperty("toPrint")) {
				if(previousItems != null) {
					ICCTreeItem previousItem = null;
					// Linear search in which the first previous item whose name matches, ignoring
					// case, is used. Previous items that match no printed current item are never
					// added to the previous totals.
					for(ICCTreeItem tempPrevItem : previousItems) {
						if(tempPrevItem.getName().equalsIgnoreCase(currentItem.getName())) {
							previousItem = tempPrevItem;
							break;
						}
					}
					if(previousItem != null) {
						previousNumOfItems++;
						numOfPrevLines += ((ICCCoverageDataBasic)previousItem).getNumExecutableLines();
						numOfPrevHitLines += ((ICCCoverageDataBasic)previousItem).getNumHitLines();
						numOfPrevFunctions += ((ICCCoverageDataBasic)previousItem).getNumFlowPoints();
						numOfPrevHitFunction += ((ICCCoverageDataBasic)previousItem).getNumHitFlowPoints();
						// Items without statement data fall back to their executable and hit line
						// counts, so statement totals still cover them; the same fallback is used
						// for current items below.
						if(((ICCStatementDataBasic)previousItem).hasStatements()) {
							numOfPrevStatement += ((ICCStatementDataBasic)previousItem).getNumExecutableStatements();
							numOfPrevHitStatement += ((ICCStatementDataBasic)previousItem).getNumHitStatements();
						}else {
							numOfPrevStatement += ((ICCCoverageDataBasic)previousItem).getNumExecutableLines();
							numOfPrevHitStatement += ((ICCCoverageDataBasic)previousItem).getNumHitLines();
						}
					}
				}
				// update statement number
				if (((ICCStatementDataBasic)currentItem).hasStatements()) {
					numOfStatement += ((ICCStatementDataBasic)currentItem).getNumExecutableStatements();
					numOfHitStatement += ((ICCStatementDataBasic)currentItem).getNumHitStatements();
				}else {
					numOfStatement += ((ICCCoverageDataBasic)currentItem).getNumExecutableLines();
					numOfHitStatement  += ((ICCCoverageDataBasic)currentItem).getNumHitLines();
				}
				// update function number
				numOfFunctions += ((ICCCoverageDataBasic)currentItem).getNumFlowPoints();
				numOfHitFunction += ((ICCCoverageDataBasic)currentItem).getNumHitFlowPoints();

				// update item number
				numOfItems++;

				// update line number
				numOfLines += ((ICCCoverageDataBasic)currentItem).getNumExecutableLines();
				numOfHitLines += ((ICCCoverageDataBasic)currentItem).getNumHitLines();

			}
		}
		// Item coverage is printed items over all items, for example 3 printed of 4 gives
		// round(75.0) = 75%.
		int itemCoverage = numOfItems == 0 ? 0: (int) Math.round(((double)numOfItems/currentItems.length)*100);
		String numOfItemContent = CCPropertyUtilities.getLabel("lblRowTitle") + type + "s: " + numOfItems;
		String itemCoverageContent = type +" "+ CCPropertyUtilities.getLabel("lblRowTitleCoverage") + itemCoverage + "%";

		// A zero denominator yields 0% instead of dividing; for example 7 hit of 9 flow points
		// gives round(77.78) = 78%.
		int functionCoverage = numOfFunctions == 0 ? 0 : (int) Math.round(((double)numOfHitFunction/numOfFunctions)*100);
		String numOfFunctionContent = CCPropertyUtilities.getLabel("lblRowTitleFunction") + numOfFunctions;
		String functionCoverageContent = CCPropertyUtilities.getLabel("lblRowTitleFunctionCoverage") + functionCoverage + "%";

		// The guard tests the hit count, so zero hit lines gives 0% without dividing.
		int lineCoverage = numOfHitLines == 0?0:(int) Math.round(((double)numOfHitLines/numOfLines)*100);
		String numOfLineContent = CCPropertyUtilities.getLabel("lblRowTitleLine") + numOfLines;
		String lineCoverageContent = CCPropertyUtilities.getLabel("lblRowTitleLineCoverage") + lineCoverage + "%";

		int statementCoverage = numOfHitStatement == 0?0:(int) Math.round(((double)numOfHitStatement/numOfStatement)*100);
		String numOfStatementContent = CCPropertyUtilities.getLabel("lblRowTitleStatement") + numOfStatement;
		String statementCoverageContent = CCPropertyUtilities.getLabel("lblRowTitleStatementCoverage") + statementCoverage + "%";
		
		int previousItemCoverage;
		int previousFunctionCoverage;
		int previousLineCoverage;
		int previousStatementCoverage;		
		if(previousItems != null){
			// Previous item coverage is matched previous items over all previous items, for
			// example 2 of 5 gives 40%; with a current 75% the difference is 35.
			previousItemCoverage = previousNumOfItems == 0 ? 0:(int) Math.round(((double)previousNumOfItems/previousItems.length)*100);
			// Differences are taken between already rounded percentages, so each is a whole number
			// of points and may differ by one from the rounded exact difference.
			int diffItemCoverage = itemCoverage - previousItemCoverage;
			previousFunctionCoverage = numOfPrevFunctions==0?0:(int) Math.round(((double)numOfPrevHitFunction/numOfPrevFunctions)*100);
			int diffFunctionCoverage = functionCoverage-previousFunctionCoverage;
			previousLineCoverage = numOfPrevHitLines==0?0:(int) Math.round(((double)numOfPrevHitLines/numOfPrevLines)*100);
			int diffLineCoverage = lineCoverage-previousLineCoverage;
			previousStatementCoverage = numOfPrevStatement == 0?0:(int) Math.round(((double)numOfPrevHitStatement/numOfPrevStatement)*100);
			int diffStatementCoverage = statementCoverage-previousStatementCoverage;
			
			//print rows with comparison infos
			print_OverallSummary_Row(getReport(), new String[] { numOfItemContent, itemCoverageContent+" ("+diffItemCoverage+")" }, cellAlignments, cellMargins, false, CCPdfUtilities.getCompareImageFile(diffItemCoverage));
			print_OverallSummary_Row(getReport(), new String[] { numOfFunctionContent, functionCoverageContent+" ("+diffFunctionCoverage+")" }, cellAlignments, cellMargins, false, CCPdfUtilities.getCompareImageFile(diffFunctionCoverage)); 
			print_OverallSummary_Row(getReport(), new String[] { numOfLineContent, lineCoverageContent+" ("+diffLineCoverage+")" }, cellAlignments, cellMargins, false, CCPdfUtilities.getCompareImageFile(diffLineCoverage)); 
			print_OverallSummary_Row(getReport(), new String[] { numOfStatementContent, statementCoverageContent+" ("+diffStatementCoverage+")" }, cellAlignments, cellMargins, false, CCPdfUtilities.getCompareImageFile(diffStatementCoverage)); 
			// The icon legend is printed only when there is a comparison.
			print_notes_for_Icons(cellMargins);
		}else {
		// print rows
			print_OverallSummary_Row(getReport(), new String[] { numOfItemContent, itemCoverageContent }, cellAlignments, cellMargins, false, null);
			print_OverallSummary_Row(getReport(), new String[] { numOfFunctionContent, functionCoverageContent }, cellAlignments, cellMargins, false, null); 
			print_OverallSummary_Row(getReport(), new String[] { numOfLineContent, lineCoverageContent }, cellAlignments, cellMargins, false, null); 
			print_OverallSummary_Row(getReport(), new String[] { numOfStatementContent, statementCoverageContent }, cellAlignments, cellMargins, false, null); 
		}
	}

	/**
	 * Prints the report's file name only, not its directory, then the coverage level, the current
	 * date and time in the default locale's MEDIUM style, and the filter string, each as its own
	 * row.
	 */
	void print_Section_ReportInfo(File reportPath, ICCConstants.COVERAGE_LEVEL level, String filterString) {
		// define column format
		Integer[] columnFractions = new Integer[] { 1 };
		String[] columnHeaders = new String[] { CCPropertyUtilities.getLabel("lblHeaderReportInfo")};
		ArrayList<Column> fColumns = CCPdfUtilities.createColumns(columnFractions, columnHeaders);
		String[] headerContents = CCPdfUtilities.getHeaderContents(getReport(), fColumns);
		// One margin spans the page width between the left and right page margins instead of using
		// the column-based margins from getMarginList.
		ReportMargin[] cellMargins = {
				new ReportMargin(PAGE_LEFT_RIGHT_MARGIN, getReport().pageLayout().width() - PAGE_LEFT_RIGHT_MARGIN) };
		Enumeration.Value[] cellAlignments = new Enumeration.Value[] { WrapAlign.WRAP_LEFT() };
		super.print_Header_Row(headerContents, cellAlignments, cellMargins);

		print_OverallSummary_Row(getReport(), new String[] { CCPropertyUtilities.getLabel("lblRowTitleReport") + reportPath.getName() }, cellAlignments, cellMargins, false, null);
		print_OverallSummary_Row(getReport(), new String[] { CCPropertyUtilities.getLabel("lblRowTitleType") + level }, cellAlignments, cellMargins, false, null);
		print_OverallSummary_Row(getReport(), new String[] { CCPropertyUtilities.getLabel("lblRowTitleGenDate") + DateFormat
				.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(new Date()) },
				cellAlignments, cellMargins, false, null);
		print_OverallSummary_Row(getReport(), new String[] { CCPropertyUtilities.getLabel("lblRowFilterString") + filterString }, cellAlignments, cellMargins, false, null);
	}
	
	/**
	 * Draws a two-row legend in the two column positions: the no-change and up icons on the first
	 * row, and the new-item and down icons on the next. Each 8x8 icon sits one unit below the
	 * current Y at the column's left edge, with its label 15 units to the right.
	 */
	private void print_notes_for_Icons(ReportMargin[] cellMargins) {
		getReport().nextLine(2);
		getReport().drawImage(CCPdfUtilities.getCompareImageFile(0).getAbsolutePath(), cellMargins[0].left(), getReport().getY()+1f, 8f, 8f);
		getReport().print(new ReportTxt(CCPropertyUtilities.getLabel("lblNoChangeIcon")).size(FONT_SIZE)).at(cellMargins[0].left() + 15f);
		getReport().drawImage(CCPdfUtilities.getCompareImageFile(1).getAbsolutePath(), cellMargins[1].left(), getReport().getY()+1f, 8f, 8f);
		getReport().print(new ReportTxt(CCPropertyUtilities.getLabel("lblGoUpIcon")).size(FONT_SIZE)).at(cellMargins[1].left() + 15f);
		getReport().nextLine();
		getReport().drawImage(CCPdfUtilities.getNewItemIcon().getAbsolutePath(), cellMargins[0].left(), getReport().getY()+1f, 8f, 8f);
		getReport().print(new ReportTxt(CCPropertyUtilities.getLabel("lblNewItemIcon")).size(FONT_SIZE)).at(cellMargins[0].left() + 15f);
		getReport().drawImage(CCPdfUtilities.getCompareImageFile(-1).getAbsolutePath(), cellMargins[1].left(), getReport().getY()+1f, 8f, 8f);
		getReport().print(new ReportTxt(CCPropertyUtilities.getLabel("lblGoDownIcon")).size(FONT_SIZE)).at(cellMargins[1].left() + 15f);
	}

	/**
	 * Prints a three-column table of import path with a current or previous tag, importer name,
	 * and analysis date. total is true on every row, so a grey rule is drawn under each file.
	 */
	private void print_Section_ImportFile(ICCImportInfo[] currentImportInfo, ICCImportInfo[] previousImportInfo) {
		getReport().nextLine(2);
		// define column format
		Integer[] columnFractions = new Integer[] { 2, 1, 1 };
		String[] columnHeaders = new String[] { CCPropertyUtilities.getLabel("lblHeaderImportFile"), 
				CCPropertyUtilities.getLabel("lblHeaderType"), CCPropertyUtilities.getLabel("lblHeaderAnalysisDate")};
		ArrayList<Column> fColumns = CCPdfUtilities.createColumns(columnFractions, columnHeaders);

		// get info
		ReportMargin[] cellMargins = CCPdfUtilities.getMarginList(getReport(), fColumns);
		Enumeration.Value[] cellAlignments = new Enumeration.Value[] { WrapAlign.WRAP_LEFT(), WrapAlign.WRAP_LEFT(),
				WrapAlign.WRAP_LEFT() };
		String[] headerContents = CCPdfUtilities.getHeaderContents(getReport(), fColumns);

		// print rows
		super.print_Header_Row(headerContents, cellAlignments, cellMargins);
		Date analysisDate = null;
		for (ICCImportInfo importInfo : currentImportInfo) {
			File importFile = new File(importInfo.getImportPath());
			if (importFile.exists()) {
				try {
					// The analysis date is the import file's last-modified time converted to
					// milliseconds.
					analysisDate =new Date(Files.getLastModifiedTime(importFile.toPath()).to(TimeUnit.MILLISECONDS));
				} catch (IOException e) {				
					e.printStackTrace();
				}
			}
			print_OverallSummary_Row(getReport(),
					new String[] { importInfo.getImportPath()+CCPropertyUtilities.getLabel("lblCurrentResult"), importInfo.getImporterName(), DateFormat
							.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(analysisDate) },
					cellAlignments, cellMargins, true, null);
		}
		// Previous import files are listed after the current ones, using the same row format with
		// the previous-result tag.
		if(previousImportInfo != null) {
			for (ICCImportInfo importInfo : previousImportInfo) {
				File importFile = new File(importInfo.getImportPath());
				if (importFile.exists()) {
					try {
						analysisDate =new Date(Files.getLastModifiedTime(importFile.toPath()).to(TimeUnit.MILLISECONDS));
					} catch (IOException e) {				
						e.printStackTrace();
					}
				}
				print_OverallSummary_Row(getReport(),
						new String[] { importInfo.getImportPath()+CCPropertyUtilities.getLabel("lblPreviousResult"), importInfo.getImporterName(), DateFormat
								.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(analysisDate) },
						cellAlignments, cellMargins, true, null);
			}
		}		
	}

	/**
	 * Prints a single-column table of the export parameters.
	 */
	private void print_Section_DefineProperties(String fileTitle) {
		getReport().nextLine(2);
		// define column format
		Integer[] columnFractions = new Integer[] { 1 };
		String[] columnHeaders = new String[] { CCPropertyUtilities.getLabel("lblHeaderDefineProperties")};
		ArrayList<Column> fColumns = CCPdfUtilities.createColumns(columnFractions, columnHeaders);

		// get info
		ReportMargin[] cellMargins = CCPdfUtilities.getMarginList(getReport(), fColumns);
		Enumeration.Value[] cellAlignments = new Enumeration.Value[] { WrapAlign.WRAP_LEFT() };
		String[] headerContents = CCPdfUtilities.getHeaderContents(getReport(), fColumns);

		// print rows
		super.print_Header_Row(headerContents, cellAlignments, cellMargins);

		// print every property that has a value, or a default note if none has
		boolean isDefaultProperties = true;
		CCPdfParams params = CCPropertyUtilities.getParams();
		// Row order follows the set returned by stringPropertyNames.
		for (String key : params.stringPropertyNames()) {
			if(!params.getProperty(key).isEmpty()) {
				isDefaultProperties = false;
				print_OverallSummary_Row(getReport(),
						new String[] { key + ": " + params.getProperty(key) },
						cellAlignments, cellMargins, false, null);
			}
		}

		if (isDefaultProperties) {
			print_OverallSummary_Row(getReport(),
					new String[] { CCPropertyUtilities.getLabel("lblRowDefinePropertyDefault") },
					cellAlignments, cellMargins, false, null);
		}

	}

	/**
	 * Shared row printer: moves down a line, builds the cells in the normal black font, prints
	 * them, and can add a comparison icon and a separator rule. Ending with
	 * CCPdfUtilities.nextPage after every row keeps paging checks in one place for all sections.
	 */
	@SuppressWarnings("rawtypes")
	private void print_OverallSummary_Row(Report report, String[] contents, Enumeration.Value[] cellAlignments,
			ReportMargin[] cellMargins, boolean total, File compareIconFile) {
		report.nextLine();
		ReportCell[] row = CCPdfUtilities.createRow(contents,
				CCPdfUtilities.setFont(FONT_SIZE, "", RFontAttribute.NORMAL(), TEXTBLACKCOLOR, report),
				cellAlignments, cellMargins, null, null);
		report.print(row);
		if(compareIconFile != null) {
			// The icon is placed right after the text of the second cell, at its left margin plus
			// the width of its last text line, so any call that passes an icon needs at least two
			// cells.
			getReport().drawImage(compareIconFile.getAbsolutePath(), row[1].margin().left() + (float)report.getTextWidth(row[1]).last(), getReport().getY()+1f, 8f, 8f);
		}
		
		if (total) {
			// Y moves to the bottom of the row as computed by the report, so the rule 4 units
			// lower sits below every wrapped line; the rule runs from the left page margin to the
			// right edge of the last cell.
			report.setYPosition(report.calculate(row));
			// draw horizontal line
			CCPdfUtilities.drawLine(report, PAGE_LEFT_RIGHT_MARGIN, cellMargins[cellMargins.length - 1].right(),
					report.getY() + 4f, -1f, LINES_GREY_COLOR, LINE_SIZE);
		}
		CCPdfUtilities.nextPage(report);
	}
}
