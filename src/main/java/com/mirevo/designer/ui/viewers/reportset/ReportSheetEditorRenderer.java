/*
 * Draws report-set tree nodes and lets a sheet's name be edited in place. Each render call records
 * the tree, the node, its current name (keyname) and, for sheets, the report model. stopEdit later
 * uses these recorded values, so it acts on the node rendered most recently. An empty name brings
 * back the recorded one after showing a message. Otherwise the new name is written to the sheet
 * node and its report, and the form listener's keyname entry, title and menu item are moved over
 * to it.
 */
package com.mirevo.designer.ui.viewers.reportset;

import com.mirevo.designer.jec.ecomponents.EReportSet;
import com.mirevo.designer.jec.ecomponents.EReportSetNode;
import com.mirevo.designer.jec.ecomponents.EReportSheet;
import com.mirevo.designer.ui.formsheet.DesignerFormListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.render.CustomTreeCellEditorRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.reportset.JetRptReport;

public class ReportSheetEditorRenderer extends CustomTreeCellEditorRenderer {

    private static final long serialVersionUID = -568307145524110130L;
    private JetRptReport report;
    private EReportSet reportSet;
    private DefaultMutableTreeNode node;
    private DesignerFormListener formListener;
    /**
     * Name of the node at the last render. It is put back when an empty name is entered and serves
     * as the lookup key for renaming.
     */
    private String keyname = null;


    public ReportSheetEditorRenderer(DesignerFormListener formListener) {
        this.formListener = formListener;
    }

    public Component getTreeCellRendererComponent(JTree reportSet, Object value,
                                                  boolean selected, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {

        ImageIcon icon = null;
        // Precondition: the tree passed in is an EReportSet, or this cast throws.
        this.reportSet = (EReportSet) reportSet;

        if (!(value instanceof DefaultMutableTreeNode))
            return super.getTreeCellRendererComponent(reportSet, value, selected, expanded, leaf, row, hasFocus);

        node = (DefaultMutableTreeNode) value;
        if (node instanceof EReportSheet) {
            icon = JDesgResource.getIcon("rptpanel");
            keyname = ((EReportSheet) node).getReportSheetName();
            report = (JetRptReport) (((EReportSheet) node).getModelPeer().getModel());
        } else if (node instanceof EReportSetNode) {
            icon = JDesgResource.getIcon("reportset");
            keyname = ((EReportSetNode) node).getUserObject().toString();
        }
        prepareDataRenderer(icon, keyname);
        return dataRenderer;
    }

    public Object getCellEditorValue() {
        // Precondition: the last rendered node is an EReportSheet.
        return ((EReportSheet) node).getReportSheetName();
    }

    public void actionPerformed(ActionEvent e) {
        stopEdit();
    }

    public boolean stopEdit() {
        // Whitespace-only names count as empty. For example, "  " trims to length 0, so the old
        // keyname is restored and editing stays open.
        if (textField.getText().trim().length() == 0) {
            ShowMessageDialog.showMessageDialog(reportSet.getParent(), JDesgResource.getMessage("MANAGE_FOLDER_ADD1"));
            textField.setText(this.keyname);
        } else {
            applyRename();
            reportSet.getCellEditor().stopCellEditing();
        }

        return true;
    }

    private void applyRename() {

        String reportname = textField.getText().trim();
        // The old name is the key under which the form listener's entry is found and moved to the
        // new name.
        String keyname = this.keyname;
        ((EReportSheet) node).setReportSheetName(reportname);
        report.setInstName(reportname);
        if (formListener != null && formListener.getKeynames().get(keyname) != null) {
            formListener.getKeyname(keyname).setTitle(reportname);
            // The entry is registered under the new name before the old key is removed. When both
            // names are equal the remove is skipped, so the entry is not lost.
            formListener.addKeyname(reportname, formListener.getKeyname(keyname));
            if (!reportname.equals(keyname))
                formListener.getKeynames().remove(keyname);
            formListener.renameMenuItem(keyname, reportname);
        }

    }
}
