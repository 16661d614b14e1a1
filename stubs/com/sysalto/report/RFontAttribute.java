/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report;

import scala.Enumeration;

public final class RFontAttribute extends Enumeration {
	private static final long serialVersionUID = 1L;
	private static final RFontAttribute INSTANCE = new RFontAttribute();
	private final Enumeration.Value fNormal = Value("NORMAL");
	private final Enumeration.Value fBold = Value("BOLD");

	public static Enumeration.Value NORMAL() {
		return INSTANCE.fNormal;
	}

	public static Enumeration.Value BOLD() {
		return INSTANCE.fBold;
	}
}
