/*
 * Stand-in for the code coverage tool's API: the result model behind its interfaces, filled by
 * CCTextImporter. Counts add up from the lines of the functions.
 */
package com.ibm.debug.pdt.codecoverage.core.results;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.ToIntFunction;

public class CCResult implements ICCResult {
	private final List<Item> fModules = new ArrayList<>();
	private final ICCConstants.COVERAGE_LEVEL fLevel;
	private final ICCImportInfo fImportInfo;
	private boolean fHideEmpty;

	public CCResult(ICCConstants.COVERAGE_LEVEL level, ICCImportInfo importInfo) {
		fLevel = level;
		fImportInfo = importInfo;
	}

	public Item addModule(String name) {
		Item module = new Item(name);
		fModules.add(module);
		return module;
	}

	public void clearFilters() {
		fHideEmpty = false;
	}

	public void addFilter(byte type, String[] values) {
		fHideEmpty |= type == 1;
	}

	public ICCTreeItem[] getModules() {
		return shown(fModules).toArray(new ICCTreeItem[0]);
	}

	public ICCFile[] getFiles() {
		List<Item> files = new ArrayList<>();
		fModules.forEach(module -> files.addAll(module.fChildren));
		return shown(files).toArray(new ICCFile[0]);
	}

	private List<Item> shown(List<Item> items) {
		List<Item> result = new ArrayList<>();
		for (Item item : sorted(items)) {
			if (!fHideEmpty || item.getNumExecutableLines() > 0)
				result.add(item);
		}
		return result;
	}

	private static List<Item> sorted(List<Item> items) {
		List<Item> result = new ArrayList<>(items);
		result.sort(Comparator.comparing(Item::getName));
		return result;
	}

	public ICCConstants.COVERAGE_LEVEL getLevel() {
		return fLevel;
	}

	public ICCResultInfo getInfo() {
		return includeAll -> new ICCImportInfo[] { fImportInfo };
	}

	/**
	 * A module, and the base of the other items: its counts are the sums of its children's.
	 */
	public static class Item implements ICCTreeItem, ICCCoverageDataBasic, ICCStatementDataBasic {
		private final String fName;
		final List<Item> fChildren = new ArrayList<>();
		private final Map<String, Object> fProperties = new HashMap<>();
		private final List<String> fMessages = new ArrayList<>();

		Item(String name) {
			fName = name;
		}

		public File addFile(String name, java.io.File source) {
			return add(new File(name, source));
		}

		<T extends Item> T add(T child) {
			fChildren.add(child);
			return child;
		}

		public void addMessage(String message) {
			fMessages.add(message);
		}

		private int sum(ToIntFunction<Item> count) {
			return fChildren.stream().mapToInt(count).sum();
		}

		public String getName() {
			return fName;
		}

		public ICCTreeItem[] getChildren() {
			return sorted(fChildren).toArray(new ICCTreeItem[0]);
		}

		public boolean isProperty(String key) {
			return fProperties.containsKey(key);
		}

		public Object getProperty(String key) {
			return fProperties.get(key);
		}

		public void setProperty(String key, Object value) {
			fProperties.put(key, value);
		}

		/**
		 * The item's own messages, followed by those of its children: a module gives its files'.
		 */
		public String[] getMessages() {
			List<String> messages = new ArrayList<>(fMessages);
			for (ICCTreeItem child : getChildren())
				messages.addAll(Arrays.asList(child.getMessages()));
			return messages.toArray(new String[0]);
		}

		public int getNumHitLines() {
			return sum(Item::getNumHitLines);
		}

		public int getNumExecutableLines() {
			return sum(Item::getNumExecutableLines);
		}

		public int getNumFlowPoints() {
			return sum(Item::getNumFlowPoints);
		}

		public int getNumHitFlowPoints() {
			return sum(Item::getNumHitFlowPoints);
		}

		public int getPercentCoverage() {
			return getNumExecutableLines() == 0 ? 0 : (int) Math.round(getNumHitLines() * 100.0 / getNumExecutableLines());
		}

		public boolean hasStatements() {
			return fChildren.stream().anyMatch(Item::hasStatements);
		}

		public int getNumExecutableStatements() {
			return sum(Item::getNumExecutableStatements);
		}

		public int getNumHitStatements() {
			return sum(Item::getNumHitStatements);
		}
	}

	public static class File extends Item implements ICCFile {
		private final java.io.File fSource;

		File(String name, java.io.File source) {
			super(name);
			fSource = source;
		}

		public Function addFunction(String name, int line, List<Integer> lines, List<Integer> hit) {
			return add(new Function(name, this, line, lines, hit));
		}

		public Integer[] getLines(boolean hitOnly) {
			TreeSet<Integer> lines = new TreeSet<>();
			fChildren.forEach(function -> lines.addAll(hitOnly ? ((Function) function).fHit : ((Function) function).fLines));
			return lines.toArray(new Integer[0]);
		}

		public boolean isHit(int line) {
			return Arrays.asList(getLines(true)).contains(line);
		}

		public ICCFlowPoint[] getFlowPoints() {
			return fChildren.toArray(new ICCFlowPoint[0]);
		}

		public boolean isSourceAvailable() {
			return fSource != null && fSource.isFile();
		}

		public InputStream getStream() throws IOException {
			return new FileInputStream(fSource);
		}
	}

	public static class Function extends Item implements ICCFlowPoint {
		private final File fFile;
		private final int fLine;
		final List<Integer> fLines;
		final List<Integer> fHit;
		private int[] fStatements;

		Function(String name, File file, int line, List<Integer> lines, List<Integer> hit) {
			super(name);
			fFile = file;
			fLine = line;
			fLines = lines;
			fHit = hit;
		}

		public void addBranch(String name, int origin, List<Integer> targets, List<Integer> hit) {
			add(new Branch(name, origin, targets, hit));
		}

		public void setStatements(int executable, int hit) {
			fStatements = new int[] { executable, hit };
		}

		public int getLine() {
			return fLine;
		}

		public ICCFile getCCFile() {
			return fFile;
		}

		public ICCBranchPoint[] getBranchPoints() {
			return fChildren.toArray(new ICCBranchPoint[0]);
		}

		public int getNumHitLines() {
			return fHit.size();
		}

		public int getNumExecutableLines() {
			return fLines.size();
		}

		public int getNumFlowPoints() {
			return 1;
		}

		public int getNumHitFlowPoints() {
			return fHit.isEmpty() ? 0 : 1;
		}

		public boolean hasStatements() {
			return fStatements != null;
		}

		public int getNumExecutableStatements() {
			return hasStatements() ? fStatements[0] : 0;
		}

		public int getNumHitStatements() {
			return hasStatements() ? fStatements[1] : 0;
		}
	}

	public static class Branch extends Item implements ICCBranchPoint {
		private final int fOrigin;
		private final List<Integer> fTargets;
		private final List<Integer> fHit;

		Branch(String name, int origin, List<Integer> targets, List<Integer> hit) {
			super(name);
			fOrigin = origin;
			fTargets = targets;
			fHit = hit;
		}

		public int getOrigin() {
			return fOrigin;
		}

		public List<Integer> getTargets(boolean hitOnly) {
			return hitOnly ? fHit : fTargets;
		}

		public int getNumHitLines() {
			return fHit.size();
		}

		public int getNumExecutableLines() {
			return fTargets.size();
		}
	}
}
