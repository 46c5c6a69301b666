/*
 * Answers layout questions about one wrapped object, which may be a designer peer or a report
 * model object. Outside a web report every method returns false; inside one, the answers depend on
 * the object's type and its place in the model tree.
 */
package com.mirevo.designer.jec.adapters;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ILayoutCapability;
import com.mirevo.designer.jec.ecomponents.ETabular;

import jet.report.JetRptObject;
import jet.report.JetRptParamForm;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptTableCell;

public class LayoutCapability implements ILayoutCapability {
	private Object adaptableObject;

	public LayoutCapability(Object adaptableObject) {
		this.adaptableObject = adaptableObject;
	}

	public boolean isOnlyStaticFlow() {
		// In a web report this returns true, except for an EPeer whose isOnlyAbsolute is true;
		// non-peer objects always get true here.
		if(ReportCapability.isWebReport()){
			if(adaptableObject instanceof EPeer && isOnlyAbsolute())
				return false;
			else
				return true;
		}
		return false;
	}

	
	public boolean pageNoSupportEdit() {
		// The LC environment check comes first, so it takes priority even in a web report.
		if(ReportCapability.isLcEnv())
			return false;
		
		if(ReportCapability.isWebReport()){
			return true;
		}
		return false;
	}

	@Override
	public boolean isTabularOnlyContainer() {
		if(adaptableObject instanceof ETabular && ReportCapability.isWebReport()){
			return true;
		}
		return false;
	}

	@Override
	public boolean isOnlyAbsolute() {
		if(ReportCapability.isWebReport()){
			Object peerModel = adaptableObject;
			if(peerModel instanceof EPeer)
				peerModel = ((EPeer)adaptableObject).getModelPeer().getModel();
			// True only for a model object whose parent is a replace element inside a paragraph,
			// where that paragraph belongs to a parameter form or a table cell. A peer is first
			// swapped for its model.
			if(peerModel instanceof JetRptObject 
					&& ((JetRptObject)peerModel).getParent() instanceof JetRptParaReplaceElement){
				JetRptParaReplaceElement replaceElement = (JetRptParaReplaceElement)((JetRptObject)peerModel).getParent();
				if(replaceElement.getParent() instanceof JetRptParagraph 
						&& (((JetRptParagraph)replaceElement.getParent()).getParent() instanceof JetRptParamForm
							|| ((JetRptParagraph)replaceElement.getParent()).getParent() instanceof JetRptTableCell))
					return true;
			}
			return false;
		}
		return false;
	}
}
