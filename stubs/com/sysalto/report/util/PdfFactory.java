/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.util;

/**
 * Makes the writer that measures text and paints the pages of a report into a PDF file.
 */
public interface PdfFactory {
	PdfWriter create(String path, float width, float height);
}
