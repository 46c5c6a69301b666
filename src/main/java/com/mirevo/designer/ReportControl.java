package com.mirevo.designer;

import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;

import java.util.Hashtable;
import java.util.Vector;

import jet.reportset.JetRptReportSet;

/**
 * The class <code>ReportControl</code> is aimed to provide the interface
 * for all the operations upon the selected(or working) report set in the
 * report application.This interface is derived from the <code>CatalogManagerControl</code>
 * and inherites the access to the controls upon the catalog manager.
 */
public interface ReportControl extends CatalogManagerControl
{
	boolean saveReportSet();

	boolean saveReportSet(String rptFileName, String rptxmlFileName);

	boolean saveReportSetAs();

	void saveReportSetTo();

	void saveNLS();

	Hashtable getNlSObjects();

	void newReport();

	void newReportSet();

	void newComponent();

	/**
	 * To make a new web report.
	 */
	void newWebReport();

	void openReportSheet();

	void openReportSet();

	void openSpecilfiedTypeReportSet(String type);

	/**
	 * Returns an int, but what it counts is not shown here; the caller passes a Vector of report
	 * sets.
	 */
	int openReportSets(Vector vectOfRptSets);

	/**
	 * Resolves a new report name within rptSet from defaultName and index.
	 */
	String getNewReportName(JetRptReportSet rptSet, String defaultName, int index);

	void removeRecentReport();

	void newBlankReportSet();

	void newBlankReport();
}
