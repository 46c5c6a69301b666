/*
 * Builds the data-browser tree for a queriable, with one of two layouts chosen by its runtime
 * type. For a JetUDemandQuery, top starts from DataResource.initTableViewItems over the database
 * connection. It then gets two folders: a Formulas folder filled from four formula type codes
 * fetched through DesignerWrapAPI for the current universe, and a Summaries folder holding the
 * database summaries whose referenced fields all resolve to JetUField. For any other queriable,
 * the folders from QueryFieldsResource and QrySummariesResource surround a Formulas folder built
 * the same way from the queriable. Each call replaces the inherited top, tree and model fields and
 * returns the model.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.element.ElementResource;
import com.mirevo.designer.ui.catalogresource.element.QrySummariesResource;
import com.mirevo.designer.ui.catalogresource.element.QueryFieldsResource;

import guitools.api.CatalogResource;

import java.util.Vector;

import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.formula.util.RefObjectCollector;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUField;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;

/**
 *  generate nodes for QEE
 */
public class BusinessLogicDateResource extends ElementResource implements
                                                          CatalogResource {

    /**
     * Chooses the layout in getElementResource. Outside the demand-query case it is also the
     * source of fields, formulas and query summaries.
     */
    private JetUQueriable queriable = null;

    /**
     * Supplies the connection, the summaries and the field lookup in the demand-query case, and is
     * passed to the static-sum check in both cases.
     */
    private JetUDatabase database = null;

    /**
     * constructor
     * @param database JetUDatabase
     * @param queriable JetUQueriable
     */
    public BusinessLogicDateResource (JetUDatabase database,
                                      JetUQueriable queriable) {
        this.database = database;
        this.queriable = queriable;
    }

    /**
     * get the node that will be added to the databrowser
     * @return DefaultTreeModel the model of tree
     */
    public DefaultTreeModel getElementResource () {
        // Stays null in the non-demand branch. JTree.expandPath ignores a null path, so there only
        // the query-field folder is expanded.
        TreePath tp2 = null;
        top = new DefaultMutableTreeNode ("Top");
        
        TreePath tp1;
        if (queriable instanceof JetUDemandQuery) {
            int i;
            // The returned node replaces top, so the Formulas and Summaries folders are appended
            // after whatever it already holds.
            top = DataResource.initTableViewItems(top, database.getConnection());
            DefaultMutableTreeNode node1 = new DefaultMutableTreeNode("Formulas"),
                                   node2 = new DefaultMutableTreeNode("Summaries");
            if ( database != null ) {

                // Formulas are gathered per type code in the order 100, 104, 105, 103, and that
                // order becomes the order of the children under Formulas.
                Vector forms = DesignerWrapAPI.getFormulasValidToBCByType(DataInfo.getCurUniverse(),
                        database, 100);
                int size = forms.size();
                for (i = 0; i < size; i ++) {
                    JetUFormula form = (JetUFormula)forms.elementAt(i);
                    node1.add(new DefaultMutableTreeNode(form));
                }

                forms = DesignerWrapAPI.getFormulasValidToBCByType(DataInfo.getCurUniverse(),
                        database, 104);
                size = forms.size();
                for (i = 0; i < size; i ++) {
                    JetUFormula form = (JetUFormula)forms.elementAt(i);
                    node1.add(new DefaultMutableTreeNode(form));
                }
                
                forms = DesignerWrapAPI.getFormulasValidToBCByType(DataInfo.getCurUniverse(),
                        database, 105);
                size = forms.size();
                for (i = 0; i < size; i ++) {
                    JetUFormula form = (JetUFormula)forms.elementAt(i);
                    node1.add(new DefaultMutableTreeNode(form));
                }
                
                // Only this last type code gets the static-sum filter; formulas of the other three
                // codes are added unchecked.
                forms = DesignerWrapAPI.getFormulasValidToBCByType(DataInfo.getCurUniverse(),
                        database, 103);
                size = forms.size();
                for (i = 0; i < size; i ++) {
                    JetUFormula form = (JetUFormula)forms.elementAt(i);
                    // skip formulas that use a static sum function
                    if(!RefObjectCollector.hasStaticSum(form.getRptFormula(),database))
                        node1.add(new DefaultMutableTreeNode(form));
                }
                
                // A summary is kept only if every name in its referenced-field list resolves to a
                // JetUField in the database. One unresolved or non-field name drops it, and a
                // summary with an empty list is kept.
                Vector sums = database.getSummaries();
                for ( i=0, size = sums.size(); i<size; i ++ ) {
                    boolean isValid = true;
                    JetUSummary summary =
                        (JetUSummary)sums.elementAt(i);
                    Vector ref = summary.getRefDbFld();
                    for(int j = 0; j < ref.size(); j ++) {
                        String fldName = ref.get(j).toString();
                        if( !(database.getResourceByName(fldName) instanceof JetUField)) {
                            isValid = false;
                            // The first failing reference decides the result, so the remaining
                            // names are not looked up.
                            break;
                        }
                    }
                    if(isValid) {
                        node2.add(new DefaultMutableTreeNode(summary));
                    }
                }
            }
            // Formulas is added before Summaries, so it always comes first among the folders
            // appended here.
            top.add(node1);
            top.add(node2);

            // The expanded paths are taken from the first two children of top, so they depend on
            // what initTableViewItems left at indexes 0 and 1.
            tp1 = new TreePath(((DefaultMutableTreeNode)top.getChildAt(0)).getPath());
            tp2 = new TreePath(((DefaultMutableTreeNode)top.getChildAt(1)).getPath());
        } else { // query
            //Add QEE nodes
            QueryFieldsResource queryFieldResource = new QueryFieldsResource(queriable);
            // The model returned here is discarded; only the folder obtained from getNode
            // afterwards is used.
            queryFieldResource.getElementResource();
            DefaultMutableTreeNode queryFieldFolder = queryFieldResource.getNode();
            top.add(queryFieldFolder);
            tp1 = new TreePath(queryFieldFolder.getPath());

            //Add Formula nodes
            DefaultMutableTreeNode node1 = new DefaultMutableTreeNode("Formulas");
            
            // The same four type codes, in the same order, are fetched here, but validity is
            // judged against the queriable instead of the database.
            Vector forms = DesignerWrapAPI.getFormulasValidToQueryByType(queriable, 100);
            int size = forms.size();
            for (int i = 0; i < size; i ++) {
                JetUFormula form = (JetUFormula)forms.elementAt(i);
                node1.add(new DefaultMutableTreeNode(form));
            }
            
            forms = DesignerWrapAPI.getFormulasValidToQueryByType(queriable, 104);
            size = forms.size();
            for (int i = 0; i < size; i ++) {
                JetUFormula form = (JetUFormula)forms.elementAt(i);
                node1.add(new DefaultMutableTreeNode(form));
            }
            
            forms = DesignerWrapAPI.getFormulasValidToQueryByType(queriable, 105);
            size = forms.size();
            for (int i = 0; i < size; i ++) {
                JetUFormula form = (JetUFormula)forms.elementAt(i);
                node1.add(new DefaultMutableTreeNode(form));
            }
            
            forms = DesignerWrapAPI.getFormulasValidToQueryByType(queriable, 103);
            size = forms.size();
            for (int i = 0; i < size; i ++) {
                JetUFormula form = (JetUFormula)forms.elementAt(i);
                // skip formulas that use a static sum function
                if(!RefObjectCollector.hasStaticSum(form.getRptFormula(),database))
                    node1.add(new DefaultMutableTreeNode(form));
            }
            top.add(node1);

            //Add QRYSUMMARIES nodes
            QrySummariesResource qrySummariesResource = new QrySummariesResource(queriable);
            // Handled like the query-field folder; this summary folder is added last and is not
            // expanded.
            qrySummariesResource.getElementResource();
            DefaultMutableTreeNode qrySummariesFolder = qrySummariesResource.getNode();
            top.add(qrySummariesFolder);
        }

        // CustomTipTree supplies per-node tooltip text, and registering it with the shared
        // ToolTipManager is what makes Swing show those tooltips at all.
        tree = new CustomTipTree (top);
        ToolTipManager.sharedInstance().registerComponent(tree);
        // The placeholder Top root is hidden and root handles are drawn, so its children appear as
        // top-level folders.
        tree.setRootVisible (false);
        tree.setShowsRootHandles (true);
        renderDataSelectBrowser();
        
        tree.expandPath( tp1 );
        tree.expandPath( tp2 );
        

        // The model is stored in the inherited field as well as returned, so callers and other
        // members share the same instance.
        model = (DefaultTreeModel) tree.getModel ();
        
        return model;
    }
}
