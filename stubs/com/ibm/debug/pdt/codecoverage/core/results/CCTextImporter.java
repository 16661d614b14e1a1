/*
 * Stand-in for the code coverage tool's API: an importer of a small text format of coverage data,
 * one entry a line, # for comments:
 *   level LINE
 *   module NAME
 *   file NAME [SOURCE]                        SOURCE relative to the data file
 *   function NAME FIRSTLINE lines=3,4,5 hit=3,4
 *   branch NAME ORIGIN targets=5,7 hit=5
 *   statements EXECUTABLE HIT                 for the function above
 *   message TEXT                              for the file above, TEXT starting with its id
 */
package com.ibm.debug.pdt.codecoverage.core.results;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CCTextImporter {
	public static final String IMPORTER_NAME = "Text coverage importer";

	public static ICCResult importFile(File dataFile) throws IOException {
		List<String> lines = Files.readAllLines(dataFile.toPath());
		CCResult result = null;
		CCResult.Item module = null;
		CCResult.File file = null;
		CCResult.Function function = null;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] words = line.split("\\s+");
			try {
				switch (words[0]) {
				case "level":
					result = new CCResult(ICCConstants.COVERAGE_LEVEL.valueOf(words[1]), importInfo(dataFile));
					break;
				case "module":
					module = result.addModule(words[1]);
					break;
				case "file":
					file = module.addFile(words[1], words.length > 2 ? new File(dataFile.getAbsoluteFile().getParentFile(), words[2]) : null);
					break;
				case "function":
					function = file.addFunction(words[1], Integer.parseInt(words[2]), numbers(words[3], "lines="), numbers(words[4], "hit="));
					break;
				case "branch":
					function.addBranch(words[1], Integer.parseInt(words[2]), numbers(words[3], "targets="), numbers(words[4], "hit="));
					break;
				case "statements":
					function.setStatements(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
					break;
				case "message":
					file.addMessage(line.substring(words[0].length()).trim());
					break;
				default:
					throw new IllegalArgumentException(words[0]);
				}
			} catch (RuntimeException e) {
				throw new IOException(dataFile + ":" + (i + 1) + ": cannot read \"" + line + "\"", e);
			}
		}
		if (result == null)
			throw new IOException(dataFile + ": no level line");
		return result;
	}

	private static List<Integer> numbers(String word, String key) {
		if (!word.startsWith(key))
			throw new IllegalArgumentException(key);
		List<Integer> numbers = new ArrayList<>();
		for (String number : word.substring(key.length()).split(",")) {
			if (!number.isEmpty())
				numbers.add(Integer.valueOf(number));
		}
		return numbers;
	}

	private static ICCImportInfo importInfo(File dataFile) {
		return new ICCImportInfo() {
			public String getImportPath() {
				return dataFile.getPath();
			}

			public String getImporterName() {
				return IMPORTER_NAME;
			}
		};
	}
}
