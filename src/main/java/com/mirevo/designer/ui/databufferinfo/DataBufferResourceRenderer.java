/*
 * Renders each node of a data buffer tree as a text-only label whose text comes from the node's
 * user object and the mode set at construction. Report nodes are looked up in the runtime info by
 * key and shown either bare or prefixed with their model file name, depending on whether they
 * match the current model file and the instance name captured by the full constructor. Container
 * and dataset nodes show their own names, and String nodes show as they are. Each call resets
 * font, colors and icons because one renderer instance paints every cell.
 */
package com.mirevo.designer.ui.databufferinfo;

import com.mirevo.designer.convert.tools.DataInfo;

import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.reportset.JetRptReport;
import jet.rptservice.util.ContainerRunInfo;
import jet.rptservice.util.DataBufferRunInfo;
import jet.rptservice.util.ReportTree;
import jet.rptservice.util.ReportViewRuntimeInfo;
import jet.rptservice.util.RptViewEngineRunInfo;

public class DataBufferResourceRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	private JetRptReport report;
	private ReportViewRuntimeInfo runInfo;
	private int mode = 0; // 0: show display names, 1: show instance names
	private String curModelFileName = "";
	private String instanceName = "";

	/**
	 * Leaves report and runInfo null and both names empty, so trees drawn with this constructor
	 * can hold container, dataset and String nodes but not ReportTree nodes, whose lookup needs
	 * runInfo.
	 */
	public DataBufferResourceRenderer(int mode) {
		this.mode = mode;
	}

	public DataBufferResourceRenderer(JetRptReport report, ReportViewRuntimeInfo runInfo, int mode) {
		this.report = report;
		this.runInfo = runInfo;
		this.mode = mode;
		// Both names are captured once here and not re-read when cells are painted.
		curModelFileName = DataInfo.getCurModelFileName();
		instanceName = report.getInstName();
		// Drawing the focus border in the selection background color keeps it from standing out
		// against a selected cell.
		setBorderSelectionColor(UIManager.getColor("Tree.selectionBackground"));
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The superclass call sets the selection state and a default text and icon, which the code
		// below overrides; the cast requires every tree node to be a DefaultMutableTreeNode.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

		boolean isBold = false;
		// A user object not matched below, or a mode other than 0 or 1 on a matched node, keeps
		// this text.
		String txet = "This is a wrong node";
		if (node.getUserObject() instanceof ReportTree) {
			isBold = true;

			ReportTree reportTree = (ReportTree) node.getUserObject();

			RptViewEngineRunInfo info = runInfo.getReportNodeInfo(reportTree.getKey());

			String rptSetName = info.getRptSetName();
			String instName = info.getInstName();
			if (mode == 0) {
				// Names compare ignoring case; e.g. rptSetName "m1" with dispName "Orders" gives "
				// Orders" when file and instance both match and "m1_Orders" otherwise, while a
				// blank dispName with instName "r2" gives " r2" or "m1_r2".
				if (curModelFileName.equalsIgnoreCase(rptSetName) && instanceName.equalsIgnoreCase(instName))
				// the same model file and the same layout instance name
				{
					txet = " " + info.getDispName();
					if (txet != null && txet.trim().equals(""))
						txet = " " + info.getInstName();
				} else
				// different model file or layout instance name
				{
					txet = info.getRptSetName() + "_" + info.getDispName();
					if (info.getDispName() != null && info.getDispName().trim().equals(""))
						txet = info.getRptSetName() + "_" + info.getInstName();
				}
			} else if (mode == 1) {
				if (curModelFileName.equalsIgnoreCase(rptSetName) && instanceName.equalsIgnoreCase(instName))
				// the same layout instance and with the current model file
				{
					txet = " " + info.getInstName();
				} else
				// Others
				{
					txet = info.getRptSetName() + "_" + info.getInstName();
				}
			}
		} else if (node.getUserObject() instanceof ContainerRunInfo) {
			isBold = true;
			if (mode == 0) {
				txet = ((ContainerRunInfo) node.getUserObject()).getDisplayName();
				if (txet != null && txet.trim().equals(""))
					txet = ((ContainerRunInfo) node.getUserObject()).getInstName();
			} else if (mode == 1) {
				txet = ((ContainerRunInfo) node.getUserObject()).getInstName();
			}
		} else if (node.getUserObject() instanceof DataBufferRunInfo) {
			isBold = true;
			if (mode == 0) {
				txet = ((DataBufferRunInfo) node.getUserObject()).getDisplayName();
				if (txet != null && txet.trim().equals(""))
					txet = ((DataBufferRunInfo) node.getUserObject()).getDataSetName();
			} else if (mode == 1) {
				txet = ((DataBufferRunInfo) node.getUserObject()).getDataSetName();
			}
		} else if (node.getUserObject() instanceof String) {
			isBold = false;
			txet = node.toString();
		}

		// Each branch sets the font and both selection colors, since values left from the previous
		// cell would otherwise carry over.
		if (isBold) {
			this.setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
			this.setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
			this.setFont(FontFactory.BasedFont);
		} else {
			this.setTextSelectionColor(UIManager.getColor("Tree.textForeground"));
			this.setBackgroundSelectionColor(UIManager.getColor("Tree.textBackground"));
			this.setFont(FontFactory.BoldFont);
		}

		this.setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
		this.setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));

		// Clearing both icons replaces the leaf or folder icon chosen by the superclass, leaving
		// text only.
		this.setIcon(null);
		this.setDisabledIcon(null);
		this.setText(txet);

		// The superclass picked the foreground before the colors above were reset, so it is
		// reapplied from the current selection state.
		if (selected)
			this.setForeground(this.getTextSelectionColor());
		else
			this.setForeground(this.getTextNonSelectionColor());
		return this;
	}

}
