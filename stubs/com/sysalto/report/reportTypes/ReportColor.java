/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.reportTypes;

import java.io.Serializable;

/**
 * Red, green and blue in 0-255, and an opacity.
 */
public class ReportColor implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int fR, fG, fB;
	private final float fOpacity;

	public ReportColor(int r, int g, int b, float opacity) {
		fR = r;
		fG = g;
		fB = b;
		fOpacity = opacity;
	}

	public int r() {
		return fR;
	}

	public int g() {
		return fG;
	}

	public int b() {
		return fB;
	}

	public float opacity() {
		return fOpacity;
	}
}
