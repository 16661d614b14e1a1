/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.function;

public interface RFunction1<T, R> {
	R apply(T value);
}
