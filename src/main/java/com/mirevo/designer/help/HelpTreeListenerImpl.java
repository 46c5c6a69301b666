/*
 * Maps the user object of a selected tree node to a help key and records it in the shared help
 * system. valueChanged takes the last component of the selected path, and setHelpTreeNode picks
 * the key by the object's type. Some report and catalog types get fixed keys, and all others get
 * their fully qualified class name. Spaces are then stripped from the key. A single shared
 * instance is created lazily by getInstance.
 */
package com.mirevo.designer.help;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.transfers.AbstractTransferObject;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUDatabase;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class HelpTreeListenerImpl implements TreeSelectionListener {
    private static HelpTreeListenerImpl instance;

    private HelpTreeListenerImpl() {
    }

    public static HelpTreeListenerImpl getInstance() {
        if (instance == null) {
            instance = new HelpTreeListenerImpl();
        }
        return instance;
    }

    public void setHelpTreeNode(DefaultMutableTreeNode node) {
        Object objNode = node.getUserObject();
        // A node without a user object leaves the current help key unchanged.
        if (objNode == null)
            return;
        
        String helpKey = null;

        if (objNode instanceof String) {
            // A String user object is itself the key. For example, a node labelled "Page Header"
            // yields "PageHeader" after the space removal below.
            helpKey = objNode.toString();

        } else if (objNode instanceof AbstractTransferObject) {
            // Each transfer object subclass gets its own key from its class name.
            helpKey = objNode.getClass().getName();

        } else if (objNode instanceof JetRptDBField) {
        	// A field is checked as a summary first, then as a formula, so a field that is both
        	// gets "SummaryField".
        	if (DesignerWrapAPI.getSummaryByRptDBField((JetRptDBField)objNode) != null)
        		helpKey = "SummaryField";
        	else if (DesignerWrapAPI.getFormulaByRptDBField((JetRptDBField)objNode) != null)
        		helpKey = "FormulaField";
        	else
        		helpKey = objNode.getClass().getName();

        } else if (objNode instanceof JetRptDataSet) {
        	helpKey = "jet.reportset.JetRptDataSet";

        } else if (objNode instanceof JetUDatabase) {
        	helpKey = "Relational";
        	
        } else if (objNode instanceof JRObjectTemplate) {
        	// 0x1000 marks a user-defined object template
        	if ((((JRObjectTemplate)objNode).getObjectType() & 0x1000) != 0)
        		helpKey = "UDO";
        	else
        		helpKey = objNode.getClass().getName();
        	
        } else if (objNode instanceof CategoryInfo) {
        	JBusinessLogic bl = ((CategoryInfo)objNode).getBusinessLogic();
        	// Only a business logic of element type 1 gives the category key. A category without a
        	// business logic falls back to its class name.
        	if (bl != null && bl.getElementType()==1)
        		helpKey = "BusinessViewCategory";
        	else
        		helpKey = objNode.getClass().getName();
        	
        } else if (objNode instanceof JetRptReport) {
        	if (ReportCapability.isWebReport())
        		helpKey = "WebReport";
        	else
        		helpKey = objNode.getClass().getName();
        	
        } else {
            helpKey = objNode.getClass().getName();
        }

        if (helpKey != null) {
            // Every space is removed, so "Summary Field" and "SummaryField" map to the same key.
            if (helpKey.indexOf(" ") > -1) {
	            helpKey = helpKey.replaceAll(" ","");
            }
 
            // This only records the key with the internal link type; displayHelp must be called
            // separately to open the page.
            JDesignerHelp.getIHelpSystem().setHelp(helpKey);
        }
    }

    public void valueChanged(TreeSelectionEvent tsevent) {
        JTree tree = (JTree)tsevent.getSource();
        // Only the first selected path is used, and nodes that are not DefaultMutableTreeNode are
        // ignored.
        TreePath path = tree.getSelectionModel().getSelectionPath();
        if (path != null) {
            Object node = path.getLastPathComponent();
            if (node instanceof DefaultMutableTreeNode) {
                setHelpTreeNode((DefaultMutableTreeNode)node);
            }
        }
    }
}
