/*
 * Callback surface through which the current universe, catalog file, last report, model, model
 * file name and data sets are pushed to an implementer, which also supplies its AWT container.
 */
package com.mirevo.designer.convert.tools;

import java.awt.Container;
import java.io.File;

import jet.controls.JetObject;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptReport;
import jet.universe.JetUUniverse;

public interface FileControl {
	public void setCurUniverse(JetUUniverse universe);	
	public void setCurCatalog(File file);
	public void setLastReport(JetRptReport report); 
	public void setCurModel(JetObject obj);
	public void setCurModelFileName(String fileName,JetObject root);
	public void setCurDataSets(JetRptDataSets rptDataSets);
	public Container getContainer();
}
