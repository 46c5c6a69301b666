/*
 * Adds catalog doctor actions to the inherited catalog event handler: replace-all, a JDBC
 * connection dialog, adding a column to a table or view, and deleting items or adding tables.
 * After the inherited delete and add-table steps run, it re-parses the formulas of the current
 * universe's database. A parse failure there is logged as a warning and does not propagate to the
 * caller.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.ui.catalogresource.CatalogBrowerContainer;
import com.mirevo.designer.ui.catalogresource.CatalogEvent;
import com.mirevo.designer.ui.dialogs.catalogresource.GetJDBCconnectionDialog;
import com.mirevo.designer.ui.viewers.strategy.CatalogControl;

import guitools.toolkit.JDebug;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.exception.ParseFormulaFailedException;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUTableView;

public class CatalogDoctorResourceEvent extends CatalogEvent {
    public CatalogDoctorResourceEvent(CatalogBrowerContainer container, CatalogControl control) {
        super(container, control, null);
    }

    public void replaceAll(DefaultMutableTreeNode noNode) {
        // Stores the node in the inherited selection field before handing off to the frame's
        // replace-all.
        this.selectedNode = noNode;
        CatalogDoctorFrame.getFrame().replaceAll();
    }

    public void getJDBCconnectionDialog(DefaultMutableTreeNode noNode) {
        // The node's user object must be a JDBC connection; any other type fails this cast with a
        // ClassCastException.
        JetUJDBCConnection connection = (JetUJDBCConnection) noNode.getUserObject();
        GetJDBCconnectionDialog dialog = new GetJDBCconnectionDialog(CatalogDoctorFrame.getFrame(),
                                                                     connection.getUniverse(),
                                                                     connection.getDatabase(), connection, false, true);

    }

    public void addColumn(DefaultMutableTreeNode selectedNode) {
        Object objau = selectedNode.getUserObject();

        // Only table or view nodes get the add-column dialog; for any other user object the call
        // does nothing.
        if (objau instanceof JetUTableView) {
            CatDctAddColumnDialog dlg = new CatDctAddColumnDialog(iContainer.getContainer(), (JetUTableView) objau);
            dlg.initData((JetUTableView) objau);
        }
    }

    public void deleteItem(DefaultMutableTreeNode selectedNode) {
        super.deleteItem(selectedNode);

        try {
            // Re-parsing runs after the inherited deletion, so it sees the catalog without the
            // removed item.
            CatalogDoctor.getTheApp().getCurUniverse().getDatabase().parseFormulas(false);
        } catch (ParseFormulaFailedException exp) {
            JDebug.WARNING(exp);
        }
    }

    public void addTable(DefaultMutableTreeNode noNode) {
        super.addTable(noNode);

        try {
            // Runs after the inherited add so the formula parse covers the new table.
            CatalogDoctor.getTheApp().getCurUniverse().getDatabase().parseFormulas(false);
        } catch (ParseFormulaFailedException exp) {
            JDebug.WARNING(exp);
        }
    }
}
