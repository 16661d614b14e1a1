/*
 * Holds the PDF exporter's options as string properties and checks them. Options are loaded from a
 * user file, or built over a defaults table. validateParams then walks every key, both own and
 * default, and dispatches each value to a per-argument check. The typed getters fill in a default
 * when a value is missing or empty. The static helpers test coverage thresholds and message-type
 * filters for callers.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.IAPIMessageConstants;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.translation.ILabels;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * This class is used by PDF code coverage exporter to store all the
 * options/properties needed from the user.
 */

public class CCPdfParams extends Properties implements ICCPdfParamsConstants, IAPIMessageConstants, ILabels {
	private static final long serialVersionUID = 1050033910452706223L;

	// constructors
	public CCPdfParams() {
	}

	public CCPdfParams(Properties initialParams) {
		super(initialParams);
	}

	/**
	 * Returns null when the file is missing, so callers keep their defaults. Any read or parse
	 * failure becomes one CCExportException that carries the file's absolute path.
	 */
	public static CCPdfParams load(File optionsFile) throws CCExportException {
		if (optionsFile == null || !optionsFile.exists()) {
			return null;
		}
		CCPdfParams params = new CCPdfParams();
		// Properties.load on a Reader uses the platform default charset here, not ISO-8859-1.
		try (Reader reader = new InputStreamReader(new FileInputStream(optionsFile), Charset.defaultCharset())) {
			params.load(reader);
			return params;
		} catch (Exception e2) {
			throw new CCExportException("ACRRDG7256E", optionsFile.getAbsolutePath());
		}
	}

	/**
	 * @param settings CCPdfExporterSettings
	 * @return File - user options file specified by the caller
	 */
	public File getUserOptionsFile(CCPdfExporterSettings settings) throws CCExportException {
		File file = null;
		if (settings != null && settings.getUserOptionFile() != null) {
			file = settings.getUserOptionFile();
		}
		return file;
	}

	// Returns the boolean value of a property, or the given default value if it is
	// not defined. In that case return the given default value
	public boolean getProperty(String name, boolean defaultValue) {
		String property = getProperty(name);
		if (property == null) {
			return defaultValue;
		} else if (property.isEmpty()) {
			return true;
		}
		return Boolean.parseBoolean(property);
	}

	public Object setProperty(String name, boolean value) {
		return super.setProperty(name, Boolean.toString(value));
	}

	// Validate percentThreshold
	public static boolean validateThreshold(String threshold) throws CCExportException {
		// Only digits or an empty string pass; anything else throws. The result, when returned, is
		// always true.
		if (!threshold.matches("^[0-9]+$") && !(threshold == null) && !(threshold.isEmpty())) {
			throw new CCExportException("ACRRDG7256E", threshold);
		}
		return true;
	}

	public static boolean validateErrorMessage(String messageId, String[] messageTypes) {
		boolean isExist = false;
		// The message kind is the last character of the id. For example, "ACRRDG7256E" with types
		// {"W","E"} gives 'E', which matches "E" without regard to case.
		char indicator = messageId.charAt(messageId.length() - 1);
		for (String messageType : messageTypes) {
			if (messageType.equalsIgnoreCase(Character.toString(indicator))) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	// Define a function to differentiate operation for lt and gt.
	static boolean checkThreshold(String threshold, int percent) {
		boolean isExist = false;
		// The first character picks the comparison and the rest must parse as an int, or
		// Integer.valueOf throws NumberFormatException. For example, "<50" with percent 40 gives
		// true and ">50" with 50 gives false. Any other leading character gives false.
		char operator = threshold.charAt(0);
		int inputThreshold = Integer.valueOf(threshold.substring(1, threshold.length()));
		switch (operator) {
		case '<': {
			if (percent < inputThreshold) {
				isExist = true;
			}
			break;
		}
		case '>': {
			if (percent > inputThreshold) {
				isExist = true;
			}
			break;
		}
		}
		return isExist;
	}

	// Validate sortBy
	private static String validateSortBy(String value) throws CCExportException {
		// The accepted value comes back unchanged, not lower-cased. Empty maps to the default,
		// which is "name" here, "file" for reportType and "ascending" for sortOrder.
		if ("coverage".equalsIgnoreCase(value) || "name".equalsIgnoreCase(value)) {
			return value;
		} else if (value.isEmpty()) {
			return "name";
		}
		throw new CCExportException("ACRRDG7256E", value, "sortBy");
	}

	// Validate reportType
	private static String validateReportType(String value) throws CCExportException {
		if (value.equalsIgnoreCase("file") || value.equalsIgnoreCase("module")) {
			return value;
		} else if (value.isEmpty()) {
			return "file";
		}
		throw new CCExportException("ACRRDG7256E", value, "reportType");
	}

	private static String validateSortOrder(String value) throws CCExportException {
		if ("ascending".equalsIgnoreCase(value) || "descending".equalsIgnoreCase(value)) {
			return value;
		} else if (value.isEmpty()) {
			return "ascending";
		}
		throw new CCExportException("ACRRDG7256E", value, "sortOrder");
	}

	public static String[] validateMessageTypes(String value) throws CCExportException {
		String message = value;

		// With no filter given, warnings and errors are shown.
		if (message == null || message.isEmpty()) {
			message = "W,E";
		}
		// Duplicates are dropped before trimming, so "W, W" still yields "W" twice. The order of
		// the result follows HashSet iteration, not the input.
		Set<String> messageTypeSet = new HashSet<String>(Arrays.asList(message.split(",")));
		ArrayList<String> messageTypeList = new ArrayList<>();
		for (String messageType : messageTypeSet) {
			messageType = messageType.trim().toUpperCase();
			switch (messageType) {
			case "I":
				messageTypeList.add(messageType);
				break;
			case "W":
				messageTypeList.add(messageType);
				break;
			case "E":
				messageTypeList.add(messageType);
				break;
			// Any letter other than I, W or E rejects the whole list.
			default:
				throw new CCExportException("ACRRDG7256E", messageType, "showMessage");
			}
		}
		return messageTypeList.toArray(new String[messageTypeList.size()]);
	}

	public void validateParams() throws CCExportException {
		// propertyNames also yields the keys of the defaults table. Writing each value back copies
		// defaulted entries into this table itself. The stored value is the untrimmed one, since
		// trimming happens only inside the check.
		Enumeration<?> keys = propertyNames();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			Argument argument = getArgument(key);
			// An unknown key aborts validation at once, so keys after it are not checked.
			if (argument == null) {
				this.remove(key);
				throw new CCExportException("ACRRDG7256E", "", key);
			}
			String value = getProperty(key);
			validateArgumentValue(argument, value);
			this.setProperty(key, value);
		}
	}

	private static void validateArgumentValue(Argument arg, String value) throws CCExportException {
		// Internal arguments skip every check, including the required check.
		if (arg.isInternal()) {
			// No validation needed
			return;
		}

		if (arg.isRequired() && (value == null || value.isEmpty())) {
			throw new CCExportException("ACRRDG7221E", value, arg.getName());
		}
		if (value != null)
			value = value.trim();
		String name = arg.getName();

		// Names with no case here fall through to validateBasicValue. reportTitle is accepted as
		// it is.
		switch (name) {
		case "thresholdPercentage":
			validateThreshold(value);
			return;
		case "sortBy":
			validateSortBy(value);
			return;
		case "reportTitle":
			// Here can add data validation
			return;
		case "showMessage":
			validateMessageTypes(value);
			return;
		case "reportType":
			validateReportType(value);
			return;
		case "includeSource":
			validateBooleanValue(arg, value);
			return;
		case "sortOrder":
			validateSortOrder(value);
			return;
		case "lineMarker":
			validateBooleanValue(arg, value);
			return;
		case "hideEmptyModule":
			validateBooleanValue(arg, value);
			return;
		}

		// Do basic check for other args
		validateBasicValue(arg, value);
	}

	// Looks up the argument definition with the given name
	public static Argument getArgument(String argument) {
		// A linear, case-sensitive scan of ARGUMENTS that returns the first match, or null.
		for (Argument arg : ARGUMENTS) {
			if (arg.getName().equals(argument)) {
				return arg;
			}
		}
		return null;
	}

	private static void validateBasicValue(Argument arg, String value) throws CCExportException {
		if (arg.isNotRequired()) {
			// Unlike validateBooleanValue, this accepts only the exact lower-case "true" or
			// "false".
			if (value == null || value.isEmpty() || value.equals(Boolean.TRUE.toString())
					|| value.equals(Boolean.FALSE.toString())) {
				return;
			}
			throw new CCExportException("ACRRDG7221E", value, arg.getName());
		}
		if (arg.isRequired() && (value == null || value.isEmpty())) {
			throw new CCExportException("ACRRDG7221E", value, arg.getName());
		}
	}

	private static void validateBooleanValue(Argument arg, String value) throws CCExportException {
		if (value == null || value.isEmpty() || value.equalsIgnoreCase(Boolean.TRUE.toString())
				|| value.equalsIgnoreCase(Boolean.FALSE.toString())) {
			return;
		}
		throw new CCExportException("ACRRDG7221E", value, arg.getName());
	}

	public String getReportTitle() {
		// With no title the result is just the report-type label plus a space. With a title,
		// "Nightly" on a module report gives "Nightly: " followed by the module label and a space.
		// A type other than file or module uses the file label.
		if (getProperty("reportTitle") == null || getProperty("reportTitle").isEmpty()) {
			switch (getReportType().toLowerCase()) {
			case "file":
				return CCPropertyUtilities.getLabel("lblFileReport") + " ";
			case "module":
				return CCPropertyUtilities.getLabel("lblModuleReport") + " ";
			default:
				return CCPropertyUtilities.getLabel("lblFileReport") + " ";
			}
		}
		switch (getReportType().toLowerCase()) {
		case "file":
			return getProperty("reportTitle") + ": " + CCPropertyUtilities.getLabel("lblFileReport") + " ";
		case "module":
			return getProperty("reportTitle") + ": " + CCPropertyUtilities.getLabel("lblModuleReport") + " ";
		default:
			return getProperty("reportTitle") + ": " + CCPropertyUtilities.getLabel("lblFileReport") + " ";
		}
	}

	public String getReportType() {
		return getProperty("reportType") == null || getProperty("reportType").isEmpty() ? "file"
				: getProperty("reportType");
	}

	public String getIncludeSource() {
		return getProperty("includeSource") == null || getProperty("includeSource").isEmpty()
				? Boolean.FALSE.toString() : getProperty("includeSource");
	}

	public String getHideEmptyModule() {
		return getProperty("hideEmptyModule") == null || getProperty("hideEmptyModule").isEmpty()
				? Boolean.TRUE.toString() : getProperty("hideEmptyModule");
	}

	public String getThresholdPercent() {
		return getProperty("thresholdPercentage");
	}

	/**
	 * Validates again on every call, so a bad stored value throws here too.
	 */
	public String[] getShowMessage() throws CCExportException {
		return validateMessageTypes(getProperty("showMessage"));

	}

	public String getSortBy() {
		return (getProperty("sortBy") == null || getProperty("sortBy").isEmpty()) ? "name"
				: getProperty("sortBy");
	}

	public String getSortOrder() {
		return (getProperty("sortOrder") == null || getProperty("sortOrder").isEmpty()) ? "ascending"
				: getProperty("sortOrder");
	}

	public String getLineMarker() {
		return (getProperty("lineMarker") == null || getProperty("lineMarker").isEmpty())
				? Boolean.FALSE.toString() : getProperty("lineMarker");
	}
}
