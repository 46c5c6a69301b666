/*
 * Builds a sorted tree of a query's summaries. Without a data set,
 * DataResource.initQrySummaryItems fills the list. With a data set, each summary of the query is
 * kept only when every database field it references is among the data set's fields, compared
 * without regard to case. With no query the model holds just an empty Summaries root.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;

public class QrySummariesResource extends ElementResource
        implements CatalogResource {

    private JetUQueriable queriable = null;
    /**
     * Optional; the one-argument constructor leaves it null, which selects the unfiltered listing.
     */
    private JetRptHDSDataSet dataSet = null;

    public QrySummariesResource(JetUQueriable queriable) {
        this(queriable, null);
    }

    public QrySummariesResource(JetUQueriable queriable, JetRptHDSDataSet dataSet) {
        this.queriable = queriable;
        this.dataSet = dataSet;
    }

    public DefaultTreeModel getElementResource() {
        if (queriable != null) {
            JetUDatabase db = queriable.getDatabase();
            // A new DataResource is made on each build, bound to the database the query reports at
            // that moment.
            DataResource dataResource = new DataResource(db);
            top = new DefaultMutableTreeNode("Summaries");
            if (dataSet != null) {
                Vector vectSummaries = dataResource.getQuerySummaries(queriable);
                int totNum = vectSummaries.size();
                int fIdx = 0;
                int refNum = 0;
                JetUSummary summary;
                boolean oneRefExist = true;
                Hashtable dbFlds = dataSet.getFields();
                Hashtable flds = new Hashtable();
                String fld = null;
                Enumeration enum_ = dbFlds.keys();
                while (enum_.hasMoreElements()) {
                    fld = (String) enum_.nextElement();
                    // Field names are upper-cased as keys and references are upper-cased before
                    // the lookup, so "qty" matches the field "Qty".
                    flds.put(fld.toUpperCase(), fld.toUpperCase());
                }
                Vector vectRefs = null;
                // Example: with fields {QTY, PRICE}, a summary referencing qty is kept. One
                // referencing qty and cost stops at cost and is dropped. One with no references is
                // kept, because the inner loop does not run.
                for (; fIdx < totNum; fIdx++) {
                    summary = (JetUSummary) vectSummaries.elementAt(fIdx);
                    vectRefs = summary.getRefDbFld();
                    for (int rIdx = 0, rTot = vectRefs.size(); rIdx < rTot; rIdx++) {
                        if (flds.get(((String) vectRefs.elementAt(rIdx)).toUpperCase()) == null) {
                            oneRefExist = false;
                            break;
                        }
                    }
                    // Resetting the flag lets the next summary start as valid; only summaries that
                    // passed every check get a node.
                    if (!oneRefExist) {
                        oneRefExist = true;
                    } else
                        top.add(new DefaultMutableTreeNode(summary));
                }
            } else {
                top = dataResource.initQrySummaryItems(top, queriable);
            }
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
            // Sorting runs after either fill path, so the filtered list is ordered just as the
            // unfiltered one is.
            sortItemNode(model, top);
        } else {
            top = new DefaultMutableTreeNode("Summaries");
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        }
        return model;
    }
}
