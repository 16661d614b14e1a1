package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

public class CopyRight {
	public static final transient String IBMCopyRight = "\ufffd Copyright Acme Widgets Ltd. 2018. All rights reserved."; //$NON-NLS-1$
}
