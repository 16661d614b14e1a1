/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.util;

import com.sysalto.report.reportTypes.ReportColor;

import java.io.IOException;

/**
 * Paints pages in page coordinates, y growing down the page. Fonts are the standard 14 fonts by
 * their names, such as HELVETICA_BOLD; a text that its font cannot encode is drawn with
 * LiberationSans, and a character that neither can encode as "?".
 */
public interface PdfWriter {
	float textWidth(String text, String font, float size);

	void newPage() throws IOException;

	void text(String text, String font, float size, ReportColor color, float x, float y) throws IOException;

	void line(float x1, float y1, float x2, float y2, float width, ReportColor color) throws IOException;

	void rectangle(float x1, float y1, float x2, float y2, ReportColor color) throws IOException;

	void circle(float x, float y, float radius, ReportColor color) throws IOException;

	/**
	 * Draws a JPEG whose bottom edge is at y.
	 */
	void image(String path, float x, float y, float width, float height) throws IOException;

	/**
	 * Links a rectangle of the current page to a position on a page of the document.
	 */
	void link(float left, float bottom, float right, float top, long page, float x, float y);

	void save() throws IOException;
}
