/*
 * Pairs a rectangle on a rendered page with the report position that the rectangle links to. The
 * page number stays null until setPageNum assigns it.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.sysalto.report.ReportTypes;

@SuppressWarnings("nls")
public class CCPdfTableOfContentLink extends ReportTypes.BoundaryRect {
private ReportTypes.ReportPosition fPosition;
private Long fPageNum;
private ReportTypes.BoundaryRect fBoundaryRect;

public CCPdfTableOfContentLink(ReportTypes.BoundaryRect br, ReportTypes.ReportPosition position) {
	// Copies the coordinates into this object and also keeps the original rectangle.
	super(br.left(), br.bottom(), br.right(), br.top());
	fBoundaryRect = br;
	fPosition = position;
}

/**
 * @return the boundaryRect
 */
public ReportTypes.BoundaryRect getBoundaryRect() {
	return fBoundaryRect;
}

/**
 * @return the position
 */
public ReportTypes.ReportPosition getPosition() {
	return fPosition;
}

public void setPageNum(Long page) {
	fPageNum = page;
}

public Long getPageNum() {
	return fPageNum;
}
}
