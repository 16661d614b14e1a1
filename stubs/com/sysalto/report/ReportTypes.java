/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report;

public class ReportTypes {
	/**
	 * A rectangle in page coordinates, y growing down the page.
	 */
	public static class BoundaryRect {
		private final float fLeft, fBottom, fRight, fTop;

		public BoundaryRect(float left, float bottom, float right, float top) {
			fLeft = left;
			fBottom = bottom;
			fRight = right;
			fTop = top;
		}

		public float left() {
			return fLeft;
		}

		public float bottom() {
			return fBottom;
		}

		public float right() {
			return fRight;
		}

		public float top() {
			return fTop;
		}
	}

	/**
	 * A page of the report and a y on it.
	 */
	public static class ReportPosition {
		final long fPage;
		final float fY;

		ReportPosition(long page, float y) {
			fPage = page;
			fY = y;
		}
	}
}
