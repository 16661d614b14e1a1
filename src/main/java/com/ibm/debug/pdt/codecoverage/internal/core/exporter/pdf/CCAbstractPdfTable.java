/*
 * Lays out code coverage results as PDF tables on a shared Report: per-item summary tables with a
 * totals row and an error-message table, function and branch tables, and compare tables that set
 * current results against a previous run. Tree items whose "toPrint" property is true become rows,
 * built by createAndPrintRow or printCompareTable_Row and all drawn through print_Table_Row, which
 * paints a coverage bar, prints the cells, saves link rectangles and draws a separator line.
 * printHeader stores the column margins that every later row reads, so a table's header must be
 * printed before its rows. Compare methods pair current and previous items by name; a current item
 * with no partner is printed as a plain row marked with the new-item icon.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.CCMessageUtilities;
import com.ibm.debug.pdt.codecoverage.core.results.IAPIMessageConstants;
import com.ibm.debug.pdt.codecoverage.core.results.ICCBranchPoint;
import com.ibm.debug.pdt.codecoverage.core.results.ICCCoverageDataBasic;
import com.ibm.debug.pdt.codecoverage.core.results.ICCFlowPoint;
import com.ibm.debug.pdt.codecoverage.core.results.ICCTreeItem;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.translation.ILabels;
import com.sysalto.report.RFontAttribute;
import com.sysalto.report.Report;
import com.sysalto.report.WrapAlign;
import com.sysalto.report.reportTypes.Column;
import com.sysalto.report.reportTypes.ReportCell;
import com.sysalto.report.reportTypes.ReportMargin;

import java.io.File;
import java.util.ArrayList;

import scala.Enumeration;

/***********************************************************************************************
 * Abstract class for Normal PDF Format, Compare PDF Format, Branch PDF Format and Compareing
 * Branch PDF Format
 */

abstract class CCAbstractPdfTable implements ICCPdfConstants, IAPIMessageConstants, ILabels {

	/**
	 * The report every method draws into; set once by the constructor and never replaced.
	 */
	private Report fReport;
	/**
	 * Per-column margins, recomputed by each printHeader call and read by all row builders through
	 * getReportMargin, so rows follow the layout of the most recent header; null until printHeader
	 * has run.
	 */
	private ReportMargin[] cellMargins;

	/**
	 * @return The cell margins of the current table.
	 */

	ReportMargin[] getReportMargin() {
		return this.cellMargins;
	}

	Report getReport() {
		return this.fReport;
	}

	CCAbstractPdfTable(Report report) {
		this.fReport = report;
	}

	/**
	 * Print the Summary table for every common ICCTreeItem item in PDF summary
	 * tables.
	 */
	void printSummaryTable(ICCTreeItem[] items, ArrayList<Column> columns) throws CCExportException {

		// Totals add up only the items whose "toPrint" property is true, the same items that get a
		// row.
		int totalNumHitLine = 0;
		int totalNumExecutableLine = 0;

		for (ICCTreeItem child : items) {
			if (child.isProperty("toPrint") && (Boolean) child.getProperty("toPrint")) {
				createAndPrintRow(child, null, null, null, null, child.getName());
				totalNumHitLine = totalNumHitLine + ((ICCCoverageDataBasic) child).getNumHitLines();
				totalNumExecutableLine = totalNumExecutableLine + ((ICCCoverageDataBasic) child).getNumExecutableLines();
			}
		}
		// For example, 37 hit of 50 executable lines gives 37 / 50.0 * 100 = 74.0, rounded to 74;
		// a zero hit total yields 0 without dividing.
		int summaryPercentage = (totalNumHitLine == 0) ? 0 : ((int) Math.round(((totalNumHitLine / (double) totalNumExecutableLine) * 100)));
		printTableSummaryRow(totalNumHitLine, totalNumExecutableLine, summaryPercentage, null);

		// Three blank lines separate the totals row from the error table printed next.
		getReport().nextLine(3);
		printErrorTable(items);

	}

	/**
	 * Print the Summary table for every common ICCTreeItem item in PDF summary
	 * tables including compare table. It's only for the compare summary table
	 */
	void printCompareSummaryTable(ICCTreeItem[] currentResults, ICCTreeItem[] prevResults, ArrayList<Column> columns) throws CCExportException {
		// Items are paired by exact, case-sensitive name, and the scan stops at the first previous
		// item that matches.
		ICCTreeItem matchChild;
		int totalNumHitLine = 0, totalPrevNumHitLine = 0;
		int totalNumExecutableLine = 0, totalPrevNumExecutableLine = 0;

		for (ICCTreeItem currentChild : currentResults) {
			if (currentChild.isProperty("toPrint") && (Boolean) currentChild.getProperty("toPrint")) {
				matchChild = null;
				File imageFile = null;
				for (ICCTreeItem prevChild : prevResults) {
					if (prevChild.getName().equals(currentChild.getName())) {
						matchChild = prevChild;
						break;
					}
				}
				if (matchChild != null) {
					printCompareTable_Row(currentChild, matchChild, currentChild.getName(), 0.0F);
					// Previous totals include only matched items, while current totals include
					// every printed item, new ones too.
					totalPrevNumHitLine = totalPrevNumHitLine + ((ICCCoverageDataBasic) matchChild).getNumHitLines();
					totalPrevNumExecutableLine = totalPrevNumExecutableLine + ((ICCCoverageDataBasic) matchChild).getNumExecutableLines();
				} else {
					// An unmatched item gets the new-item icon in its bar cell, and its name is
					// passed as the summary link key.
					imageFile = CCPdfUtilities.getNewItemIcon();
					createAndPrintRow(currentChild, null, null, null, imageFile, currentChild.getName());

				}
				totalNumHitLine = totalNumHitLine + ((ICCCoverageDataBasic) currentChild).getNumHitLines();
				totalNumExecutableLine = totalNumExecutableLine + ((ICCCoverageDataBasic) currentChild).getNumExecutableLines();
			}
		}

		int summaryPercentage = (totalNumHitLine == 0) ? 0 : ((int) Math.round(((totalNumHitLine / (double) totalNumExecutableLine) * 100)));
		// With a current total of 74% and a previous total of 60%, the difference is 14; it is
		// passed as the string "14", which printTableSummaryRow parses back to choose the compare
		// icon.
		int summaryPrevPercentage = (totalPrevNumHitLine == 0) ? 0 : ((int) Math.round(((totalPrevNumHitLine / (double) totalPrevNumExecutableLine) * 100)));
		int diffPercentage = summaryPercentage - summaryPrevPercentage;
		printTableSummaryRow(totalNumHitLine, totalNumExecutableLine, summaryPercentage, String.valueOf(diffPercentage));
	}

	/**
	 * Print Compare functions table
	 */
	void printCompareFunctionTable(ICCTreeItem[] currentResults, ICCTreeItem[] prevResults, ArrayList<Column> columns)
			throws CCExportException {

		// Each current item whose "toPrint" property is true starts its own page; matching ignores
		// case and has no break, so when several previous items match, the last one wins.
		for (ICCTreeItem currentChild : currentResults) {
			if (!currentChild.isProperty("toPrint") || !(Boolean) currentChild.getProperty("toPrint"))
				continue;
			ICCTreeItem matchChild = null;
			for (ICCTreeItem prevChild : prevResults) {
				if (prevChild.getName().equalsIgnoreCase(currentChild.getName())) {
					matchChild = prevChild;
				}
			}
			if (matchChild != null) {
				getReport().nextPage(); // insert new page for every page
				printHeader(matchChild.getName(), columns);
				printAllCompareFunctions(currentChild, matchChild, columns, 0.0F);
			} else {
				getReport().nextPage(); // insert new page for every page
				printHeader(currentChild.getName(), columns);
				printAllFunctions(currentChild, columns, 0.0F, null);
			}
		}
	}

	/***
	 * Print a ICCFlowPoint row, and its branches for the branch report format.
	 */
	void printBranchAllFunctions(ICCTreeItem items, ArrayList<Column> columns, float indent) throws CCExportException {
		// Walks the tree depth-first: a flow point prints its own row, then each of its branch
		// points 5 points further in, then recurses into its sorted children. Only flow points
		// raise the indent, so other container levels add no indentation.
		String linkSourceKey = null;
		Enumeration.Value[] cellAlignRow = CCPdfUtilities.getCellAlignValue();
		CCPdfParams fParams = CCPropertyUtilities.getParams();
		if (items instanceof ICCFlowPoint) {
			if (fParams.getIncludeSource().equalsIgnoreCase(Boolean.TRUE.toString()) && ((ICCFlowPoint) items).getLine() != 0)
				linkSourceKey = ((ICCFlowPoint) items).getCCFile().getName() + Integer.toString(((ICCFlowPoint) items).getLine());
			String[] contents = { ((ICCFlowPoint) items).getName(), Integer.toString(((ICCFlowPoint) items).getPercentCoverage()) + "%", "", Integer.toString(((ICCFlowPoint) items).getNumHitLines()),
					Integer.toString(((ICCFlowPoint) items).getNumExecutableLines() - ((ICCFlowPoint) items).getNumHitLines()), Integer.toString(((ICCFlowPoint) items).getNumExecutableLines()) };
			ReportCell[] contentRow = CCPdfUtilities.createRow(contents, CCPdfUtilities.setFont(FONT_SIZE, "Helvetica", RFontAttribute.NORMAL(), TEXTBLACKCOLOR, getReport()),
					cellAlignRow, getReportMargin(), indent, 0);

			// A hidden flow point prints no row, but its branch points and children are still
			// visited and may print.
			if (items.isProperty("toPrint") && (Boolean) items.getProperty("toPrint"))
				print_Table_Row(((ICCFlowPoint) items).getPercentCoverage(), contentRow, linkSourceKey, null, null);
			indent += INDENT_WIDTH;

			String fileName = ((ICCFlowPoint) items).getCCFile().getName();
			for (ICCBranchPoint bp : ((ICCFlowPoint) items).getBranchPoints()) {
				// add a new link source key
				linkSourceKey = fileName;
				if (fParams.getIncludeSource().equalsIgnoreCase(Boolean.TRUE.toString()))
					linkSourceKey += Integer.toString(bp.getOrigin());

				String[] bpContents = { bp.getName(), Integer.toString(bp.getPercentCoverage()) + "%", "", Integer.toString(bp.getNumHitLines()),
						Integer.toString(bp.getNumExecutableLines() - bp.getNumHitLines()), Integer.toString(bp.getNumExecutableLines()) };
				ReportCell[] bpContentRow = CCPdfUtilities.createRow(bpContents,
						CCPdfUtilities.setFont(FONT_SIZE, "Helvetica", RFontAttribute.NORMAL(), TEXTBLACKCOLOR, getReport()), cellAlignRow, getReportMargin(), indent, 0);

				if (bp.isProperty("toPrint") && (Boolean) bp.getProperty("toPrint"))
					print_Table_Row(bp.getPercentCoverage(), bpContentRow, linkSourceKey, null, null);
			}
		}
		// Recursion runs for every item, not just flow points, so flow points nested below other
		// items are reached.
		for (ICCTreeItem child : CCPdfUtilities.sortResults(items.getChildren())) {
			printBranchAllFunctions(child, columns, indent);
		}
	}

	/**
	 * Print every item and its children's content in PDF format In normal report
	 * format, it's only for a current report; in compare report format, it's for
	 * the current report without any matching one in the previous report.
	 */
	void printAllFunctions(ICCTreeItem items, ArrayList<Column> columns, float indent, File imageFile) throws CCExportException {
		// Prints the row for a coverage item when its "toPrint" property is true, then recurses
		// into its sorted children with the indent raised by 5, so an item two levels below the
		// start sits 10 points further in. The image passed in reaches every descendant, so a
		// whole new subtree carries the new-item icon.
		CCPdfParams fParams = CCPropertyUtilities.getParams();
		String linkSourceKey = null;
		if (items instanceof ICCCoverageDataBasic) {
			if (items.isProperty("toPrint") && (Boolean) items.getProperty("toPrint")) {
				if (fParams.getIncludeSource().equalsIgnoreCase(Boolean.TRUE.toString()) && items instanceof ICCFlowPoint && ((ICCFlowPoint) items).getLine() != 0)
					linkSourceKey = ((ICCFlowPoint) items).getCCFile().getName() + Integer.toString(((ICCFlowPoint) items).getLine());
				// Indent is applied at cell index 0, the name column; no summary link key is saved
				// for these rows.
				createAndPrintRow(items, indent, 0, linkSourceKey, imageFile, null);
			}
		}
		indent += INDENT_WIDTH;
		for (ICCTreeItem child : CCPdfUtilities.sortResults(items.getChildren())) {
			printAllFunctions(child, columns, indent, imageFile);
		}
	}

	/**
	 * Print the error table
	 */
	void printErrorTable(ICCTreeItem[] items) throws CCExportException {
		ArrayList<Column> fColumns;

		// A single column with flex 1 takes the whole table width for file names and their
		// messages.
		Integer[] flex = { 1 };
		String[] columnName = { CCPropertyUtilities.getLabel("lblFileName") };
		fColumns = CCPdfUtilities.createColumns(flex, columnName);
		ReportMargin[] margins = CCPdfUtilities.getMarginList(getReport(), fColumns);
		Enumeration.Value[] cellAlign = { WrapAlign.WRAP_LEFT() };
		String[] headerContents = CCPdfUtilities.getHeaderContents(getReport(), fColumns);
		print_Header_Row(headerContents, cellAlign, margins);

		// If no item has a message of the selected types, one placeholder row with the no-error
		// label is printed instead.
		boolean hasMessage = false;
		String[] messageTypes = CCPropertyUtilities.getParams().getShowMessage();
		for (ICCTreeItem item : items) {
			if (!getMessageList(item, messageTypes).isEmpty()) {
				printErrorTable_Row(item.getName(), cellAlign, margins, getMessageList(item, messageTypes));
				hasMessage = true;
			}
		}
		if (!hasMessage)
			printErrorTable_Row(CCPropertyUtilities.getLabel("lblNoErrorMessage"), cellAlign, margins, null);
	}

	/**
	 * Print a row of the error table
	 */
	void printErrorTable_Row(String name, Enumeration.Value[] cellAlign, ReportMargin[] margins, ArrayList<String> messageList) {
		// Prints the item name, then each message on its own line indented 5 points. The separator
		// line and page check come only when a list is given, so the placeholder row gets neither;
		// callers pass only non-empty lists, so errorMsgRow is set when used.
		getReport().nextLine();
		float YPosition;
		ReportCell[] fileNameRow = CCPdfUtilities.createRow(new String[] { name },
				CCPdfUtilities.setFont(FONT_SIZE, "", RFontAttribute.NORMAL(), TEXTBLACKCOLOR, getReport()), cellAlign, margins, null, null);
		getReport().print(fileNameRow);
		if (messageList != null) {
			YPosition = 0.0F;
			ReportCell[] errorMsgRow = null;
			for (String message : messageList) {
				getReport().nextLine();
				errorMsgRow = CCPdfUtilities.createRow(new String[] { message },
						CCPdfUtilities.setFont(FONT_SIZE, "", RFontAttribute.NORMAL(), TEXTBLACKCOLOR, getReport()), cellAlign, margins, INDENT_WIDTH, 0);
				getReport().print(errorMsgRow);
			}
			// Y moves to the bottom of the last message as laid out by calculate, so the separator
			// sits under any wrapped text.
			YPosition = getReport().calculate(errorMsgRow);
			getReport().setYPosition(YPosition);
			CCPdfUtilities.drawLine(getReport(), PAGE_LEFT_RIGHT_MARGIN, getReport().pageLayout().width() - PAGE_LEFT_RIGHT_MARGIN, getReport().getY() + 4, -1.0F, LINES_GREY_COLOR, LINE_SIZE);
			CCPdfUtilities.nextPage(getReport());
			return;
		}
	}

	/**
	 * According to the flags, the method is to create a new array list with the
	 * corresponding messages from item in the Preference Page.
	 */
	ArrayList<String> getMessageList(ICCTreeItem items, String[] messageTypes) {
		// Keeps the text of each message whose id passes validateErrorMessage against the selected
		// message types; the result is empty, never null, when nothing passes.
		ArrayList<String> messageList = new ArrayList<String>();
		for (String message : items.getMessages()) {
			if (CCPdfParams.validateErrorMessage(CCMessageUtilities.getMessageId(message), messageTypes)) {
				messageList.add(CCMessageUtilities.getMessage(message));
			}
		}
		return messageList;
	}

	/**
	 * Print the common table row (In summary table, file table, function table and
	 * branch table) in PDF.
	 */
	void print_Table_Row(int percentage, ReportCell[] contentRow, String linkSourceKey, File imageFile, String linkSummaryKey) {
		// The row's bottom Y is computed before drawing so that both bar rectangles can span the
		// row's full wrapped height.
		getReport().nextLine();
		ReportMargin percentageMargin = null;
		float YPosition = getReport().calculate(contentRow);

		// The parameter of drawRectangle is (left, right, top, bottom)
		percentageMargin = contentRow[2].margin();
		if (imageFile != null) {
			// The 8x8 icon sits at the left of the bar cell, and the bar then starts 10 points
			// further right, leaving a 2-point gap.
			getReport().drawImage(imageFile.getAbsolutePath(), contentRow[2].margin().left(), getReport().getY() + 1.0F, 8.0F, 8.0F);
			percentageMargin = new ReportMargin(contentRow[2].margin().left() + IMAGE_MARGIN, contentRow[2].margin().right());
		}
		// For a bar from 300 to 400 at 74%, the split is 300 + 100 * 74 / 100 = 374: colored from
		// 300 to 374, grey from 374 to 400.
		float delimiter = percentageMargin.left() + (percentageMargin.right() - percentageMargin.left()) * percentage / 100.0F;

		// draw rectangle for coverage bar
		CCPdfUtilities.drawRectangle(getReport(), percentageMargin.left(), delimiter, getReport().getY() - getReport().lineHeight() + PERCENT_COL_MARGIN_TOP, YPosition + PERCENT_COL_MARGIN_BOTTOM,
				CCPdfUtilities.getBGColor(percentage), 0.0F);
		CCPdfUtilities.drawRectangle(getReport(), delimiter, percentageMargin.right(), getReport().getY() - getReport().lineHeight() + PERCENT_COL_MARGIN_TOP, YPosition + PERCENT_COL_MARGIN_BOTTOM,
				LINES_GREY_COLOR, 0.0F);
		// Print the row
		getReport().print(contentRow);
		getReport().setYPosition(YPosition);
		if (linkSourceKey != null) {
			// The first cell's bounding rectangle and the current position are saved under the key
			// for later links from source or summary pages.
			CCPdfBoundaryRectLink boundaryRectLink = new CCPdfBoundaryRectLink(contentRow[0].getBoundaryRect(getReport()), getReport().getCurrentPosition());
			CCPdfUtilities.saveLinkSourceInfo(linkSourceKey, boundaryRectLink);
		}
		if (linkSummaryKey != null) {
			CCPdfBoundaryRectLink boundaryRectLink2 = new CCPdfBoundaryRectLink(contentRow[0].getBoundaryRect(getReport()), getReport().getCurrentPosition());
			CCPdfUtilities.saveTableSummaryLinkInfo(linkSummaryKey, boundaryRectLink2);

		}
		// The separator runs from x = 40 to the right margin of the last cell, 4 points below the
		// current Y.
		CCPdfUtilities.drawLine(getReport(), PAGE_LEFT_RIGHT_MARGIN, contentRow[5].margin().right(), getReport().getY() + 4, -1.0F, LINES_GREY_COLOR, LINE_SIZE);
		CCPdfUtilities.nextPage(getReport());
	}

	/**
	 * Print the common table Summary row in PDF.
	 */
	void printTableSummaryRow(int totalNumHitLine, int totalNumExecutableLine, int summaryPercentage, String diffPercentage) {
		// A null diffPercentage marks a plain summary; in compare mode the integer picks the icon
		// and the text becomes, for example, "74%(14)".
		Enumeration.Value[] summaryCellAlign = CCPdfUtilities.getCellAlignValue();
		File imageFile = null;
		if (diffPercentage != null) {
			imageFile = CCPdfUtilities.getCompareImageFile(Integer.valueOf(diffPercentage));
			diffPercentage = "(" + diffPercentage + ")";
		} else
			diffPercentage = "";
		// Initialize the summary rows
		String[] summaryContents = {
				CCPropertyUtilities.getLabel("lblSummary"),
				summaryPercentage + "%" + diffPercentage, "", String.valueOf(totalNumHitLine), String.valueOf((totalNumExecutableLine - totalNumHitLine)),
				String.valueOf(totalNumExecutableLine) };

		// The row uses the same six columns as item rows, with uncovered lines as executable minus
		// hit, for example 50 - 37 = 13, in bold and without link keys.
		ReportCell[] summaryRow = CCPdfUtilities.createRow(summaryContents,
				CCPdfUtilities.setFont(FONT_SIZE, "Helvetica", RFontAttribute.BOLD(), TEXTBLACKCOLOR, getReport()), summaryCellAlign, getReportMargin(), null,
				null);
		print_Table_Row(summaryPercentage, summaryRow, null, imageFile, null);
	}

	/**
	 * Print the common pageTitle row in PDF page.
	 */
	void printHeader(String pageTitle, ArrayList<Column> columns) {
		// The table-of-contents entry for the title records the current page number before the
		// title is printed.
		CCPdfUtilities.getTableOfContentInfo(pageTitle).setPageNum(getReport().getCrtPageNbr()); // Save a page number for
																																			// every pageTitle
		CCPdfUtilities.printPageTitle(getReport(), pageTitle);
		// Setting the shared margins here is what lets the rows that follow line up with this
		// header.
		cellMargins = CCPdfUtilities.getMarginList(getReport(), columns);
		Enumeration.Value[] headerCellAlign = CCPdfUtilities.getHeaderCellAlignValue();
		String[] contents = CCPdfUtilities.getHeaderContents(getReport(), columns);
		print_Header_Row(contents, headerCellAlign, CCPdfUtilities.getMarginList(getReport(), columns));
	}

	/**
	 * Print the common header row in PDF page.
	 */
	void print_Header_Row(String[] contents, Enumeration.Value[] cellAlignHeader, ReportMargin[] cellMargins) {
		// White bold header text is printed over a background rectangle spanning the page width
		// less 40 points on each side, from one line above the current Y down to 4 points below
		// the computed row end.
		ReportCell[] headerRow = CCPdfUtilities.createRow(contents, CCPdfUtilities.setFont(FONT_SIZE, "", RFontAttribute.BOLD(), TEXTWHITECOLOR, getReport()),
				cellAlignHeader, cellMargins, null, null);
		float y = getReport().calculate(headerRow);
		float top = getReport().getY() - getReport().lineHeight();
		float bottom = y + 4.0F;

		// Draw rectangle
		CCPdfUtilities.drawRectangle(getReport(), PAGE_LEFT_RIGHT_MARGIN, getReport().pageLayout().width() - PAGE_LEFT_RIGHT_MARGIN, top, bottom, HEADER_BG_COLOR, 0.0F);

		getReport().print(headerRow);
		// Y is moved to the bottom of the header row so the next row starts below it.
		getReport().setYPosition(y);
	}

	/**
	 * Print every item and its children's content in compare function PDF format.
	 */
	void printAllCompareFunctions(ICCTreeItem currentResults, ICCTreeItem prevResults, ArrayList<Column> columns, float indent) throws CCExportException {
		// The indent grows before this item's own row, so even the top item is indented 5 points.
		// Children are paired case-insensitively with the last match winning; matched children
		// recurse, and unmatched ones print their whole subtree through printAllFunctions with the
		// new-item icon.
		indent += INDENT_WIDTH;
		File imageFile = null;
		if (currentResults.isProperty("toPrint") && (Boolean) currentResults.getProperty("toPrint"))
			printCompareTable_Row(currentResults, prevResults, null, indent);
		for (ICCTreeItem currentChild : CCPdfUtilities.sortResults(currentResults.getChildren())) {
			ICCTreeItem matchChild = null;
			for (ICCTreeItem prevChild : prevResults.getChildren()) {
				if (prevChild.getName().equalsIgnoreCase(currentChild.getName())) {
					matchChild = prevChild;
				}
			}
			if (matchChild != null) {
				printAllCompareFunctions(currentChild, matchChild, columns, indent);
			} else {
				imageFile = CCPdfUtilities.getNewItemIcon();
				printAllFunctions(currentChild, columns, indent, imageFile);
			}
		}
	}

	/**
	 * Print a compare table row in PDF including file table, function table and
	 * branch table
	 */
	void printCompareTable_Row(ICCTreeItem currentItemData, ICCTreeItem prevItemData, String currentItemName, float indent) {

		Enumeration.Value[] cellAlignRow = CCPdfUtilities.getCellAlignValue();
		File imageFile = null;

		// The difference is in percentage points, for example 74 now and 60 before gives +14 and
		// shows "74% (+14)".
		int diffPercent = ((ICCCoverageDataBasic) currentItemData).getPercentCoverage() - ((ICCCoverageDataBasic) prevItemData).getPercentCoverage();
		imageFile = CCPdfUtilities.getCompareImageFile(diffPercent);

		// Changed rows show "previous -> current", for example "30 -> 37" hit lines.
		String hitLine = ((ICCCoverageDataBasic) prevItemData).getNumHitLines() + " -> " + ((ICCCoverageDataBasic) currentItemData).getNumHitLines();
		int prevUncoverLine = ((ICCCoverageDataBasic) prevItemData).getNumExecutableLines() - ((ICCCoverageDataBasic) prevItemData).getNumHitLines();
		int currentUncoverLine = ((ICCCoverageDataBasic) currentItemData).getNumExecutableLines() - ((ICCCoverageDataBasic) currentItemData).getNumHitLines();
		String unCoveredLine = Integer.toString(prevUncoverLine) + " -> " + Integer.toString(currentUncoverLine);

		// An unchanged percentage shows only the current line counts
		String percent;
		if (diffPercent > 0) {
			percent = "% (+" + Integer.toString(diffPercent) + ")";
		} else if (diffPercent == 0) {
			percent = "% (" + Integer.toString(diffPercent) + ")";
			hitLine = Integer.toString(((ICCCoverageDataBasic) currentItemData).getNumHitLines());
			unCoveredLine = Integer.toString(currentUncoverLine);
		} else {
			// A negative difference already carries its minus sign, for example "% (-5)".
			percent = "% (" + Integer.toString(diffPercent) + ")";
		}
		String[] contents = { currentItemData.getName(),
				Integer.toString(((ICCCoverageDataBasic) currentItemData).getPercentCoverage()) + percent, "", hitLine, unCoveredLine,
				Integer.toString(((ICCCoverageDataBasic) currentItemData).getNumExecutableLines()) };
		ReportCell[] contentRow = CCPdfUtilities.createRow(contents, CCPdfUtilities.setFont(FONT_SIZE, "Helvetica", RFontAttribute.NORMAL(), TEXTBLACKCOLOR, getReport()),
				cellAlignRow, getReportMargin(), indent, 0);
		// The item name becomes the summary link key, so only rows printed from the compare
		// summary table save one.
		print_Table_Row(((ICCCoverageDataBasic) currentItemData).getPercentCoverage(), contentRow, null, imageFile, currentItemName);
	}

	/*
	 * create a row and print it into PDF. In compare reports it's used for a
	 * current item without any matching one in the previous report.
	 */
	void createAndPrintRow(ICCTreeItem item, Float indent, Integer indentCellIndex, String linkSourceKey, File imageFile, String linkSummaryKey) {
		// Builds the six cells name, percent, empty bar cell, covered, uncovered and executable:
		// 37 of 50 lines at 74% gives "74%", "", "37", "13", "50". A null indent and null index,
		// as the summary tables pass, print the row without indentation.
		String coveredLine = Integer.toString(((ICCCoverageDataBasic) item).getNumHitLines());
		String unCoveredLine = Integer.toString(((ICCCoverageDataBasic) item).getNumExecutableLines() - ((ICCCoverageDataBasic) item).getNumHitLines());
		String executableLine = Integer.toString(((ICCCoverageDataBasic) item).getNumExecutableLines());
		String[] contents = { item.getName(), Integer.toString(((ICCCoverageDataBasic) item).getPercentCoverage()) + "%", "", coveredLine, unCoveredLine,
				executableLine };
		ReportCell[] contentRow = CCPdfUtilities.createRow(contents, CCPdfUtilities.setFont(FONT_SIZE, "Helvetica", RFontAttribute.NORMAL(), TEXTBLACKCOLOR, getReport()),
				CCPdfUtilities.getCellAlignValue(), getReportMargin(), indent, indentCellIndex);
		print_Table_Row(((ICCCoverageDataBasic) item).getPercentCoverage(), contentRow, linkSourceKey, imageFile, linkSummaryKey);
	}

}
