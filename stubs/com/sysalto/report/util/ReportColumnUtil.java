/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.util;

public class ReportColumnUtil {
	/**
	 * A column's share of the row width, as a weight against the other columns.
	 */
	public static class Flex {
		private final int fWeight;

		public Flex(int weight) {
			fWeight = weight;
		}

		public int weight() {
			return fWeight;
		}
	}
}
