/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.reportTypes;

import scala.Enumeration;

public final class ReportPageOrientation extends Enumeration {
	private static final long serialVersionUID = 1L;
	private static final ReportPageOrientation INSTANCE = new ReportPageOrientation();
	private final Enumeration.Value fPortrait = Value("PORTRAIT");

	public static Enumeration.Value PORTRAIT() {
		return INSTANCE.fPortrait;
	}
}
