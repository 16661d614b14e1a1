/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.reportTypes;

import com.sysalto.report.util.ReportColumnUtil;

public class Column {
	private final String fId;
	private final ReportColumnUtil.Flex fFlex;

	private Column(String id, ReportColumnUtil.Flex flex) {
		fId = id;
		fFlex = flex;
	}

	public static Column apply(String id, ReportColumnUtil.Flex flex) {
		return new Column(id, flex);
	}

	public String id() {
		return fId;
	}

	public ReportColumnUtil.Flex flex() {
		return fFlex;
	}
}
