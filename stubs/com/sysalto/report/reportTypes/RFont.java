/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.reportTypes;

import com.sysalto.report.RFontAttribute;

import scala.Enumeration;

/**
 * A font: its size, its name ("Helvetica", "Courier", or "" for the default), NORMAL or BOLD,
 * its colour, and an external font, which the standard fonts of this stand-in do not use.
 */
public class RFont {
	final int fSize;
	final String fName;
	final boolean fBold;
	final ReportColor fColor;
	private final String fExternalFont;

	public RFont(int size, String fontName, Enumeration.Value attribute, ReportColor color, String externalFont) {
		fSize = size;
		fName = fontName;
		fBold = RFontAttribute.BOLD().equals(attribute);
		fColor = color;
		fExternalFont = externalFont;
	}

	public String externalFont() {
		return fExternalFont;
	}
}
