/*
 * Builds the designer tree node for a single report. The constructor only stores the JetRptReport
 * model, and build creates an EReportSheet titled with the report's instance name. getNode returns
 * that sheet, and getModel returns the stored model.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.jec.ecomponents.EReportSheet;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.dnd.DropTargetListener;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.reportset.JetRptReport;

public class BuilderEReportSheet implements BuilderEComponent {
	private EReportSheet sheet;
	private JetRptReport report;

	public BuilderEReportSheet(JetRptReport report){
		this.report = report;
	}

	/**
	 * Must run before getNode, which returns null until then; the sheet is constructed with this
	 * builder.
	 */
	public void build(){
		sheet = new EReportSheet(this);
		sheet.setReportSheetName(report.getInstName());
	}

	public Component[] getEComponent(){
		return null;
	}

	public DefaultMutableTreeNode getNode(){
		return sheet;
	}

	public Object getModel(){
		return report;
	}

	public MSelect builderMark(Component c, DropTargetListener targetListener){
		return null;
	}

}
