/*
 * Names the option keys of the PDF report and describes each one as an Argument whose value is
 * required, optional or not required. The interface extends ICCPdfConstants, so an implementor
 * sees both sets of constants. ARGUMENTS is the fixed table of the nine options a caller can pass.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

public interface ICCPdfParamsConstants extends ICCPdfConstants
{
    public final static String SYSTEM_OPTS_FILE = "ccpdf.properties"; //$NON-NLS-1$
    public final static String USER_OPTS_FILE = "user.properties"; //$NON-NLS-1$
	public final static String REPORT_TYPE = "reportType"; //$NON-NLS-1$
	public final static String REPORT_TITLE = "reportTitle"; //$NON-NLS-1$
	public final static String INCLUDE_SOURCE = "includeSource"; //$NON-NLS-1$
	public final static String THRESHOLD_PERCENT = "thresholdPercentage"; //$NON-NLS-1$
	public final static String SHOW_MESSAGE = "showMessage"; //$NON-NLS-1$
	public final static String SORT_BY = "sortBy"; //$NON-NLS-1$
	public final static String SORT_ORDER = "sortOrder"; //$NON-NLS-1$
	public final static String LINE_MARKER = "lineMarker"; //$NON-NLS-1$
	public final static String HIDE_EMPTY_MODULE = "hideEmptyModule"; //$NON-NLS-1$
	
	public final static String COVERAGE = "coverage"; //$NON-NLS-1$
	public final static String NAME = "name"; //$NON-NLS-1$
	public final static String ASCENDING = "ascending"; //$NON-NLS-1$
	public final static String DESCENDING = "descending"; //$NON-NLS-1$

    public enum VALUE_OPTION
    {
    	VALUE_NOT_REQUIRED,
    	VALUE_REQUIRED,
    	VALUE_OPTIONAL
    }
    
	static public class Argument
	{
		private String fName;
		private VALUE_OPTION fValueOption;
		/**
		 * Only the one-argument constructor sets this to true.
		 */
		private boolean fInternal = false;
		
		/**
		 * Leaves fValueOption null.
		 */
		public Argument()
		{
			fName = ""; //$NON-NLS-1$
		}
		
		public Argument(String name, VALUE_OPTION valueOption)
		{
			fName = name;
			fValueOption = valueOption;
		}
		
		/**
		 * Marks the argument internal and leaves its value option null.
		 */
		public Argument(String name)
		{
			fName = name;
			fInternal = true;
		}
		
		/**
		 * The three checks call equals on fValueOption, so they need an instance built with the
		 * two-argument constructor; the other two constructors leave it null.
		 */
		public boolean isRequired()
		{
			return fValueOption.equals(VALUE_OPTION.VALUE_REQUIRED);
		}
		
		public boolean isOptional()
		{
			return fValueOption.equals(VALUE_OPTION.VALUE_OPTIONAL);
		}
		
		public boolean isNotRequired()
		{
			return fValueOption.equals(VALUE_OPTION.VALUE_NOT_REQUIRED);
		}
		
		public String getName()
		{
			return fName;
		}
		
		public boolean isInternal()
		{
			return fInternal;
		}
	}
	
	/**
	 * All nine entries use the two-argument constructor with VALUE_OPTIONAL, so each one returns
	 * true from isOptional and false from isInternal.
	 */
	public final static Argument[] ARGUMENTS = 
	{
		new Argument(REPORT_TYPE, ICCPdfParamsConstants.VALUE_OPTION.VALUE_OPTIONAL),
		new Argument(REPORT_TITLE, ICCPdfParamsConstants.VALUE_OPTION.VALUE_OPTIONAL),
		new Argument(INCLUDE_SOURCE, ICCPdfParamsConstants.VALUE_OPTION.VALUE_OPTIONAL),
		new Argument(THRESHOLD_PERCENT, ICCPdfParamsConstants.VALUE_OPTION.VALUE_OPTIONAL),
		new Argument(SHOW_MESSAGE, ICCPdfParamsConstants.VALUE_OPTION.VALUE_OPTIONAL),
        new Argument(SORT_BY, ICCPdfParamsConstants.VALUE_OPTION.VALUE_OPTIONAL),
        new Argument(SORT_ORDER, ICCPdfParamsConstants.VALUE_OPTION.VALUE_OPTIONAL),
        new Argument(LINE_MARKER, ICCPdfParamsConstants.VALUE_OPTION.VALUE_OPTIONAL),
        new Argument(HIDE_EMPTY_MODULE, ICCPdfParamsConstants.VALUE_OPTION.VALUE_OPTIONAL)
	};

	
}
