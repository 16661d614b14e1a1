/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.reportTypes;

import com.sysalto.report.Report;
import com.sysalto.report.ReportTypes;
import com.sysalto.report.WrapAlign;

import scala.Enumeration;

/**
 * A text wrapped inside a margin and aligned left, right or centre.
 */
public class ReportCell {
	private final ReportTxt fTxt;
	private ReportMargin fMargin;
	private Enumeration.Value fAlign = WrapAlign.WRAP_LEFT();

	public ReportCell(ReportTxt txt) {
		fTxt = txt;
	}

	public ReportCell leftAlign() {
		fAlign = WrapAlign.WRAP_LEFT();
		return this;
	}

	public ReportCell rightAlign() {
		fAlign = WrapAlign.WRAP_RIGHT();
		return this;
	}

	public ReportCell centerAlign() {
		fAlign = WrapAlign.WRAP_CENTER();
		return this;
	}

	public ReportCell inside(ReportMargin margin) {
		fMargin = margin;
		return this;
	}

	public ReportMargin margin() {
		return fMargin;
	}

	public ReportTxt txt() {
		return fTxt;
	}

	public Enumeration.Value align() {
		return fAlign;
	}

	/**
	 * @return the rectangle of the cell on the current line and the lines its text wraps onto
	 */
	public ReportTypes.BoundaryRect getBoundaryRect(Report report) {
		float lastLine = report.getY() + (report.getTextWidth(this).length() - 1) * report.lineHeight();
		return new ReportTypes.BoundaryRect(fMargin.left(), lastLine + 3, fMargin.right(), report.getY() - fTxt.fontSize());
	}
}
