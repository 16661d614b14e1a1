/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.report.util;

import java.util.List;

/**
 * The store in which a report keeps its finished pages, keyed by page number.
 */
public interface PersistenceUtil {
	void open();

	void close();

	List<Long> getAllKeys();

	byte[] readObject(long key);

	void writeObject(long key, byte[] obj);
}
