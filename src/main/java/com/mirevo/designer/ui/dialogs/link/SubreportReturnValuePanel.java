/*
 * Hosts a return-value editor beside a tree of target components, each node holding a
 * ReturnValueCompInfo with its column mappings. initReturnValue builds the tree from a report and
 * its subreports, and selecting row 0 loads the first node into the editor. When the selection
 * moves, valueChanged saves the editor's rows into the previous node before loading the new one. A
 * click near a row's left edge toggles the node's checked flag, and getSubReturnValueContainers
 * turns each checked node's mappings into a container, so initReturnValue must run before the
 * listeners or that getter are used.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.controls.JetObject;
import jet.report.JetRptSubReturnValue;
import jet.report.JetRptSubReturnValueContainer;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.rptservice.util.ReportTools;

/**
 *
 * SubreportReturnValuePanel is the panel define the rules that report linking
 */
public class SubreportReturnValuePanel extends CommonContainer implements MouseListener, TreeSelectionListener {
	private JPanel returnValuePanel = null;
	private LinkReturnPanel linkReturnPanel = null;
	private JTree returnValueTree;
	private JScrollPane scrollPane;
	private JetRptReport report;
	private JetObject element;

	/**
	 * Reused across calls to getSubReturnValueContainers, so a list returned earlier is emptied
	 * and refilled by the next call.
	 */
	private Vector containers;
	/**
	 * Supplies the tree and the full node list walked when collecting containers; it is null until
	 * initReturnValue runs.
	 */
	private ReturnValueCompResource resource;

	public SubreportReturnValuePanel(Container containedIn, JetObject element) {
		super(containedIn);
		this.element = element;
		this.initComponents();
	}


	private void initComponents() {
		this.linkReturnPanel = new LinkReturnPanel(this.getPanel(), this.element,
														LinkReturnPanel.USEFORREPORT);
		this.returnValuePanel = (JPanel)this.simpleContainer.getElement("returnvaluePanel");
		this.returnValuePanel.setLayout(new BorderLayout());
		this.returnValuePanel.add(this.linkReturnPanel.getPanel(), BorderLayout.CENTER);

		this.scrollPane = (JScrollPane)this.simpleContainer.getElement("componentSPane");
		// The scroll pane stays empty until initReturnValue supplies the tree.
		scrollPane.setViewportView(null);
	}


	/**
	 * @return JPanel
	 */
	public JPanel getPanel() {
		return this.simpleContainer.getPanel();
	}


	/**
	 * @param report JetRptReport
	 * @param subReports List
	 */
	public void initReturnValue(JetRptReport report, List subReports) {
		this.report = report;
    	// Clears rows left from an earlier report before the new tree is shown.
    	this.linkReturnPanel.clear();
		this.resource = new ReturnValueCompResource(this.report, subReports);
		this.returnValueTree = this.resource.getResourceTree();
		this.scrollPane.setViewportView(this.returnValueTree);

		this.returnValueTree.addMouseListener(this);
		this.returnValueTree.addTreeSelectionListener(this);

		// Selecting the first row fires valueChanged, which fills the editor with that node's
		// stored mappings; with an empty tree the editor stays cleared.
		if (this.returnValueTree.getRowCount() > 0)
			this.returnValueTree.setSelectionRow(0);
	}

	/**
	 * @param cList List of JetRptSubReturnValue
	 * @return Vector
	 */
	private Vector toRowVectors(List cList) {
		// A node with no stored values yields null rather than an empty vector, and initData
		// receives that null as its row data.
		if (cList == null)
			return null;
		Vector result = new Vector();
		for (int i = 0; i < cList.size(); i++) {
			JetRptSubReturnValue srv = (JetRptSubReturnValue)cList.get(i);

			// Each row is a four-element array ordered sub column, main column, sub bl column,
			// main bl column.
			result.addElement(new Object[] {srv.subColumn.get(), srv.mainColumn.get(),
				srv.blSubColumn.get(), srv.blMainColumn.get()});
		}
		return result;
	}

	/**
	 * @return List of JetRptSubReturnValue
	 */
	private List buildReturnValues() {
		Vector jrcsref = new Vector();

		Vector mainCols = this.linkReturnPanel.getMainCols();
		Vector subCols = this.linkReturnPanel.getSubCols();
		Vector blMainCols = this.linkReturnPanel.getBLMainCols();
		Vector blSubCols = this.linkReturnPanel.getBLSubCols();

		// The four editor vectors are read in parallel by index, so each of the other three must
		// hold at least as many entries as mainCols, and every entry is stored through toString(),
		// so a null entry throws.
		for (int i = 0; i < mainCols.size(); i++) {
			JetRptSubReturnValue sc = new JetRptSubReturnValue();
			sc.mainColumn.set(mainCols.get(i).toString());
			sc.subColumn.set(subCols.get(i).toString());
			sc.blMainColumn.set(blMainCols.get(i).toString());
			sc.blSubColumn.set(blSubCols.get(i).toString());

			jrcsref.addElement(sc);
		}

		return jrcsref;
	}




	public List getSubReturnValueContainers() {
    	DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)this.returnValueTree.getLastSelectedPathComponent();
    	// The selected node's edits live only in the editor until saved, so they are written back
    	// first, but only when that node is checked.
    	if ((selNode != null) && ((ETreeNode) selNode).bIsChecked) {
			ReturnValueCompInfo srvci = (ReturnValueCompInfo)selNode.getUserObject();
			srvci.setReturnValues((Vector) this.buildReturnValues());
		}

		this.containers = (this.containers == null)? new Vector() : this.containers;
		this.containers.removeAllElements();
    	// Only checked nodes become containers, each built from the node's return values and name;
    	// with none checked the result is empty.
    	for (int i = 0; i < this.resource.getAllNodes().size(); i++) {
			ETreeNode node = (ETreeNode) this.resource.getAllNodes().elementAt(i);
			ReturnValueCompInfo si = (ReturnValueCompInfo)node.getUserObject();
			if (node.bIsChecked) {
				JetRptSubReturnValueContainer sci = ObjectLogicFactory.getSubReportLogic().createSubReturnValueContainer(si.getReturnValues(), si.getName());
				this.containers.addElement(sci);
			}
		}
		return this.containers;
	}


	/**
	 * Method mouseClicked.
	 * @param event MouseEvent
	 */
	public void mouseClicked(MouseEvent event) {
		TreePath path = this.returnValueTree.getPathForLocation(event.getX(), event.getY());
		// Only clicks in the leading 16 pixels of a row's bounds toggle it; clicks elsewhere just
		// change the selection through valueChanged.
		if ((path != null) && ((event.getX()- this.returnValueTree.getPathBounds(path).x) <= 16)) {
			// The toggle acts on the tree's current selection, not directly on the clicked path.
			DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)this.returnValueTree.getLastSelectedPathComponent();
	    	if (selNode != null) {
				if (selNode instanceof ETreeNode) {
					boolean bePreChecked = ((ETreeNode) selNode).bIsChecked;
					// Adding values is allowed once the node becomes checked, and the editor is
					// reloaded from the node's data set with null row data.
					this.linkReturnPanel.setCanAddValue(!bePreChecked);
					this.linkReturnPanel.clear();
					this.linkReturnPanel.initData((JetRptDataSet) ReportTools.getDataSet(((ReturnValueCompInfo)selNode.getUserObject()).getDataContainer())
														, this.report, null);

					((ETreeNode)selNode).bIsChecked = !bePreChecked;
					((DefaultTreeModel) this.returnValueTree.getModel()).nodeChanged(selNode);
				}
			}
		}
	}

	/**
	 * Method mouseEntered.
	 * @param e MouseEvent
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Method mouseExited.
	 * @param e MouseEvent
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Method mousePressed.
	 * @param e MouseEvent
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Method mouseReleased.
	 * @param event MouseEvent
	 */
	public void mouseReleased(MouseEvent event) {
	}

	/**
	 * Method valueChanged.
	 * @param e TreeSelectionEvent
	 */
	public void valueChanged(TreeSelectionEvent e) {
		// The old lead path's second component, the child of the root, receives the editor's rows
		// before the editor is cleared, so switching nodes keeps edits.
		TreePath pathes = e.getOldLeadSelectionPath();
		if (pathes != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)pathes.getPathComponent(1);
			ReturnValueCompInfo srvci = (ReturnValueCompInfo)node.getUserObject();
			srvci.setReturnValues((Vector) this.buildReturnValues());
		}

		DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)this.returnValueTree.getLastSelectedPathComponent();
    	if (selNode != null) {
			ReturnValueCompInfo srvci = (ReturnValueCompInfo)selNode.getUserObject();
			// Adding values is enabled only for checked nodes, and the node's stored mappings are
			// converted to rows for display.
			this.linkReturnPanel.setCanAddValue(((ETreeNode) selNode).bIsChecked);
    			this.linkReturnPanel.clear();
			this.linkReturnPanel.initData((JetRptDataSet) ReportTools.getDataSet(srvci.getDataContainer())
											, this.report, this.toRowVectors(srvci.getReturnValues()));
		}
	}

}
