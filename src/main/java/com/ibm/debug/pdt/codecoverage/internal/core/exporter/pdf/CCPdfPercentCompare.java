package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.ibm.debug.pdt.codecoverage.core.results.ICCPercentItem;

import java.util.Comparator;

/**
 * instance of CCPdfPercentCompare is used to compare CCPercentItem objects
 *
 */
public class CCPdfPercentCompare<T> implements Comparator<T>, ICCPdfParamsConstants {

	private boolean reverse;

	/**
	 * Compares the percent coverage of two items
	 * 
	 * @param reverse - If true, reverse the sort order
	 */
	public CCPdfPercentCompare(boolean reverse) {
		this.reverse = reverse;
	}

	/**
	 * Compares the percent coverage of two CCPercentItem objects
	 * 
	 */

	public int compare(T o1, T o2) {
		// Both items must implement ICCPercentItem or a ClassCastException is thrown. Without
		// reverse the order is descending, highest coverage first.
		Integer s1 = ((ICCPercentItem) o1).getPercentCoverage();
		Integer s2 = ((ICCPercentItem) o2).getPercentCoverage();
		if (reverse) {
			return s1.compareTo(s2);
		} else {
			return s2.compareTo(s1);
		}
	}
}
