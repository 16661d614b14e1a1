/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.reportTypes;

/**
 * The left and right x between which a cell is printed.
 */
public class ReportMargin {
	private final float fLeft, fRight;

	public ReportMargin(float left, float right) {
		fLeft = left;
		fRight = right;
	}

	public float left() {
		return fLeft;
	}

	public float right() {
		return fRight;
	}
}
