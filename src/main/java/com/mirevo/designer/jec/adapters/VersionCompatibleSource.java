/*
 * isVer7StructureReport finds the report that owns an object and answers from whether that
 * report's body lacks a JetRptPageStart child. For peers the report is found through the Swing
 * hierarchy, and for model objects through the model hierarchy. canbeMarker uses that answer only
 * for sections placed directly under a report body.
 */
package com.mirevo.designer.jec.adapters;

import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.ecomponents.ELCPageBody;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.ESectionObj;

import java.awt.Component;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jet.controls.JetObject;
import jet.report.JetRptObject;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.JetRptSectionObject;
import jet.reportLogic.objectLogic.BasicComponentLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;

public class VersionCompatibleSource implements IVersionCompatibleSource{
	private Object adaptableObject;

	public VersionCompatibleSource(Object adaptableObject) {
		this.adaptableObject = adaptableObject;
	}

	/**
	 * @see com.mirevo.designer.jec.IVersionCompatibleSource#isVer7StructureReport()
	 */
	public boolean isVer7StructureReport() {
		// ELCPageBody is answered false before any report lookup.
		if(adaptableObject instanceof ELCPageBody){
			return false;
		}
		JetRptReport jetRptReport = null;
		// For a peer, the report is the peer itself or its nearest EReport ancestor, and only if
		// its model is a JetRptReport. For a model object, it is the object itself or its nearest
		// JetRptReport ancestor found through BasicComponentLogic.
		if(adaptableObject instanceof EPeer){
			EReport eReport = null;
			if(adaptableObject instanceof EReport)
				eReport = (EReport)adaptableObject;
			else
				eReport = (EReport)SwingUtilities.getAncestorOfClass(EReport.class, (Component)adaptableObject);
			if(eReport != null && eReport.getModelPeer().getModel() instanceof JetRptReport)
				 jetRptReport = (JetRptReport)eReport.getModelPeer().getModel(); 
		}else if(adaptableObject instanceof JetRptObject){
			BasicComponentLogic logic = ObjectLogicFactory.getBasicComponentLogic();
			if(adaptableObject instanceof JetRptReport)
				jetRptReport = (JetRptReport)adaptableObject;
			else			
				jetRptReport = (JetRptReport)logic.getAncestorComponentByClass((JetObject)adaptableObject, JetRptReport.class);
		} 
		// When no report or body is found, the method falls through to true. A single
		// JetRptPageStart among the body's direct children gives false.
		if(jetRptReport != null && jetRptReport.getRptBody() != null){
			Vector children = jetRptReport.getRptBody().getChildren();
			JetObject obj = null;
			for(int i = 0; i < children.size(); i++){
				obj = (JetObject)children.get(i);
				if(obj instanceof JetRptPageStart)
					return false;
			}
		}
		return true;
	}
	
	public boolean canbeMarker(){
		JetRptSectionObject jetRptSectionObject = null;
		if(adaptableObject instanceof ESectionObj)
			jetRptSectionObject = (JetRptSectionObject)((EPeer)adaptableObject).getModelPeer().getModel();
		else if(adaptableObject instanceof JetRptSectionObject)
			jetRptSectionObject = (JetRptSectionObject)adaptableObject;
		// Only sections whose model parent is the report body are restricted: they can be markers
		// only when isVer7StructureReport is false. Everything else, including objects that are
		// not sections, returns true.
		if(jetRptSectionObject != null && jetRptSectionObject.getParent() instanceof JetRptReportBody)
			 return !isVer7StructureReport();
		return true;
	}
}
