/*
 * Builds a sorted, selectable tree of a query's formulas and can append a formula later through
 * addFormula. For an ordinary query, or when no report is current,
 * DataResource.initQryFormulaItems fills the list. For a hierarchical data source inside a current
 * report, the formulas come from DataCachedInfo instead. Only those whose referenced database
 * fields all exist in the hierarchical data set's fields are shown. That field set comes from the
 * given parent data source, or from the current report's data source when none is given.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.DataCachedInfo;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.report.JetRptDataSource;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;

/**
 * This class implements CatalogResource interface.
 * It provides a <code>DefaultTreeModel</code> for
 * formulas which are contained by given <code>JetUQueriable</code> object.
 */
public class QryFormulasResource extends ElementResource implements CatalogResource {

    JetUQueriable queriable;
    /**
     * Fixed by the constructor from the query's runtime type, and it decides which of the two fill
     * paths getElementResource takes.
     */
    boolean hierarchical = false;

    public QryFormulasResource(JetUQueriable queriable) {
        this.queriable = queriable;
        if (queriable instanceof JetUHierDataSource)
            hierarchical = true;
    }

    /**
     * Behaves as a call with no parent data source, so the fields are read from the current
     * report.
     */
    public DefaultTreeModel getElementResource() {
        return getElementResource(null);
    }

    public DefaultTreeModel getElementResource(JetRptDataSource parentDS) {
        if (queriable != null) {
            DataResource dataResource = new DataResource(queriable.getDatabase());
            top = new DefaultMutableTreeNode("Formulas");
            if (!(hierarchical && DataInfo.getCurReport() != null))
                top = dataResource.initQryFormulaItems(top, queriable);
            else {
                Vector vectFormulae = DataCachedInfo.getQueryFormulae(queriable);
                int totNum = vectFormulae.size();
                int fIdx = 0;
                int refNum = 0;
                JetUFormula formula = null;
                boolean oneRefExist = true;
                Hashtable fields = null;
                // A supplied parent data source takes precedence over the current report's own
                // data source.
                if (parentDS == null)
                    fields = DataInfo.getCurReport().getDataSource().getHDSDS().getFields();
                else {
                    fields = parentDS.getHDSDS().getFields();
                }
                Hashtable dbFlds = new Hashtable();
                Enumeration enum_ = fields.keys();
                String sKey = null;
                while (enum_.hasMoreElements()) {
                    sKey = (String) enum_.nextElement();
                    // Keys are stored upper-cased and references are upper-cased before the
                    // lookup, so a reference "amount" finds the field "Amount".
                    dbFlds.put(sKey.toUpperCase(), sKey.toUpperCase());
                }
                Vector vectRefs = null;
                // Example: with fields {AMOUNT, QTY}, a formula referencing amount and qty is
                // added, while one referencing amount and price is skipped when price is reached.
                // A formula with no references passes, because the inner loop never runs.
                for (; fIdx < totNum; fIdx++) {
                    formula = (JetUFormula) vectFormulae.elementAt(fIdx);
                    vectRefs = formula.getRefDbFld();
                    for (int rIdx = 0, rTot = vectRefs.size(); rIdx < rTot; rIdx++) {
                        if ((String) dbFlds.get(((String) vectRefs.elementAt(rIdx)).toUpperCase()) == null) {
                            oneRefExist = false;
                            break;
                        }
                    }
                    // The flag is reset before moving on, so the next formula starts out assumed
                    // valid.
                    if (!oneRefExist) {
                        oneRefExist = true;
                        continue;
                    }
                    top.add(new DefaultMutableTreeNode(formula));
                }

            }
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            sortItemNode(model, top);
            renderDataSelectBrowser();
        } else {
            top = new DefaultMutableTreeNode("Formulas");
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            sortItemNode(model, top);
            renderDataSelectBrowser();
        }
        return model;
    }

    /**
     * Needs a prior getElementResource call to set model. The node goes after all existing
     * formulas and is not sorted into place, and reload then refreshes the view.
     */
    public void addFormula(JetUFormula formula) {
        //Append formula to the last position
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(formula);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        model.insertNodeInto(treeNode, root, root.getChildCount());
        model.reload();
    }
}
