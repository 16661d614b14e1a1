/*
 * Holds a hyperlink rectangle: it copies the edges of a given BoundaryRect into itself, and keeps
 * that rectangle, a report position and a page number that is set later.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.sysalto.report.ReportTypes;

/**
 * BoundaryRect specifically for hyperlinks.
 * Same functionality.
 */
public class CCPdfBoundaryRectLink extends ReportTypes.BoundaryRect {
	private ReportTypes.ReportPosition fPosition;
	private Long fPageNum;
	private ReportTypes.BoundaryRect fBoundaryRect;
 
	public CCPdfBoundaryRectLink(ReportTypes.BoundaryRect br, ReportTypes.ReportPosition position)
	{
		super(br.left(),br.bottom(),br.right(),br.top());
		fBoundaryRect = br;
		fPosition = position;
	}
	
	public ReportTypes.BoundaryRect getBoundaryRect(){
		return fBoundaryRect;
	}
	
	public ReportTypes.ReportPosition getPosition()
	{
		return fPosition;
	}
	
	public void setPageNum(Long page)
	{
		// The page number stays null until this setter is called.
		fPageNum = page;
	}
	
	public Long getPageNum()
	{
		return fPageNum;
	}
}
