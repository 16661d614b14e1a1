/*
 * Checks that bad inputs make the exporter throw CCExportException, and fixes the message each
 * case carries: either the id alone or the id followed by a path. Settings and options files come
 * from ReportFixture, and each test writes into its own JUnit temporary directory.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import static com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.ReportFixture.export;
import static com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.ReportFixture.load;
import static com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.ReportFixture.options;
import static com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.ReportFixture.settings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.debug.pdt.codecoverage.core.results.ICCResult;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.nio.file.Path;

/**
 * The exports that fail, and the message ids they fail with.
 */
class CCPdfExporterErrorsTest {

	/**
	 * JUnit gives each test a new directory, which holds both the options file and the report.
	 */
	@TempDir
	Path dir;

	/**
	 * Each value is one line of the options file: either a key the exporter does not know or a
	 * known key with a value it rejects.
	 */
	@ParameterizedTest
	@ValueSource(strings = { "colour=blue", "sortBy=size", "sortOrder=up", "reportType=package", "thresholdPercentage=<50",
			"showMessage=X", "lineMarker=yes" })
	void unknownOptionOrBadValueFails(String option) throws Exception {
		CCPdfExporterSettings settings = settings("pdf");
		settings.setUserOptionFile(options(dir, option));
		CCExportException e = assertThrows(CCExportException.class, () -> export(settings, dir, false));
		// The pattern accepts either of two ids, so the test does not fix which one each line
		// triggers.
		assertTrue(e.getMessage().matches("ACRRDG72(56|21)E .*"), e.getMessage());
	}

	@Test
	void comparisonWithOneResultFails() throws Exception {
		// A comparison needs two results, so a single result must be rejected.
		ICCResult[] results = { load("current.cov") };
		CCExportException e = assertThrows(CCExportException.class,
				() -> new CCPdfExporter().exportResults(results, settings("pdf compare"), dir.toString(), false));
		// This failure carries the bare id with no text after it.
		assertEquals("ACRRDG7221E", e.getMessage());
	}

	@Test
	void unreadableOptionsFileFails() throws Exception {
		CCPdfExporterSettings settings = settings("pdf");
		// The options file given here is the directory itself, so it cannot be read as a file; the
		// message holds its absolute path.
		settings.setUserOptionFile(dir.toFile());
		CCExportException e = assertThrows(CCExportException.class, () -> export(settings, dir, false));
		assertEquals("ACRRDG7256E " + dir.toAbsolutePath(), e.getMessage());
	}
}
