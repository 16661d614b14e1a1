/*
 * Example host: does the code coverage tool's part for the PDF exporter. It imports coverage data
 * files with the host API stand-in's importer, fills the exporter's settings from the options and
 * calls the exporter.
 *
 * Arguments: [option=value ...] destination current.cov [previous.cov]
 * Options: reportOption, reportType, reportTitle, includeSource, filterString, userOptionFile.
 */
import com.ibm.debug.pdt.codecoverage.core.results.CCTextImporter;
import com.ibm.debug.pdt.codecoverage.core.results.ICCResult;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.ICCExporterInfo;
import com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.CCPdfExporter;
import com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.CCPdfExporterSettings;
import com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.CCPropertyUtilities;
import com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.ICCPdfExporter;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Reads leading option=value arguments into the exporter's settings, then imports one or two
 * coverage data files and writes a single or comparison report; any bad input ends the program
 * through fail.
 */
public class CCPdfExportExample {

	public static void main(String[] args) {
		// Sets the language of the exporter's labels and messages before any export runs.
		CCPropertyUtilities.setLanguage(Locale.getDefault());
		CCPdfExporter exporter = new CCPdfExporter();
		CCPdfExporterSettings settings = (CCPdfExporterSettings) exporter.getSettings();
		int i = 0;
		// Options are read only while arguments have the form word=anything, so the first other
		// argument ends them and leaves i at the destination; for "reportTitle=Run out cur.cov", i
		// stops at 1.
		for (; i < args.length && args[i].matches("\\w+=.*"); i++) {
			// The value is everything after the first '=', so "filterString=a=b" sets the value
			// "a=b".
			String value = args[i].substring(args[i].indexOf('=') + 1);
			switch (args[i].substring(0, args[i].indexOf('='))) {
			case "reportOption":
				settings.setReportOption(value);
				break;
			case "reportType":
				settings.setReportType(value);
				break;
			case "reportTitle":
				settings.setReportTitle(value);
				break;
			case "includeSource":
				settings.setIncludeSource(value);
				break;
			case "filterString":
				settings.setFilterString(value);
				break;
			case "userOptionFile":
				settings.setUserOptionFile(new File(value));
				break;
			default:
				fail("Unknown option " + args[i]);
			}
		}
		// After the options, 2 or 3 arguments must remain: destination, current data and,
		// optionally, previous data.
		if (args.length - i < 2 || args.length - i > 3)
			fail("Arguments: [option=value ...] destination current.cov [previous.cov]");
		String destination = args[i];
		// There is one slot for each data file: 1 or 2, since the destination is not counted.
		ICCResult[] results = new ICCResult[args.length - i - 1];
		try {
			for (int r = 0; r < results.length; r++) {
				// Data files start right after the destination, current first, which is the order
				// exportResults expects.
				results[r] = CCTextImporter.importFile(new File(args[i + 1 + r]));
			}
			ICCPdfExporter pdfExporter = exporter;
			// One data file gives a plain report and two give a comparison; logging is off in both
			// cases.
			ICCExporterInfo info = results.length == 1 ? pdfExporter.exportResult(results[0], settings, destination, false)
					: pdfExporter.exportResults(results, settings, destination, false);
			// Prints the exporter's messages, such as the "The report is written to ..." line.
			info.getMessages().forEach(System.out::println);
		} catch (CCExportException | IOException e) {
			fail(e.getMessage());
		}
	}

	/**
	 * Prints to standard error and exits with status 1; it never returns, so no caller step runs
	 * after a failure.
	 */
	private static void fail(String message) {
		System.err.println(message);
		System.exit(1);
	}
}
