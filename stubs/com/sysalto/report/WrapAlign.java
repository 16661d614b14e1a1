/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report;

import scala.Enumeration;

public final class WrapAlign extends Enumeration {
	private static final long serialVersionUID = 1L;
	private static final WrapAlign INSTANCE = new WrapAlign();
	private final Enumeration.Value fLeft = Value("WRAP_LEFT");
	private final Enumeration.Value fRight = Value("WRAP_RIGHT");
	private final Enumeration.Value fCenter = Value("WRAP_CENTER");

	public static Enumeration.Value WRAP_LEFT() {
		return INSTANCE.fLeft;
	}

	public static Enumeration.Value WRAP_RIGHT() {
		return INSTANCE.fRight;
	}

	public static Enumeration.Value WRAP_CENTER() {
		return INSTANCE.fCenter;
	}
}
