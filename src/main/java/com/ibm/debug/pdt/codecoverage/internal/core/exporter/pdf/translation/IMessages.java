package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf.translation;

/**
 * Message ids of the PDF exporter; the ids are used as literals, so none is declared here.
 */
public interface IMessages 
{
}
