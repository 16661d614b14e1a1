/*
 * Stand-in for the code coverage tool's API: the host program that loads the PDF exporter
 * is not available here, so this file holds only what the exporter and the example use.
 */
package com.ibm.debug.pdt.codecoverage.core.results;

import java.util.List;

/**
 * A branch: its origin line and the lines it can go to. Its executable and hit lines are its
 * targets and its hit targets.
 */
public interface ICCBranchPoint extends ICCTreeItem, ICCCoverageDataBasic {
	int getOrigin();

	List<Integer> getTargets(boolean hitOnly);
}
