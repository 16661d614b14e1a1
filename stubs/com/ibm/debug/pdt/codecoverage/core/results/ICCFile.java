/*
 * Stand-in for the code coverage tool's API: the host program that loads the PDF exporter
 * is not available here, so this file holds only what the exporter and the example use.
 */
package com.ibm.debug.pdt.codecoverage.core.results;

import java.io.IOException;
import java.io.InputStream;

public interface ICCFile extends ICCTreeItem, ICCCoverageDataBasic, ICCStatementDataBasic {
	/**
	 * @return the executable lines, or only the hit ones, in ascending order
	 */
	Integer[] getLines(boolean hitOnly);

	boolean isHit(int line);

	ICCFlowPoint[] getFlowPoints();

	boolean isSourceAvailable();

	InputStream getStream() throws IOException;
}
