package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.IAPIMessageConstants;
import com.ibm.debug.pdt.codecoverage.core.results.exporters.CCExportException;
import com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.translation.ILabels;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class CCPropertyUtilities extends Properties implements ICCPdfParamsConstants, IAPIMessageConstants, ILabels {
	private static final long serialVersionUID = -7629238461251397020L;
	/**
	 * Holds the parameters from the most recent resolveParams call and is shared by all threads.
	 */
	private static CCPdfParams fParams = null;

	public static CCPdfParams getParams() {
		return fParams;
	}

	public static class InvalidMessageException extends RuntimeException {
		private static final long serialVersionUID = 20151111L;

		InvalidMessageException() {

		}
	}

	public static class UnsupportedLanguageException extends InvalidMessageException {
		private static final long serialVersionUID = 20170216L;

		UnsupportedLanguageException() {

		}
	}

	// The following tables defines the language suffix that will be added to the
	// resource bundle files. We need to maintain the order as the index of a
	// language is found by a binary search over this array
	// For the default language which is English there is no suffix
	private static final String[] fLangSuffix = { "cs", "de", "en", "es", "fr", "hu", "it", "ja", "ko", "pl", "pt_BR",
			"ru", "zh_CN", "zh_TW" };

	// These constants define the array index of the different languages inside
	// the private fLangSuffix array
	public static final int CZECH = 0;
	public static final int GERMAN = 1;
	public static final int ENGLISH = 2;
	public static final int SPANISH = 3;
	public static final int FRENCH = 4;
	public static final int HUNGARIAN = 5;
	public static final int ITALIAN = 6;
	public static final int JAPANESE = 7;
	public static final int KOREAN = 8;
	public static final int POLISH = 9;
	public static final int BRAZILIAN_PORTUGUESE = 10;
	public static final int RUSSIAN = 11;
	public static final int SIMPLIFIED_CHINESE = 12;
	public static final int TRADITIONAL_CHINESE = 13;

	/**
	 * Valid language ids range from 0 up to, but not including, this value.
	 */
	private static final int LASTLANGUAGEENTRY = fLangSuffix.length;

	private static final String[] PROPERTIES = { "/com/ibm/debug/pdt/codecoverage/internal/core/exporter/pdf/translation/labels%s.properties" };

	private static final String SETTINGS = "/com/ibm/debug/pdt/codecoverage/internal/core/exporter/pdf/settings/settings.properties";

	// Defines a separate properties structure for each supported language indexed
	// by the language id (e.g. a number between 0 and the maximum number of
	// supported languages) as defined by the
	// fLangSuffix variable above
	// This Map is actually the mechanism used for caching the files so they are
	// not
	// loaded over and over again
	private static Map<Integer, Properties> fMessages = new HashMap<>();

	// If true, keep running but print message; otherwise throw exception
	private static boolean fLogErrorsOnly = true;

	private static Properties fSettings = new Properties();

	/**
	 * Each thread has its own current language, starting as English.
	 */
	private static final ThreadLocal<Integer> fDefaultLanguage = new ThreadLocal<Integer>() {
		@Override
		protected Integer initialValue() {
			return ENGLISH;
		}
	};

	private static Properties loadMessages(int language) {
		synchronized (fMessages) {
			// Unsupported ids become English while fLogErrorsOnly is true.
			int useLanguage = isSupported(language);

			if (fMessages.containsKey(useLanguage)) // Just return the previous
			// loaded file
			{
				return fMessages.get(useLanguage);
			}

			Properties p = null;

			if (useLanguage != ENGLISH) {
				// English is loaded first as the defaults, so a key missing from a translation
				// falls back to English. The recursive call re-enters the same monitor, which is
				// allowed.
				p = new Properties(loadMessages(ENGLISH)); // load English first
			} else {
				p = new Properties();
			}

			for (String propertyFile : PROPERTIES) {
				String fileName = getPropertyFileName(propertyFile, useLanguage);

				InputStream stream = CCPropertyUtilities.class.getResourceAsStream(fileName);
				// This error is reported for any missing language file, not only the English one.
				if (stream == null) {
					System.err.println("Can't find base English message file");
					throw new InvalidMessageException();
				}
				try {
					p.load(stream);
				} catch (IOException e1) {
					e1.printStackTrace();
					throw new InvalidMessageException();
				} finally {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}

			// Caches the result so each language file is read at most once.
			fMessages.put(useLanguage, p);
			return p;
		}
	}

	private static int isSupported(int language) {
		if (language >= 0 && language < LASTLANGUAGEENTRY) {
			return language;
		} else {
			System.out.println("Language id (" + language + ") not supported, defaulting to english");
			if (fLogErrorsOnly) {
				return ENGLISH;
			} else {
				throw new UnsupportedLanguageException();
			}
		}
	}

	// helper method to determine the name of a languages resource bundle file
	// this
	// method contains a naming convention that requires that be adhered to
	private static String getPropertyFileName(String base, int lang) {
		String suffix = "";

		if (lang != ENGLISH) {
			suffix = CCPropertyUtilities.fLangSuffix[lang];
		}

		if (!suffix.isEmpty()) {
			suffix = "_" + suffix; // add an underscore prefix if there is a
			// language suffix
		}
		return String.format(base, suffix);
	}

	public static void setLanguage(int language) {
		synchronized (fMessages) {
			fDefaultLanguage.set(isSupported(language));
			// Lazy pull into cache
			loadMessages(fDefaultLanguage.get());
		}
	}

	public static void setLanguage(Locale locale) {
		setLanguage(getLanguage(locale));
	}

	private static int getLanguage(Locale locale) {
		if (locale == null) {
			return ENGLISH;
		}

		// Modify this code to customize the language selection based on something
		// other than just the language and country of the locale
		String country = locale.getCountry();
		String language = locale.getLanguage();

		if (!country.isEmpty()) {
			// Country-specific locales such as pt_BR match that entry first; de_DE, with no entry
			// of its own, then matches "de".
			language = language + "_" + country;
		}

		// Binary search MAYBE this not be enough and have something better
		int found = Arrays.binarySearch(fLangSuffix, language);
		if (found < 0)
			found = Arrays.binarySearch(fLangSuffix, locale.getLanguage());
		if (found < 0) {
			System.err.println("Locale " + locale.getDisplayName() + " not supported, defaulting to English");
		}

		return found >= 0 ? found : ENGLISH;
	}

	public static String getMessage(String messageKey, String[] parms) {
		return getMessage(messageKey, parms, fDefaultLanguage.get());
	}

	public static String getMessage(String messageKey, String[] parms, int language) {
		Properties messages = loadMessages(language);

		// A missing key gives "!NULL!" rather than null.
		return doSubs(messages.getProperty(messageKey), parms);
	}

	public static String getMessage(String messageKey, String[] parms, Locale locale) {
		return getMessage(messageKey, parms, getLanguage(locale));
	}

	// performs generic variable substitution
	private static String doSubs(String message, String[] parms) {
		if (message == null) {
			return "!NULL!";
		} else if (parms == null) {
			return message;
		}

		StringBuilder sb = new StringBuilder(message);

		for (int i = 0; i < parms.length; i++) {
			// assumes that all substitution values will be of the form {x} where x is the
			// parameter index
			String subValue = String.format("{%d}", i);

			int idx = sb.indexOf(subValue);

			// Every occurrence of {i} is replaced in turn; the search goes on after the inserted
			// text, so a parameter whose text itself contains "{i}" is kept as it is.
			while (idx > -1) {
				sb.delete(idx, idx + subValue.length());
				sb.insert(idx, parms[i]);
				idx = sb.indexOf(subValue, idx + String.valueOf(parms[i]).length());
			}
		}

		return sb.toString();
	}

	// settings are similar to messages in that they are loaded from a
	// properties file, but they are not language specific
	public static String getSetting(String key) {
		// The isEmpty check runs inside the lock, so the file is loaded once and no thread reads a
		// table that is still loading. If the stream is null, load throws NullPointerException.
		synchronized (fSettings) {
			if (fSettings.isEmpty()) // no settings loaded yet
			{
				InputStream stream = CCPropertyUtilities.class.getResourceAsStream(SETTINGS);
				if (stream == null) {
					System.err.println("Can't find base settings file");
				}
				try {
					fSettings.load(stream);
				} catch (IOException e1) {
					e1.printStackTrace();
					throw new InvalidMessageException();
				} finally {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return fSettings.getProperty(key);
	}

	public static Properties getProperties() {
		return fSettings;
	}

	public static void setSetting(String key, String value) {
		if (fSettings.isEmpty()) // no settings loaded yet
		{
			// Forces the file to load so that the new value is not later overwritten by it.
			getSetting("");
		}

		fSettings.setProperty(key, value);
	}

	public static String getLabel(String key) {
		return CCPropertyUtilities.getMessage(key, null);
	}

	public static CCPdfParams resolveParams(CCPdfExporterSettings settings) throws CCExportException {
		CCPdfParams baseParms = new CCPdfParams();
		InputStream in = CCPropertyUtilities.class.getResourceAsStream(SETTINGS);
		Properties defaultProperties = new Properties();
		if (in != null) {
			try {
				defaultProperties.load(in);
			} catch (IOException e1) {
				e1.printStackTrace();
				throw new InvalidMessageException();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			// File defaults become fallback defaults rather than entries, so propertyNames still
			// lists them but putAll and remove act only on the explicit entries.
			baseParms = new CCPdfParams(defaultProperties);
		}
		if (settings != null) {
			File file = baseParms.getUserOptionsFile(settings);
			if (file != null) {
				CCPdfParams userOptParms = CCPdfParams.load(file);
				if (userOptParms != null) {
					// User file entries override the bundled defaults.
					baseParms.putAll(userOptParms);
				}
			}
			// Ensure -reportTitle, -includeSource and -reportType are added back as they take
			// precedence
			if (settings.getReportType() != null) {
				baseParms.setProperty("reportType", settings.getReportType());
			}
			if (settings.getIncludeSource() != null) {
				baseParms.setProperty("includeSource", settings.getIncludeSource());
			}
			if (settings.getReportTitle() != null) {
				baseParms.setProperty("reportTitle", settings.getReportTitle());
			}
		}

		// Validate
		baseParms.validateParams();

		fParams = baseParms;

		return baseParms;
	}

	/**
	 * An empty string array that will be shared by callers
	 */
	public static final String[] EMPTYSTRINGS = new String[] {};

}
