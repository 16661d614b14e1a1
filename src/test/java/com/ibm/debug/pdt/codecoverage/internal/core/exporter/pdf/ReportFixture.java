package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.CCTextImporter;
import com.ibm.debug.pdt.codecoverage.core.results.ICCResult;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.ICCExporterInfo;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Drives the exporter as the host does: results from the importer on the data files under
 * src/test/resources, settings from getSettings(), and the written PDF read back as text.
 */
class ReportFixture {

	static CCPdfExporterSettings settings(String reportOption) {
		CCPdfExporterSettings settings = (CCPdfExporterSettings) new CCPdfExporter().getSettings();
		settings.setReportOption(reportOption);
		return settings;
	}

	static ICCResult load(String name) throws Exception {
		return CCTextImporter.importFile(new File(ReportFixture.class.getResource("/" + name).toURI()));
	}

	static File options(Path dir, String... lines) throws Exception {
		return Files.write(dir.resolve("options.properties"), String.join("\n", lines).getBytes()).toFile();
	}

	/**
	 * Exports current.cov, or current.cov against previous.cov when compare is true, into the
	 * directory, and gives the report's text.
	 */
	static String export(CCPdfExporterSettings settings, Path dir, boolean compare) throws Exception {
		ICCPdfExporter exporter = new CCPdfExporter();
		String destination = dir.resolve("report.pdf").toString();
		ICCExporterInfo info = compare
				? exporter.exportResults(new ICCResult[] { load("current.cov"), load("previous.cov") }, settings, destination, false)
				: exporter.exportResult(load("current.cov"), settings, destination, false);
		return text(new File(info.getDestination()));
	}

	static String text(File pdf) throws Exception {
		try (PDDocument document = Loader.loadPDF(pdf)) {
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setSortByPosition(true);
			return stripper.getText(document).replace("\r\n", "\n").replaceAll(" +", " ");
		}
	}
}
