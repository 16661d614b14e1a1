/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.reportTypes;

/**
 * A text and its font; size, bold and color change it in place.
 */
public class ReportTxt {
	private final String fText;
	private int fSize = 10;
	private String fFontName = "";
	private boolean fBold;
	private ReportColor fColor = new ReportColor(0, 0, 0, 1);

	public ReportTxt(String text) {
		fText = text;
	}

	public ReportTxt(String text, RFont font) {
		this(text);
		fSize = font.fSize;
		fFontName = font.fName;
		fBold = font.fBold;
		fColor = font.fColor;
	}

	public ReportTxt size(int size) {
		fSize = size;
		return this;
	}

	public ReportTxt bold() {
		fBold = true;
		return this;
	}

	public ReportTxt color(ReportColor color) {
		fColor = color;
		return this;
	}

	public String text() {
		return fText;
	}

	public int fontSize() {
		return fSize;
	}

	/**
	 * @return the standard font: COURIER or HELVETICA, with _BOLD for bold text
	 */
	public String font() {
		return (fFontName.equalsIgnoreCase("Courier") ? "COURIER" : "HELVETICA") + (fBold ? "_BOLD" : "");
	}

	public ReportColor textColor() {
		return fColor;
	}
}
