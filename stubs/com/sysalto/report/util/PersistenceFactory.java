/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.util;

public interface PersistenceFactory {
	/**
	 * @return a new, opened store
	 */
	PersistenceUtil open();

	PersistenceUtil getPersistence();
}
