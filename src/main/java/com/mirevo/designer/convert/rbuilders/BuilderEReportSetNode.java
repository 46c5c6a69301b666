/*
 * Builds the designer tree node for a report set. The constructor only stores the JetRptReportSet
 * model, and build creates an EReportSetNode titled with the set's instance name. getNode returns
 * that node, and getModel returns the stored model.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.jec.ecomponents.EReportSetNode;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.dnd.DropTargetListener;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.reportset.JetRptReportSet;

public class BuilderEReportSetNode implements BuilderEComponent {

	private EReportSetNode node;
	private JetRptReportSet reportSet;

	public BuilderEReportSetNode(JetRptReportSet reportSet){
		this.reportSet = reportSet;
	}

	/**
	 * Must run before getNode, which returns null until then; the node is constructed with this
	 * builder.
	 */
	public void build(){
		node = new EReportSetNode(this);
		node.setReportSetName(reportSet.getInstName());
	}

	public Component[] getEComponent(){
		return null;
	}

	public DefaultMutableTreeNode getNode(){
		return node;
	}

	public Object getModel(){
		return reportSet;
	}

	public MSelect builderMark(Component c, DropTargetListener targetListener){
		return null;
		
	}

}
