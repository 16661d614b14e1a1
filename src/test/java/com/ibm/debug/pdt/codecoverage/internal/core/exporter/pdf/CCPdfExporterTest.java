/*
 * Runs the exporter from start to finish on the current.cov and previous.cov fixtures, with one
 * test for each feature, and checks the text of the written report. ReportFixture.export writes
 * report.pdf into the temporary directory and reads it back with runs of spaces collapsed, so the
 * expected strings use single spaces and \n line ends. The numbers add up: calc.c has 4 of 5 lines
 * hit (80%), util.c 1 of 4, and the summary 5 of 9, which rounds to 56%. The language test changes
 * static state in CCPropertyUtilities and sets it back to English when it ends.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import static com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.ReportFixture.export;
import static com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.ReportFixture.load;
import static com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.ReportFixture.options;
import static com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.ReportFixture.settings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.ICCExporterInfo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;

/**
 * One test a job of the exporter, each reading the written report back.
 */
class CCPdfExporterTest {

	@TempDir
	Path dir;

	@Test
	void plainReportByFile() throws Exception {
		String text = export(settings("pdf"), dir, false);
		assertTrue(text.contains("Number of Files: 2"), text);
		// 5 hit lines of 9 executable gives 55.6%, shown rounded as 56%.
		assertTrue(text.contains("Line coverage: 56%"), text);
		assertTrue(text.contains("Statement coverage: 44%"), text);
		// By default the files are listed in name order, calc.c before util.c.
		assertTrue(text.contains("3 - calc.c (80%) 4\n4 - util.c (25%) 5"), text);
		// The file row is the sum of its function rows: hit 2+2=4, missed 0+1=1, total 2+3=5;
		// divide's 2 of 3 rounds to 67%.
		assertTrue(text.contains("calc.c 80% 4 1 5\nadd 100% 2 0 2\ndivide 67% 2 1 3"), text);
		assertTrue(text.contains("Summary 56% 5 4 9"), text);
		assertTrue(text.contains("Page 1 of 5") && text.contains("Page 5 of 5"), text);
	}

	@Test
	void reportByModuleHidesEmptyModulesUnlessAsked() throws Exception {
		CCPdfExporterSettings settings = settings("pdf");
		settings.setReportType("Module");
		String text = export(settings, dir, false);
		// By default the module "empty", which has no executable lines, is left out, so only core
		// is counted.
		assertTrue(text.contains("Number of Modules: 1"), text);
		assertTrue(text.contains("3 - core (56%) 4\nDate"), text);
		assertTrue(text.contains("core 56% 5 4 9\ncalc.c 80% 4 1 5"), text);
		// A module's section lists its files' messages under the module name.
		assertTrue(text.contains("core\nSource is newer than the data\nNo debug information for divide"), text);

		settings.setUserOptionFile(options(dir, "hideEmptyModule=false"));
		text = export(settings, dir, false);
		// With hideEmptyModule=false, the empty module appears at 0%.
		assertTrue(text.contains("3 - core (56%) 4\n4 - empty (0%) 5"), text);
	}

	@Test
	void branchReportListsBranchesUnderTheirFunctions() throws Exception {
		String text = export(settings("pdf branch"), dir, false);
		assertTrue(text.contains("File Branch Summary"), text);
		// The branch zero follows divide with 1 of 2 targets hit, which gives 50%.
		assertTrue(text.contains("add 100% 2 0 2\ndivide 67% 2 1 3\nzero 50% 1 1 2"), text);
	}

	@Test
	void comparisonShowsDifferencesAndNewItems() throws Exception {
		String text = export(settings("pdf compare"), dir, true);
		assertTrue(text.contains("Line coverage: 56% (16)"), text);
		// Each comparison row shows current hit and missed as previous -> current; calc.c goes
		// from 2 to 4 hit of 5, so 40% becomes 80%, +40.
		assertTrue(text.contains("calc.c 80% (+40) 2 -> 4 3 -> 1 5\ntypes.h 0% (0) 0 0 0\nutil.c 25% 1 3 4"), text);
		assertTrue(text.contains("Summary 56%(16) 5 4 9"), text);
		// divide goes from 1 to 2 hit of 3: 33% (rounded) becomes 67%, shown as +34.
		assertTrue(text.contains("divide 67% (+34) 1 -> 2 2 -> 1 3"), text);
		assertTrue(text.contains("previous.cov (previous)"), text);
	}

	@Test
	void comparisonLeavesOutItemsAtOrAboveTheThreshold() throws Exception {
		CCPdfExporterSettings settings = settings("pdf compare");
		settings.setUserOptionFile(options(dir, "thresholdPercentage=50"));
		String text = export(settings, dir, true);
		// Only items below the threshold of 50 are kept: types.h at 0% and util.c at 25% stay, and
		// calc.c at 80% is dropped.
		assertTrue(text.contains("3 - types.h (0%) 4\n4 - util.c (25%) 5"), text);
		assertFalse(text.contains("calc.c"), text);
	}

	@Test
	void sourceListingMarksLinesAndBranches() throws Exception {
		CCPdfExporterSettings settings = settings("pdf branch");
		settings.setIncludeSource("true");
		settings.setUserOptionFile(options(dir, "lineMarker=true"));
		String text = export(settings, dir, false);
		assertTrue(text.contains("3+ int sum = a + b;"), text);
		assertTrue(text.contains("9- < return 0;\n10 /* integer division */\n11+ > return a / b;"), text);

		settings.setReportOption("pdf");
		settings.setReportType("module");
		text = export(settings, dir, false);
		assertTrue(text.contains("2 {\n3+ int sum = a + b;"), text);
	}

	@Test
	void optionsFileFiltersSortsAndSelectsMessages() throws Exception {
		CCPdfExporterSettings settings = settings("pdf");
		// All files are under 90%, so both stay; sorting by coverage puts util.c (25%) before
		// calc.c (80%).
		settings.setUserOptionFile(options(dir, "thresholdPercentage=90", "sortBy=Coverage", "showMessage=E"));
		String text = export(settings, dir, false);
		assertTrue(text.contains("3 - util.c (25%) 4\n4 - calc.c (80%) 5"), text);
		assertTrue(text.contains("calc.c 80% 4 1 5\ndivide 67% 2 1 3"), text);
		assertTrue(text.contains("calc.c\nNo debug information for divide\n"), text);
		// With showMessage=E, the source-age message that the module test shows is left out.
		assertFalse(text.contains("Source is newer"), text);
		// The report echoes the options that were read from the file.
		assertTrue(text.contains("thresholdPercentage: 90"), text);
		assertTrue(text.contains("showMessage: E"), text);
	}

	@Test
	void destinationDirectoryNewNameAndMissingFolder() throws Exception {
		ICCPdfExporter exporter = new CCPdfExporter();
		ICCExporterInfo info = exporter.exportResult(load("current.cov"), settings("pdf"), dir.toString(), false);
		File written = new File(info.getDestination());
		// A directory as destination gets a generated name: ccpdf_, then 8 digits, an underscore,
		// 6 digits and .pdf.
		assertTrue(written.isFile() && written.getName().matches("ccpdf_\\d{8}_\\d{6}\\.pdf"), written.getName());
		assertEquals("The report is written to " + written + ".", info.getMessages().get(0));

		info = exporter.exportResult(load("current.cov"), settings("pdf"), dir.resolve("named").toString(), false);
		// A destination without an extension gets .pdf added.
		assertEquals(dir.resolve("named.pdf").toString(), info.getDestination());
		assertTrue(new File(info.getDestination()).isFile());

		// A name holding a message placeholder is kept as it is in the message.
		ICCExporterInfo braces = assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> exporter.exportResult(load("current.cov"), settings("pdf"), dir.resolve("run{0}").toString(), false));
		// The braces are kept as they are, so the path is not read as a message pattern.
		assertEquals("The report is written to " + dir.resolve("run{0}.pdf") + ".", braces.getMessages().get(0));

		CCExportException e = assertThrows(CCExportException.class,
				() -> exporter.exportResult(load("current.cov"), settings("pdf"), dir.resolve("missing/report").toString(), false));
		// A destination whose parent folder does not exist fails with the path of that folder.
		assertEquals("ACRRDG7221E " + dir.resolve("missing"), e.getMessage());
	}

	@Test
	void labelsInAnotherLanguageAndEnglishFallback() throws Exception {
		try {
			// The language is static state shared by every export, so the finally block restores
			// English for the other tests.
			CCPropertyUtilities.setLanguage(Locale.GERMAN);
			String text = export(settings("pdf"), dir, false);
			assertTrue(text.contains("Seite 1 von 5"), text);
			assertTrue(text.contains("Zeilenabdeckung: 56%"), text);

			// A country with no labels of its own gets its language's.
			CCPropertyUtilities.setLanguage(Locale.GERMANY);
			text = export(settings("pdf"), dir, false);
			assertTrue(text.contains("Seite 1 von 5"), text);

			CCPropertyUtilities.setLanguage(CCPropertyUtilities.RUSSIAN);
			text = export(settings("pdf"), dir, false);
			assertTrue(text.contains("Страница 1 из 5"), text);

			// A language with no labels of its own falls back to English.
			CCPropertyUtilities.setLanguage(new Locale("xx"));
			text = export(settings("pdf"), dir, false);
			assertTrue(text.contains("Page 1 of 5"), text);
		} finally {
			CCPropertyUtilities.setLanguage(CCPropertyUtilities.ENGLISH);
		}
	}
}
