/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.function;

public interface RConsumer2<T1, T2> {
	void apply(T1 first, T2 second);
}
