/*
 * Fixed values shared by the PDF coverage report code: line marks, message type letters, report
 * kind names, image file names, colors, fonts and page geometry in points. Several values are
 * derived from others when the interface is initialized. Changing PAGE_WIDTH, PAGE_HEIGHT,
 * PAGE_LEFT_RIGHT_MARGIN or FONT_SIZE therefore also moves the footer, the header rectangle and
 * the margins built from them. The interface declares only constants, so any type that implements
 * or extends it can use them without qualification.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.sysalto.report.reportTypes.ReportColor;
import com.sysalto.report.reportTypes.ReportMargin;

public interface ICCPdfConstants
{
	/**
	 * The four marks are distinct single characters, and the //$NON-NLS-1$ tags tell Eclipse's
	 * externalization tooling not to translate these literals.
	 */
	public static final String MARKS_UNCOVERED_TEXT = "-"; //$NON-NLS-1$
	public static final String MARKS_COVERED_TEXT = "+"; //$NON-NLS-1$
	public static final String MARKS_COVERED_BRANCH = ">"; //$NON-NLS-1$
	public static final String MARKS_UNCOVERED_BRANCH = "<"; //$NON-NLS-1$
	
	public static final String VALUE_MESSAGE_TYPE_I = "I"; //$NON-NLS-1$
	public static final String VALUE_MESSAGE_TYPE_W = "W"; //$NON-NLS-1$
	public static final String VALUE_MESSAGE_TYPE_E = "E"; //$NON-NLS-1$
	
	public static final String FILE = "file"; //$NON-NLS-1$
	public static final String MODULE = "module"; //$NON-NLS-1$
	public static final String BRANCH = "branch"; //$NON-NLS-1$
	public static final String PDF = "pdf"; //$NON-NLS-1$
	public static final String PDF_BRANCH = "pdf branch"; //$NON-NLS-1$
	public static final String PDF_COMPARE = "pdf compare"; //$NON-NLS-1$
	public static final String TO_PRINT_PROPERTY = "toPrint"; //$NON-NLS-1$
	
	public static final String IMAGE_INCREASE = "coverage_increase.jpg"; //$NON-NLS-1$
	public static final String IMAGE_DECREASE = "coverage_decrease.jpg"; //$NON-NLS-1$
	public static final String IMAGE_NEW_ITEM = "coverage_new_item.jpg"; //$NON-NLS-1$
	public static final String IMAGE_NOCHANGE_ITEM = "coverage_no_change.jpg"; //$NON-NLS-1$
	public static final String IMAGE_RIGHT_ARROW = "right_arrow.jpg"; //$NON-NLS-1$
	
	public static final ReportColor TEXTBLUECOLOR = new ReportColor(0,0,255,1);
	/**
	 * TEXTGREYCOLOR and HEADER_BG_COLOR hold the same components, 64, 64, 64, but they are
	 * separate objects.
	 */
	public static final ReportColor TEXTGREYCOLOR = new ReportColor(64,64,64,1);
	public static final ReportColor TEXTWHITECOLOR = new ReportColor(255,255,255,1);
	public static final ReportColor TEXTBLACKCOLOR = new ReportColor(0,0,0,1);
	
	public static final ReportColor HEADER_BG_COLOR = new ReportColor(64,64,64,1);	
	public static final ReportColor GREEN_BG_COLOR = new ReportColor(0,128,0,1); 
	public static final ReportColor LINES_GREY_COLOR = new ReportColor(227,228,230,1); 
	public static final ReportColor BLUE_BG_COLOR = new ReportColor(61,112,178,1);
	public static final ReportColor YELLOW_BG_COLOR = new ReportColor(239,193,0,1);
	public static final ReportColor RED_BG_COLOR = new ReportColor(198,0,0,1);
	/**
	 * 101 is one above the 0 to 100 range that a percentage can take.
	 */
	public static final int NO_FILTER_THRESHOLD = 101;  	
	public static final int PAGE_TITLE_FONT_SIZE = 16;
	public static final int FONT_SIZE = 8;
	/**
	 * Tied to FONT_SIZE, so header text is also 8 and FOOTER_FONT_SIZE works out to 9.
	 */
	public static final int HEADER_FONT_SIZE = FONT_SIZE;
	public static final float INDENT_WIDTH = 5;  
	
	public static final float PERCENTGRAPH_MARGIN = 4; 
	public static final float PERCENT_COL_MARGIN_TOP = 7;
	public static final float IMAGE_MARGIN = 10;  
	public static final float TABLE_OF_CONTENT_MARGIN = 3; 
	public static final float PERCENT_COL_MARGIN_BOTTOM = 1;
	
	public static final float LINE_SIZE = 1;
	public static final float PAGE_WIDTH = 612;//8.5 * 72 = 612
	public static final float PAGE_HEIGHT = 792;// 11 * 72 = 792
	public static final float LINE_HEIGHT = 15;
	public static final float PAGE_LEFT_RIGHT_MARGIN = 40;
	public static final float PAGE_FOOTER_HEADER_CALLBACK_SIZE = 50;
	public static final float PAGE_1_HEADER_CALLBACK_SIZE = 0;
	
	public static final String EMPTY_4_SPACE = "    "; //$NON-NLS-1$
	public static final String EMPTY_1_SPACE = " "; //$NON-NLS-1$
	public static final String PERCENT_CHAR = "%"; //$NON-NLS-1$

	public static final String FONT_TYPE_COURIER = "Courier"; //$NON-NLS-1$
	public static final String DEFAULT_FONT = "Helvetica"; //$NON-NLS-1$

	/**
	 * CCPDF_FILE holds the same text as FILE, so either constant matches the string "file".
	 */
	public final static String CCPDF_FILE = "file"; //$NON-NLS-1$
	public final static String CCPDF_FUNCTION = "function"; //$NON-NLS-1$

	public static final int FOOTER_FONT_SIZE = HEADER_FONT_SIZE + 1;
	/**
	 * 747 points, from 792 minus 45.
	 */
	public static final float FOOTER_Y_POSITION = PAGE_HEIGHT - 45;
	/**
	 * 572 points, from 612 minus the 40 point side margin.
	 */
	public static final float FOOTER_X_POSITION = PAGE_WIDTH - PAGE_LEFT_RIGHT_MARGIN;
	public static final float FOOTER_DATE_WIDTH = 200 ;
	public static final float HEADER_RECTANGLE_WIDTH = 100;
	/**
	 * 472 points, from 612 - 40 - 100, so the rectangle runs from 472 to 572 and is exactly
	 * HEADER_RECTANGLE_WIDTH wide.
	 */
	public static final float HEADER_RECTANGLE_FROM_X_POSITION =  PAGE_WIDTH - PAGE_LEFT_RIGHT_MARGIN - HEADER_RECTANGLE_WIDTH;
	public static final float HEADER_RECTANGLE_TO_X_POSITION = PAGE_WIDTH - PAGE_LEFT_RIGHT_MARGIN; 
	public static final float LINETEXT_LEFT_MARGIN = 100;
	public static final float TEXTCOLUMN_RIGHT_MARGIN = 80;
	
	/**
	 * The mark columns start at 74 and 85 and line text at LINETEXT_LEFT_MARGIN, 100, so these
	 * three sit left to right in that order.
	 */
	public static final float MARKCOLUMN_LEFT_MARGIN = 74;
	public static final float BRANCHMARKCOLUMN_LEFT_MARGIN = 85;
	
	public static final float LINE_TOP_MARGIN = 20;
	public static final float LINE_BOTTOM_MARGIN = 5;
	
	public final static ReportMargin LINE_NUM_MARGIN = new ReportMargin(PAGE_LEFT_RIGHT_MARGIN, 75);
	
	/**
	 * Six integer weights that sum to 22; the first, 10, is about 45 percent of the total.
	 */
	public final static Integer[] FLEX_TABLE = {10, 3, 3, 2, 2, 2};

	/**
	 * With FOOTER_X_POSITION at 572, the x bounds come out as 40 to 572 for the title, 40 to 200
	 * for the date, 0 to 572 for the page number and 472 to 572 for the header rectangle.
	 */
	public final static ReportMargin HEADER_TITLE_MARGIN = new ReportMargin(PAGE_LEFT_RIGHT_MARGIN, FOOTER_X_POSITION);
	public final static ReportMargin FOOTER_DATE_MARGIN = new ReportMargin(PAGE_LEFT_RIGHT_MARGIN, FOOTER_DATE_WIDTH);
	public final static ReportMargin FOOTER_PAGENUM_MARGIN = new ReportMargin(0, FOOTER_X_POSITION);
	public final static ReportMargin HEADER_RECTANGLE_MARGIN = new ReportMargin(HEADER_RECTANGLE_FROM_X_POSITION, HEADER_RECTANGLE_TO_X_POSITION);
}
