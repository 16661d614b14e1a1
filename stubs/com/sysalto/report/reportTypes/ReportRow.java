/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.reportTypes;

import java.util.List;

import scala.jdk.javaapi.CollectionConverters;

/**
 * A row from left to right, whose width the columns share by their flex weights.
 */
public class ReportRow {
	private final float fLeft, fRight;
	private final List<Column> fColumns;

	private ReportRow(float left, float right, List<Column> columns) {
		fLeft = left;
		fRight = right;
		fColumns = columns;
	}

	public static ReportRow apply(float left, float right, List<Column> columns) {
		return new ReportRow(left, right, columns);
	}

	public scala.collection.immutable.List<Column> columns() {
		return CollectionConverters.asScala(fColumns).toList();
	}

	public ReportMargin getColumnBound(String id) {
		float total = fColumns.stream().mapToInt(column -> column.flex().weight()).sum();
		float left = fLeft;
		for (Column column : fColumns) {
			float right = left + (fRight - fLeft) * column.flex().weight() / total;
			if (column.id().equals(id))
				return new ReportMargin(left, right);
			left = right;
		}
		return null;
	}
}
