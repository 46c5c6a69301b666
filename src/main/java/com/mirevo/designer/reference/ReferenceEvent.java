/*
 * Holds the action targets that ReferenceEntityResource calls by name through reflection. Each
 * public method takes the tree node chosen in the reference tree and opens an editor for its user
 * object, or opens a referenced report. The method names are looked up from the XML configuration,
 * so renaming one, or changing its single DefaultMutableTreeNode parameter, breaks that menu item
 * or double-click. The formula and query editors open only when the stored container is a JDialog
 * or a JFrame.
 */
package com.mirevo.designer.reference;

import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.queryeditor.QueryEditorFrame;
import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;
import com.mirevo.designer.ui.dialogs.catalogresource.NewSummaryDialog;
import com.mirevo.designer.ui.viewers.document.DocumentTreeNode;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.RefReport;
import jet.universe.psql.RptPsqlQuery;

public class ReferenceEvent {
    private Container container;
    private CatalogManagerControl catalogControl;

    public ReferenceEvent(Container container, CatalogManagerControl catalogControl) {
        this.container = container;
        this.catalogControl = catalogControl;
    }

    public void editFormulaDialog(DefaultMutableTreeNode node) {
        // The node must hold a JetUFormula, otherwise the cast throws.
        JetUFormula formula = (JetUFormula) node.getUserObject();
        if (container instanceof JDialog) {
            new EditFormulaDialog((JDialog) container, formula, true).show();
        } else if (container instanceof JFrame) {
            new EditFormulaDialog((JFrame) container, formula, true).show();
        }
    }

    public void editSummaryDialog(DefaultMutableTreeNode node) {
        if (node != null) {
            JetUSummary summary = (JetUSummary) node.getUserObject();
            JetUDatabase db = summary.getDatabase();
            // The summary dialog receives the summary's database and that database's existing
            // summaries.
            new NewSummaryDialog(container, summary, db, null, null, null, db.getSummaries());
        }
    }

    public void queryEditorFrame(DefaultMutableTreeNode node) {
        JetUQuery jquery = (JetUQuery) node.getUserObject();
        RptPsqlQuery query = jquery.getPsqlQuery();
        // Before the editor opens, the query's mapping name is aligned with the resource name of
        // its JetUQuery.
        if (!jquery.getResourceName().equals(query.getMappingName())) {
            query.setMappingName(jquery.getResourceName());
        }
        if (container instanceof JDialog) {
            new QueryEditorFrame((JDialog) container, query);
        } else if (container instanceof JFrame) {
            new QueryEditorFrame((JFrame) container, query);
        }
    }

    public void openReport(DefaultMutableTreeNode node) {
        if (node != null) {
            // Only DocumentTreeNode report nodes are handled. Other nodes, and a null node, do
            // nothing.
            if (node instanceof DocumentTreeNode) {
                DocumentTreeNode docNode = (DocumentTreeNode) node;
                // Type 4, set in addReferencesToFolders for a report file missing from the catalog
                // directory, shows a message instead of opening the report.
                if (docNode.getType() == 4) {
                    ShowMessageDialog.showMessageDialog(container,
                            JDesgResource.getMessage("REFERENCE_EVENT_MESSAGE"));
                } else {
                    RefReport refReport = (RefReport) docNode.getData();
                    String fileName = refReport.getFileName();
                    // Without a catalog control nothing opens.
                    if (catalogControl != null) {
                        catalogControl.openReportSet(fileName);
                    }
                }
            }

        }
    }
}
