/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.reportTypes;

/**
 * US letter, portrait: 612 by 792 points.
 */
public class LetterFormat {
	public float width() {
		return 612f;
	}

	public float height() {
		return 792f;
	}
}
