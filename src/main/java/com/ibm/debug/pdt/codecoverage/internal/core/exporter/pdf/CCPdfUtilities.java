/*
 * Lays out parts of a PDF coverage report on a sysalto Report: text cells, flex-width columns and
 * rows, page headers and footers, a table of contents, and source listings marked by line and
 * branch coverage. Four static maps carry link and position data across the layout. Callers save
 * link rectangles and positions while printing, and once page numbers are known the update methods
 * turn them into page links and restore the caller's position. printPDFSource fills the
 * branch-position map for one file, draws the branch marks and clears the map. annotateNodes sets
 * the "toPrint" property that printPDFTableOfContents reads to choose the entries it lists.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.IAPIMessageConstants;
import com.ibm.debug.pdt.codecoverage.core.results.ICCBranchPoint;
import com.ibm.debug.pdt.codecoverage.core.results.ICCCoverageDataBasic;
import com.ibm.debug.pdt.codecoverage.core.results.ICCFile;
import com.ibm.debug.pdt.codecoverage.core.results.ICCFlowPoint;
import com.ibm.debug.pdt.codecoverage.core.results.ICCTreeItem;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.translation.ILabels;
import com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.translation.IMessages;
import com.sysalto.report.RFontAttribute;
import com.sysalto.report.Report;
import com.sysalto.report.ReportTypes;
import com.sysalto.report.WrapAlign;
import com.sysalto.report.function.RConsumer2;
import com.sysalto.report.function.RFunction1;
import com.sysalto.report.reportTypes.Column;
import com.sysalto.report.reportTypes.RFont;
import com.sysalto.report.reportTypes.ReportCell;
import com.sysalto.report.reportTypes.ReportColor;
import com.sysalto.report.reportTypes.ReportMargin;
import com.sysalto.report.reportTypes.ReportRow;
import com.sysalto.report.reportTypes.ReportTxt;
import com.sysalto.report.util.ReportColumnUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import scala.Enumeration;

/**
 * Provide multiple utility methods which can be leveraged across classes to generate PDF Reports.
 *
 */

public class CCPdfUtilities implements ICCPdfParamsConstants, ICCPdfConstants, IAPIMessageConstants, ILabels,IMessages{
	
	/**
	 * Source-link rectangles keyed by file name followed by line number, the key
	 * printSourceTextLine builds. Being static, the entries stay across reports until
	 * clearLinkSourceInfo is called.
	 */
	private static HashMap<String, CCPdfBoundaryRectLink> fLinkSourceInfo = new HashMap<String, CCPdfBoundaryRectLink>();
	/**
	 * Table-of-contents entries keyed by the result name as printed; a second entry with the same
	 * name replaces the first.
	 */
	private static HashMap<String, CCPdfTableOfContentLink> fTableOfContentInfo = new HashMap<String, CCPdfTableOfContentLink>();
	/**
	 * Report position of each branch-related source line of the file being printed. It is filled
	 * by printSourceTextLine, read by printBranchPointSource and emptied after each file.
	 */
	private static HashMap<Integer, ReportTypes.ReportPosition> fBranchSourceInfo = new HashMap<Integer, ReportTypes.ReportPosition>();
	/**
	 * Summary-table link rectangles; updateTableOfSummaryLink reads the target page from the
	 * table-of-contents map under the same key, so the names must match there.
	 */
	private static HashMap<String, CCPdfBoundaryRectLink> fTableSummaryLinkInfo = new HashMap<String, CCPdfBoundaryRectLink>();

	/**
	 * Each icon is copied once from the classpath to a temp file when the class is loaded; see
	 * getImage for what a failed copy leaves.
	 */
	private static final File increaseIcon = getImage("coverage_increase.jpg");		
	private static final File decreaseIcon = getImage("coverage_decrease.jpg");
	private static final File newItemIcon = getImage("coverage_new_item.jpg");
	private static final File noChangeIcon = getImage("coverage_no_change.jpg");

	public static File getNewItemIcon(){
		return newItemIcon;
	}

	
	
	/**
	 * The key is expected to be the file name with the line number appended, for example
	 * "Prog.cbl" and 42 give "Prog.cbl42", since printSourceTextLine looks links up that way.
	 */
	public static void saveLinkSourceInfo(String lineNum,
			CCPdfBoundaryRectLink linkToPageInfo) {

		fLinkSourceInfo.put(lineNum, linkToPageInfo);
	}

	public static CCPdfBoundaryRectLink getLinkSourceInfo(String LineNum) {
		return fLinkSourceInfo.get(LineNum);
	}
	
	/**
	 * Returns the shared map itself, so changes made by the caller change what the update methods
	 * see.
	 */
	public static HashMap<String, CCPdfBoundaryRectLink> getLinkSourceInfo(){
		return fLinkSourceInfo;
	}
	
	public static void clearLinkSourceInfo(){
		if(fLinkSourceInfo != null)
			fLinkSourceInfo.clear();
	}
	/**
	 * True for any stored key, even one mapped to null.
	 */
	public static boolean checkIfLinkToSource(String LineNum) {

		if (fLinkSourceInfo.containsKey(LineNum))
			return true;
		else
			return false;
	}

	/**
	 * Stores the entry under the printed name; the page number is set on the entry later and used
	 * by updateTableOfContentLink.
	 */
	public static void saveTableOfContentInfo(String key,
			CCPdfTableOfContentLink position) {
		fTableOfContentInfo.put(key, position);
	}

	public static CCPdfTableOfContentLink getTableOfContentInfo(String key) {
		return fTableOfContentInfo.get(key);
	}
	public static HashMap<String, CCPdfTableOfContentLink> getTableOfContentInfo(){
		return fTableOfContentInfo;
	}
	
	public static void clearTableOfContentInfo(){
		if(fTableOfContentInfo != null)
			fTableOfContentInfo.clear();
	}
	private static ReportTypes.ReportPosition getBranchSourceInfo(Integer key) {
		return fBranchSourceInfo.get(key);
	}
	private static void clearBranchSourceInfo(){
		if(fBranchSourceInfo != null)
			fBranchSourceInfo.clear();
	}
	/**
	 * Keys must also exist in the table-of-contents map, which supplies the page number when the
	 * link is made.
	 */
	public static void saveTableSummaryLinkInfo(String key,
			CCPdfBoundaryRectLink position) {
		fTableSummaryLinkInfo.put(key, position);
	}

	public static CCPdfBoundaryRectLink getTableSummaryLinkInfo(String key) {
		return fTableSummaryLinkInfo.get(key);
	}
	public static HashMap<String, CCPdfBoundaryRectLink> getTableSummaryLinkInfo(){
		return fTableSummaryLinkInfo;
	}
	
	public static void clearTableSummaryLinkInfo(){
		if(fTableSummaryLinkInfo != null)
			fTableSummaryLinkInfo.clear();
	}
	/**
	 * Starts a new page when fewer than five lines are left on the current one.
	 **/
	public static void nextPage(Report report) {
		if (report.lineLeft() < 5) {
			report.nextPage();
			// After a page break, two lines are skipped so the next text does not start directly
			// under the header area.
			report.nextLine(2);
		}
	}

	/**
	 * The label is appended with no separator, so any spacing must come from the label text.
	 */
	public static String getOverallSummaryTitle(String reportTitle) {
		return reportTitle
				+ CCPropertyUtilities.getLabel("lblHeaderOverallSummary");
	}

	public static String getFunctionSummaryTitle(String reportTitle) {
		return reportTitle + CCPropertyUtilities.getLabel("lblSummary");
	}

	/**
	 * A null alignment or WRAP_LEFT gives a left-aligned cell; any value other than the three wrap
	 * alignments leaves the library's default alignment.
	 */
	public static ReportCell createCell(String text, ReportMargin margin,
			RFont font, Enumeration.Value align) {
		ReportCell cell = null;
		if (align == null) {
			cell = new ReportCell(new ReportTxt(text, font)).inside(margin)
					.leftAlign();
		} else if (align.equals(WrapAlign.WRAP_LEFT())) {
			cell = new ReportCell(new ReportTxt(text, font)).inside(margin)
					.leftAlign();
		} else if (align.equals(WrapAlign.WRAP_RIGHT())) {
			cell = new ReportCell(new ReportTxt(text, font)).inside(margin)
					.rightAlign();
		} else if (align.equals(WrapAlign.WRAP_CENTER())) {
			cell = new ReportCell(new ReportTxt(text, font)).inside(margin)
					.centerAlign();
		} else {
			cell = new ReportCell(new ReportTxt(text, font)).inside(margin);
		}
		return cell;
	}

	/**
	 * The flex weights set relative column widths. When columnName is given it must have at least
	 * flex.length entries; when it is null, the ids are "0", "1", ..., so {1, 11, 1} gives ids
	 * "0", "1" and "2".
	 */
	public static ArrayList<Column> createColumns(Integer[] flex,
			String[] columnName) {
		ArrayList<Column> fColumns = new ArrayList<Column>(flex.length);
		for (int i = 0; i < flex.length; i++) {
			if (columnName != null) {
				fColumns.add(Column.apply(columnName[i], new ReportColumnUtil.Flex(flex[i])));
			} else
				fColumns.add(Column.apply(String.valueOf(i), new ReportColumnUtil.Flex(flex[i])));
		}
		return fColumns;
	}

	public static ReportMargin[] getMarginList(Report report,
			ArrayList<Column> columns) {
		// The row spans the page width minus PAGE_LEFT_RIGHT_MARGIN on each side, and each
		// column's bound is taken from that row in list order.
		ReportRow row = ReportRow.apply(PAGE_LEFT_RIGHT_MARGIN,
				report.pageLayout().width() - PAGE_LEFT_RIGHT_MARGIN, columns);
		ReportMargin[] margins = new ReportMargin[row.columns().length()];
		int i = 0;
		for (Column col : columns) {
			margins[i] = row.getColumnBound(col.id());
			i++;
		}
		return margins;
	}

	/**
	 * contents and align need at least margins.length entries. The indent moves only the left edge
	 * of the cell at cellIndex, and only when both are non-null: indent 10 on a margin of (50,
	 * 200) gives (60, 200).
	 */
	public static ReportCell[] createRow(String[] contents, RFont font,
			Enumeration.Value[] align, ReportMargin[] margins, Float indent,
			Integer cellIndex) {
		ReportCell[] row = new ReportCell[margins.length];
		int i = 0;
		for (ReportMargin margin : margins) {
			if (indent != null && cellIndex != null && i == cellIndex) {
				row[i] = createCell(contents[i], new ReportMargin(margin.left()
						+ indent, margin.right()), font, align[i]);
			} else {
				row[i] = createCell(contents[i], margin, font, align[i]);
			}
			i++;
		}
		return row;
	}

	/**
	 * Returns the column ids in order, which are the names given to createColumns, or "0", "1",
	 * ... when none were given.
	 */
	public static String[] getHeaderContents(Report report,
			ArrayList<Column> columns) {
		String[] contents = new String[columns.size()];
		int i = 0;
		for (Column col : columns) {
			contents[i] = col.id();
			i++;
		}
		return contents;
	}

	/**
	 * The new font keeps the report's current external-font setting.
	 */
	public static RFont setFont(int size, String fontName,
			Enumeration.Value value, ReportColor color, Report report_pdf) {
		return new RFont(size, fontName, value, color, report_pdf.font()
				.externalFont());
	}

	/**
	 * Prints one blank line, the bold centered title and three more lines, so body text starts
	 * well below the title.
	 */
	public static void printPageTitle(Report report, String titleText) {
		report.nextLine();
		ReportCell titleCell = createCell(titleText, HEADER_TITLE_MARGIN,
				setFont(PAGE_TITLE_FONT_SIZE, "", RFontAttribute.BOLD(), TEXTBLACKCOLOR, report),
				WrapAlign.WRAP_CENTER());
		report.print(titleCell);
		report.nextLine(3);
	}

	/**
	 * Starts a new page titled with the file name and then reads the stream line by line, printing
	 * a right-aligned grey line number and then the text for each line. Any exception is printed
	 * and not rethrown, so the caller goes on to the next file.
	 */
	public static void printPDFSource(ICCFile file, InputStream stream,
			Report report, boolean includeBranch) {
		try {

			report.nextPage();
			printPageTitle(report, file.getName());
			String line = "";
			int lineNum = 0;

			float top = 0;
			Integer[] lineArray = null;
			if (includeBranch) {
				// Sorted because printSourceTextLine finds lines in it by binary search; duplicate
				// line numbers do not affect the lookup.
				lineArray = getBranchPointLines(file);
				Arrays.sort(lineArray);
			}

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream));

			ReportTxt textLine = null;
			ReportTxt textMark = null;
			ReportCell lineNumCell = null;
			int prevLineStatus = 0;
			// Boolean.valueOf gives true only for "true" in any case. Then lines get "+" or "-"
			// marks; otherwise they get colored background bars.
			boolean includeLineMarker = Boolean.valueOf(
					CCPropertyUtilities.getParams().getLineMarker())
					.booleanValue();
			while ((line = reader.readLine()) != null) {
				lineNum++;
				lineNumCell = createCell(String.valueOf(lineNum),
						LINE_NUM_MARGIN, setFont(FONT_SIZE, "Courier",
								RFontAttribute.BOLD(), TEXTGREYCOLOR, report),
						WrapAlign.WRAP_RIGHT());
				report.print(lineNumCell);

				// The status returned for one line is passed to the next: 0 means not executable,
				// 1 hit and 2 missed.
				prevLineStatus = printSourceTextLine(file, line, top, lineNum,
						report, textMark, textLine, lineArray, includeBranch,
						prevLineStatus, includeLineMarker);

				nextPage(report);

			}
			reader.close();
			// Branch marks are drawn after all the text because they need the line positions
			// recorded during printing.
			if (includeBranch) {
				printBranchPointSource(file, report);
				clearBranchSourceInfo();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Cleared here too, so no branch line carries over to the next file.
			clearBranchSourceInfo();

		}
	}

	private static int printSourceTextLine(ICCFile file, String line,
			float top, int lineNum, Report report, ReportTxt textMark,
			ReportTxt textLine, Integer[] lineArray, boolean includeBranch,
			int prevLineStatus, boolean includeLineMarker) {
		int currentLineStatus = 0;
		// Top is one line height above the current y, where the coverage bar for this line is
		// placed.
		top = report.getY() - report.lineHeight();
		// Each tab becomes eight spaces, so indentation keeps a fixed width in the Courier font.
		if (line.contains("\t"))
			line = line.replaceAll("\t", "        ");

		// binarySearch needs the array from getLines(false) in ascending order; a line found there
		// is executable and gets a hit or missed mark.
		if (Arrays.binarySearch(file.getLines(false), Integer.valueOf(lineNum)) >= 0) {
			// When the status switches between hit and missed, the bar's bottom moves up 3 so
			// adjacent green and red bars have a gap. For a hit line after a missed one, yPosition
			// is top + LINE_BOTTOM_MARGIN + 3.
			float gapWidth = 3f;
			float yPosition = top + LINE_BOTTOM_MARGIN;
			if (file.isHit(lineNum)) {
				if (prevLineStatus == 2)
					yPosition = yPosition + gapWidth;
				if (includeLineMarker) {
					textMark = new ReportTxt(
							"+",
							setFont(9, "Courier", RFontAttribute.BOLD(),
									GREEN_BG_COLOR, report));
				} else {
					// A square-cornered bar (radius 0) spanning from the mark column to the text
					// column's right margin.
					drawRectangle(report, MARKCOLUMN_LEFT_MARGIN, TEXTCOLUMN_RIGHT_MARGIN, yPosition, top + LINE_TOP_MARGIN,
							GREEN_BG_COLOR, 0);
				}
				currentLineStatus = 1;
			} else {
				if (prevLineStatus == 1)
					yPosition = yPosition + gapWidth;
				if (includeLineMarker) {
					textMark = new ReportTxt(
							"-",
							setFont(9, "Courier", RFontAttribute.BOLD(),
									RED_BG_COLOR, report));
				} else {
					drawRectangle(report, MARKCOLUMN_LEFT_MARGIN, TEXTCOLUMN_RIGHT_MARGIN, yPosition, top + LINE_TOP_MARGIN,
							RED_BG_COLOR, 0);
				}
				currentLineStatus = 2;
			}
			if (includeLineMarker) {
				report.print(textMark).at(MARKCOLUMN_LEFT_MARGIN);
			}
			// Executable lines are blue; lines not in getLines(false) are grey.
			textLine = new ReportTxt(line, setFont(9, "Courier",
					RFontAttribute.BOLD(), TEXTBLUECOLOR, report));
		} else {
			textLine = new ReportTxt(line, setFont(9, "Courier",
					RFontAttribute.BOLD(), TEXTGREYCOLOR, report));
		}
		// The position is recorded before the text is printed so the branch marks land on the same
		// line later.
		if ((includeBranch = lineArray != null && lineArray.length != 0)
				&& (Arrays.binarySearch(lineArray, Integer.valueOf(lineNum)) >= 0)) {

			fBranchSourceInfo.put(lineNum, report.getCurrentPosition());
		}

		// Stamps the current page on any link aimed at this line so updateBoundaryRectLink can
		// target the right page.
		if (checkIfLinkToSource(file.getName() + lineNum)) {
			CCPdfBoundaryRectLink rectLink = getLinkSourceInfo(file.getName()
					+ lineNum);
			rectLink.setPageNum(report.getCrtPageNbr());
		}

		report.print(textLine).at(LINETEXT_LEFT_MARGIN);
		report.nextLine();
		return currentLineStatus;

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Integer[] getBranchPointLines(ICCFile file) {
		ArrayList<Integer> lineArray = new ArrayList<Integer>();

		for (ICCFlowPoint fp : file.getFlowPoints()) {
			for (ICCBranchPoint bp : fp.getBranchPoints()) {
				lineArray.add(Integer.valueOf(bp.getOrigin()));

				for (int lineNum : (List<Integer>) (List) bp.getTargets(false)) {
					lineArray.add(Integer.valueOf(lineNum));
				}
			}
		}
		Integer[] intArray = new Integer[lineArray.size()];
		for (int i = 0; i < lineArray.size(); i++) {
			intArray[i] = lineArray.get(i);
		}

		return intArray;
	}

	private static void printBranchPointSource(ICCFile file, Report report) {
		ReportTxt branchMark = null;
		for (ICCFlowPoint fp : file.getFlowPoints()) {
			for (ICCBranchPoint bp : fp.getBranchPoints()) {
				// A radius-3 circle is drawn in the branch mark column 2 below the origin line's
				// y, only if that line was printed and recorded.
				if (fBranchSourceInfo.get((bp.getOrigin())) != null) {
					report.setCurrentPosition(getBranchSourceInfo(bp
							.getOrigin()));
					report.directDrawCircle(BRANCHMARKCOLUMN_LEFT_MARGIN, report.getY() - 2, 3);
				}
				// The hit targets are sorted for the binary search below; all targets are sorted
				// so marks are placed in line order.
				Integer[] hitTargets = (Integer[]) (bp.getTargets(true)
						.toArray(new Integer[bp.getTargets(true).size()]));
				Integer[] allTargets = (Integer[]) (bp.getTargets(false)
						.toArray(new Integer[bp.getTargets(false).size()]));
				Arrays.sort(hitTargets);
				Arrays.sort(allTargets);
				for (int lineNum : allTargets) {
					if (fBranchSourceInfo.get(lineNum) != null) {
						// A target reached during the run gets a green ">", one never reached a
						// red "<", both at x 90 on that target's line.
						if (Arrays.binarySearch(hitTargets, lineNum) >= 0) {
							branchMark = new ReportTxt(
									">",
									setFont(FONT_SIZE, "Courier",
											RFontAttribute.BOLD(),
											GREEN_BG_COLOR, report));
							report.setCurrentPosition(getBranchSourceInfo(lineNum));
							report.print(branchMark).at(90f);
						} else {

							branchMark = new ReportTxt(
									"<",
									setFont(FONT_SIZE, "Courier",
											RFontAttribute.BOLD(), RED_BG_COLOR,
											report));
							report.setCurrentPosition(getBranchSourceInfo(lineNum));
							report.print(branchMark).at(90f);
						}


					}

				}

			}
		}
	}

	/**
	 * Each page reserves PAGE_FOOTER_HEADER_CALLBACK_SIZE for the footer. The footer draws a rule,
	 * the date in the default locale, and "Page n of m" built from labels.
	 */
	public static void addReportFooter(final Report report) {

		report.footerSizeCallback(new RFunction1<Long, Float>() {
			@Override
			public Float apply(Long pageNumber) {

				return PAGE_FOOTER_HEADER_CALLBACK_SIZE;
			}
		});
		report.footerFct(new RConsumer2<Long, Long>() {
			@Override
			public void apply(Long currentPage, Long maxPage) {
				report.setYPosition(FOOTER_Y_POSITION);
				report.line().from(PAGE_LEFT_RIGHT_MARGIN, report.getY())
						.to(FOOTER_X_POSITION, -1).draw();
				report.nextLine();
				// The date is the time the footer is drawn, not when the coverage was collected.
				DateFormat sdf = DateFormat.getDateInstance(
						DateFormat.DEFAULT, Locale.getDefault());
				ReportCell dateLabelTextCell = new ReportCell(new ReportTxt(
						CCPropertyUtilities.getLabel("lblDate") + "    "
								+ sdf.format(new Date())).size(FOOTER_FONT_SIZE).bold())
						.leftAlign().inside(FOOTER_DATE_MARGIN);
				report.print(dateLabelTextCell);

				ReportCell pageNumCell = new ReportCell(
						new ReportTxt(CCPropertyUtilities
								.getLabel("lblPage")
								+ " "
								+ currentPage
								+ " "
								+ CCPropertyUtilities.getLabel("lblOf")
								+ " " + maxPage).bold().size(FOOTER_FONT_SIZE)).rightAlign()
						.inside(FOOTER_PAGENUM_MARGIN);

				report.print(pageNumCell);

			}
		});
	}

	/**
	 * Page 1 reserves PAGE_1_HEADER_CALLBACK_SIZE for the header and every other page the standard
	 * size.
	 */
	public static void addReportHeader(Report report) {
		report.headerSizeCallback(new RFunction1<Long, Float>() {
			@Override
			public Float apply(Long pageNumber) {
				if (pageNumber == 1L) {
					return PAGE_1_HEADER_CALLBACK_SIZE;
				}
				return PAGE_FOOTER_HEADER_CALLBACK_SIZE;
			}
		});
		report.headerFct(new RConsumer2<Long, Long>() {
			@Override
			public void apply(Long currentPage, Long maxPage) {
				report.setYPosition(report.lineHeight());
				report.nextLine();
				ReportCell linkBackCell = new ReportCell(new ReportTxt(
						CCPropertyUtilities
								.getLabel("lblBackToSummary"))
						.bold().size(HEADER_FONT_SIZE).color(TEXTWHITECOLOR)).centerAlign()
						.inside(HEADER_RECTANGLE_MARGIN);
				report.print(linkBackCell);
				// The header's back-to-summary text links to page 1 at offset 0, 0.
				report.setLinkToPage(
						linkBackCell.getBoundaryRect(report), 1L, 0, 0);
				// A rounded (radius 3) background bar spanning one line height above and below the
				// current y.
				CCPdfUtilities
						.drawRectangle(report, HEADER_RECTANGLE_FROM_X_POSITION,
								HEADER_RECTANGLE_TO_X_POSITION, report.getY()
										- report.lineHeight(),
								report.getY() + report.lineHeight(),
								HEADER_BG_COLOR, 3);

			}
		});
	}

	/**
	 * For each saved source link, moves to its recorded position when it has one and links its
	 * rectangle to the stamped page. Entries whose page number is still null get no link. Call it
	 * after the source pages are printed; the caller's position is restored at the end.
	 */
	public static void updateBoundaryRectLink(Report report,
			ReportTypes.ReportPosition currentPosition) {

		for (String key : getLinkSourceInfo().keySet()) {
			if (getLinkSourceInfo(key).getPosition() != null)
				report.setCurrentPosition(getLinkSourceInfo(key).getPosition());
			if (getLinkSourceInfo(key).getPageNum() != null)
				report.setLinkToPage(getLinkSourceInfo(key).getBoundaryRect(),
						getLinkSourceInfo(key).getPageNum(), (int) getLinkSourceInfo(
								key).getBoundaryRect().left(),
						(int) getLinkSourceInfo(key).getBoundaryRect().top());
		}

		report.setCurrentPosition(currentPosition);
	}

	/**
	 * For each table-of-contents entry, prints its page number right-aligned between the entry's
	 * right edge and the page's right margin, draws a rule up to the number and links the entry
	 * rectangle to that page. The caller's position is restored afterwards.
	 */
	public static void updateTableOfContentLink(Report report,
			ReportTypes.ReportPosition currentPosition) {
		ReportMargin[] cellMargins;
		Enumeration.Value[] cellAlign = new Enumeration.Value[] { WrapAlign
				.WRAP_RIGHT() };
		for (String name : getTableOfContentInfo().keySet()) {
			report.setCurrentPosition(getTableOfContentInfo(name).getPosition());
			String[] contents = new String[] { String
					.valueOf(getTableOfContentInfo(name).getPageNum()) };
			cellMargins = new ReportMargin[] {
					new ReportMargin(getTableOfContentInfo(name).getBoundaryRect()
							.right(), report.pageLayout().width()
							- PAGE_LEFT_RIGHT_MARGIN) };
			ReportCell[] cellPageNum = CCPdfUtilities.createRow(contents,
					CCPdfUtilities.setFont(FONT_SIZE, "", RFontAttribute.NORMAL(),
							TEXTBLACKCOLOR, report), cellAlign, cellMargins,
					null, null);
			report.print(cellPageNum);

			float xLeft = cellMargins[0].left();
			// The rule ends before the number text. With a cell right edge of 560 and a number
			// width of 10, it stops at 550 - TABLE_OF_CONTENT_MARGIN.
			float xRight = cellMargins[0].right()
					- ((Float) report.getTextWidth(cellPageNum[0]).last())
					- TABLE_OF_CONTENT_MARGIN;
			CCPdfUtilities.drawLine(report, xLeft, xRight, report.getY(), -1,
					TEXTBLACKCOLOR, LINE_SIZE);
			report.setLinkToPage(getTableOfContentInfo(name)
					.getBoundaryRect(), getTableOfContentInfo(name)
					.getPageNum(), (int) getTableOfContentInfo(name)
					.getBoundaryRect().left(), (int) getTableOfContentInfo(name)
					.getBoundaryRect().top());
		}
		report.setCurrentPosition(currentPosition);
	}
	/**
	 * Links each summary-table rectangle to the page stored for the same name in the
	 * table-of-contents map.
	 */
	public static void updateTableOfSummaryLink(Report report,
			ReportTypes.ReportPosition currentPosition) {
	
		for (String name : getTableSummaryLinkInfo().keySet()) {
			report.setCurrentPosition(getTableSummaryLinkInfo(name).getPosition());
			report.setLinkToPage(getTableSummaryLinkInfo(name).getBoundaryRect(), getTableOfContentInfo(name)
					.getPageNum(), (int) getTableSummaryLinkInfo(name)
					.getBoundaryRect().left(), (int) getTableSummaryLinkInfo(name)
					.getBoundaryRect().top());
		}
		report.setCurrentPosition(currentPosition);
	}

	/**
	 * Entries are numbered 1 for the overall summary, 2 for the function summary, then from 3 only
	 * for results that annotateNodes marked "toPrint" true. Flex {1, 11, 1} gives the middle text
	 * column 11/13 of the width.
	 */
	public static void printPDFTableOfContents(Report report,
			ICCTreeItem[] results, String reportTitle) throws CCExportException {

		Integer[] flex = { 1, 11, 1 };
		ArrayList<Column> fColumns = CCPdfUtilities.createColumns(flex, null);
		ReportMargin[] cellMargins = CCPdfUtilities.getMarginList(report,
				fColumns);
		Enumeration.Value[] cellAlign_row = new Enumeration.Value[] {
				WrapAlign.WRAP_RIGHT(), WrapAlign.WRAP_LEFT(),
				WrapAlign.WRAP_RIGHT() };
		printPageTitle(report,
				CCPropertyUtilities.getLabel("lblTableOfContentsTitle"));
		String overallSummaryTitle = reportTitle
				+ CCPropertyUtilities.getLabel("lblHeaderOverallSummary");
		printListOfResults(1, overallSummaryTitle, "", cellAlign_row,
				cellMargins, report);
		report.nextLine();
		printListOfResults(2,
				CCPdfUtilities.getFunctionSummaryTitle(reportTitle), "",
				cellAlign_row, cellMargins, report);
		report.nextLine();
		int i = 3;
		for (ICCTreeItem child : results) {
			// The isProperty check comes first so a result without the property is skipped instead
			// of casting a missing value.
			if ((child instanceof ICCCoverageDataBasic)
					&& (child.isProperty("toPrint"))
					&& ((Boolean) child.getProperty("toPrint"))) {
				printListOfResults(i, child.getName(), " ("
						+ ((ICCCoverageDataBasic) child).getPercentCoverage()
						+ "%" + ") ", cellAlign_row, cellMargins, report);
				report.nextLine();
				CCPdfUtilities.nextPage(report);
				i++;
			}
		}
		// The overall summary entry is set to page 1, the same page the header's back link
		// targets.
		CCPdfUtilities
				.getTableOfContentInfo(overallSummaryTitle).setPageNum(1l);
	}

	/**
	 * Prints a three-cell row, "n - ", the name with its percent text and an empty cell. It draws
	 * a rule from the end of the name to the middle cell's right edge and saves the entry keyed by
	 * the name without the percent.
	 */
	static void printListOfResults(int index, String resultName, String percent,
			Enumeration.Value[] cellAlign_row, ReportMargin[] cellMargins,
			Report report) {
		String[] contents = new String[] {
				Integer.toString(index) + " - ", resultName + percent,
				"" };
		ReportCell[] contentRow = createRow(contents,
				setFont(FONT_SIZE, "", RFontAttribute.NORMAL(), TEXTBLACKCOLOR, report),
				cellAlign_row, cellMargins, null, null);

		report.print(contentRow);

		// TEXTCOLUMN_RIGHT_MARGIN is taken as where the name text starts, so the rule begins
		// TABLE_OF_CONTENT_MARGIN past the printed text's width.
		float xLeft = TEXTCOLUMN_RIGHT_MARGIN
				+ ((Float) report.getTextWidth(contentRow[1]).last())
				+ TABLE_OF_CONTENT_MARGIN;
		float xRight = contentRow[1].margin().right();
		drawLine(report, xLeft, xRight, report.getY(), -1, TEXTBLACKCOLOR, LINE_SIZE);

		CCPdfTableOfContentLink tableOfContentLink = new CCPdfTableOfContentLink(
				contentRow[1].getBoundaryRect(report),
				report.getCurrentPosition());
		saveTableOfContentInfo(resultName, tableOfContentLink);
	}

	public static void drawLine(Report report, float fromX, float toX,
			float fromY, float toY, ReportColor color, float lineWidth) {
		report.line().from(fromX, fromY).to(toX, toY).color(color)
				.width(lineWidth).draw();
	}

	public static void drawRectangle(Report report, float fromX, float toX,
			float fromY, float toY, ReportColor color, float radius) {
		report.rectangle().from(fromX, fromY).radius(radius).to(toX, toY)
				.fillColor(color).draw();
	}

	/**
	 * Strictly below: with threshold 80, 79 passes and 80 does not.
	 */
	static boolean filterByThreshold(int threshold, int percent) {
		if (percent < threshold) {
			return true;
		} else {
			return false;
		}
	}

	/* ToPrint Property is used to annotate the files/containers to filter from output PDF */
	static void annotateNodes(ICCTreeItem[] itemsArr) {
		// An empty threshold means NO_FILTER_THRESHOLD; a non-numeric value makes Integer.parseInt
		// throw NumberFormatException.
		String thresholdStr = CCPropertyUtilities.getParams()
				.getThresholdPercent();
		int threshold = NO_FILTER_THRESHOLD;
		if (!thresholdStr.isEmpty()) {
			threshold = Integer.parseInt(thresholdStr);
		}		
		for (ICCTreeItem item : itemsArr) {
				annotateNodesHelper(item, threshold);			
		}
	}

	/**
	 * A node is printed when its own percent is below the threshold or any descendant's is. Items
	 * that are not ICCCoverageDataBasic return false and get no property. With threshold 50, a 90%
	 * container holding a 40% file marks both true.
	 */
	static boolean annotateNodesHelper(ICCTreeItem items, int threshold) {
		if (!(items instanceof ICCCoverageDataBasic)) {
			return false;
		}

		boolean toPrint = false;
		ICCCoverageDataBasic itemData = (ICCCoverageDataBasic) items;
		int percent = itemData.getPercentCoverage();
		toPrint = filterByThreshold(threshold, percent);
		for (ICCTreeItem child : items.getChildren()) {
			// The recursive call sits left of || so every child is still visited and annotated
			// after toPrint is already true.
			toPrint = annotateNodesHelper(child, threshold) || toPrint;
		}
		items.setProperty("toPrint", toPrint);
		return toPrint;
	}

	/**
	 * Every int takes one branch, so retVal is null here only when the chosen icon failed to load
	 * in getImage.
	 */
	static File getCompareImageFile(int diffValue) {
		File retVal = null;
		if (diffValue > 0) {
			retVal = increaseIcon;
		} else if (diffValue < 0) {
			retVal = decreaseIcon;
		} else if (diffValue == 0) {
			retVal = noChangeIcon;
		}
		if (retVal == null)
			throw new RuntimeException("CRRDG7301");
		return retVal;
	}

	/**
	 * Copies /images/<name> from the classpath to a temp file deleted at JVM exit. On error the
	 * trace is printed and the method returns whatever it has: null if the temp file was not
	 * created, otherwise a file that may be incomplete.
	 */
	static File getImage(String name) {
		File icon = null;
		try (InputStream is = CCPdfUtilities.class.getResourceAsStream("/images/"
					+ name)) { //$NON-NLS-1$
			icon = File.createTempFile("temp", ".jpg"); //$NON-NLS-1$ //$NON-NLS-2$
			icon.deleteOnExit();
			byte[] buffer = is.readAllBytes();
			try (OutputStream os = new FileOutputStream(icon)) {
				os.write(buffer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icon;
	}
	/**
	 * "coverage" sorts a copy through CCPdfPercentCompare, passing true only for "ascending" in
	 * any case. "name" returns the input array itself in its given order, and any other value
	 * throws with the code followed by the value.
	 */
	static ICCTreeItem[] sortResults(ICCTreeItem[] resultsBeforeSort) {
		List<ICCTreeItem> results = new ArrayList<ICCTreeItem>(
				Arrays.asList(resultsBeforeSort));
		CCPdfParams fParams = CCPropertyUtilities.getParams();
		String sortBy = fParams.getSortBy();
		String sortOrder = fParams.getSortOrder();

		if (sortBy.equalsIgnoreCase("coverage")) {
			if (sortOrder.equalsIgnoreCase("ascending")) 
				Collections.sort(results, new CCPdfPercentCompare(true));
			
			else 
				Collections.sort(results, new CCPdfPercentCompare(false));
			
			return results.toArray(new ICCTreeItem[results.size()]);

		} else if (sortBy.equalsIgnoreCase("name")) {
			return resultsBeforeSort;
		} else {
			throw new RuntimeException("CRRDG7300"+sortBy);
		}

	}

	/**
	 * Below 30 is red, from 30 up to but not including 70 is yellow, and 70 or more is blue; 69.9
	 * gives yellow.
	 */
	static ReportColor getBGColor(float delimiter) {

		if (delimiter < 30f) {
			return RED_BG_COLOR;
		}
		if (delimiter >= 70f) {
			return BLUE_BG_COLOR;
		}
		return YELLOW_BG_COLOR;

	}

	/**
	 * Alignments for six-column data rows: name left, then right, center and three right-aligned
	 * numbers.
	 */
	static Enumeration.Value[] getCellAlignValue() {
		return new Enumeration.Value[] { WrapAlign.WRAP_LEFT(),
				WrapAlign.WRAP_RIGHT(), WrapAlign.WRAP_CENTER(),
				WrapAlign.WRAP_RIGHT(), WrapAlign.WRAP_RIGHT(),
				WrapAlign.WRAP_RIGHT() };
	}

	/**
	 * Header alignments match the data rows for the first two columns; the last four headers are
	 * centered.
	 */
	static Enumeration.Value[] getHeaderCellAlignValue() {
		return new Enumeration.Value[] { WrapAlign.WRAP_LEFT(),
				WrapAlign.WRAP_RIGHT(), WrapAlign.WRAP_CENTER(),
				WrapAlign.WRAP_CENTER(), WrapAlign.WRAP_CENTER(),
				WrapAlign.WRAP_CENTER() };
	}
}
