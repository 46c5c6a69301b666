/*
 * Changes the report class the element tree is rooted at through the generator's setRootClass,
 * each time passing on the currently selected objects. Levels run JetRptReportSet, then
 * JetRptReport, then JetRptReportBody; home is JetRptReport.
 */
package com.mirevo.designer.ui.elementtree;

import jet.report.JetRptReportBody;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class InspectorNodeBrushListener implements IInspectorNodeBrush{

	ElementTreeGenerator generator;
	
	public InspectorNodeBrushListener(ElementTreeGenerator generator){
		this.generator = generator;
		
	}
	
	public void returnHome() {
		generator.setRootClass(JetRptReport.class, this.generator.getElementsTree().getSeletedNode());
	}

	public void downOneLevel() {
		Object[] obj = this.generator.getElementsTree().getSeletedNode();
		// The current level is the class of the root's user object; a JetRptReportBody root
		// matches neither test, so nothing changes.
		Class c = ((ElementTreeNode)this.generator.getElementsTree().getModel().getRoot()).getUserObject().getClass();
		if(c.equals(JetRptReport.class))
			this.generator.setRootClass(JetRptReportBody.class, obj);
		if(c.equals(JetRptReportSet.class))
			this.generator.setRootClass(JetRptReport.class, obj);
	}

	public void upOneLevel() {
		Object[] obj = this.generator.getElementsTree().getSeletedNode();
		// A JetRptReportSet root, already the top, matches neither test.
		Class c = ((ElementTreeNode)this.generator.getElementsTree().getModel().getRoot()).getUserObject().getClass();
		if(c.equals(JetRptReportBody.class))
			this.generator.setRootClass(JetRptReport.class, obj);
		if(c.equals(JetRptReport.class))
			this.generator.setRootClass(JetRptReportSet.class, obj);
		
	}

}
