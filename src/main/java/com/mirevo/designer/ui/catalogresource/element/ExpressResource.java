/*
 * Builds the tree model of items that can be used in an expression over a query: data-source
 * fields, formulas, summaries, parameters and a "Special Fields" branch holding UserName. Each
 * constructor stores a queriable, a psql query, or both, and the database taken from it. In
 * getElementResource, a non-null psqlQuery decides which sub-resource builds the fields branch. A
 * non-null queriable decides which builds the formulas and summaries. Constant database formulas
 * are appended to the formulas branch, and all five branches hang under a hidden "Data Source"
 * root.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.datatypes.DataTypeUtils;
import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.psql.RptPsqlQuery;

public class ExpressResource extends ElementResource implements CatalogResource {
    private JetUQueriable queriable = null;
    private RptPsqlQuery psqlQuery = null;
    
    private JetUDatabase database = null;
    private DataResource dataResource;

    public ExpressResource(JetUQueriable queriable) {
        this.queriable = queriable;
        database = queriable.getDatabase();
        dataResource = new DataResource(database);
    }

    public ExpressResource(RptPsqlQuery psqlQuery) {
        this.psqlQuery = psqlQuery;
        database = psqlQuery.getDatabase();
        dataResource = new DataResource(database);
    }

    /**
     * The database comes from psqlQry, not jetqry, so psqlQry must be non-null here.
     */
    public ExpressResource(JetUQueriable jetqry,RptPsqlQuery psqlQry) {
    	this.queriable = jetqry;
    	this.psqlQuery = psqlQry;
        database = psqlQry.getDatabase();
        dataResource = new DataResource(database);
    }

    @Override
    public DefaultTreeModel getElementResource() {
        ElementResource resource = null;
        DefaultMutableTreeNode node = null;
        // When both sources are set, the psql query wins for the fields branch. The formula and
        // summary branches still use the queriable.
        resource = (psqlQuery != null) ? new QueryTableAllFieldsResource(
                psqlQuery) : new QueryTableAllFieldsResource(queriable);
        resource.getElementResource();
        node = resource.getNode();
        // Only fields whose SQL type is comparable are offered for queries
        if (psqlQuery != null
                || (queriable != null && queriable instanceof JetUQuery)) {
            for (int l = 0; l < node.getChildCount(); l++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) node
                        .getChildAt(l);
                for (int m = 0; m < child.getChildCount(); m++) {
                    DefaultMutableTreeNode grandChild = (DefaultMutableTreeNode) child
                            .getChildAt(m);
                    JetUResourceEntity entity = (JetUResourceEntity) grandChild
                            .getUserObject();
                    
                    // Fields are matched to a column description by resource name. When none is
                    // found, colDesc is null and the field is kept.
                    DbColDesc colDesc = database.getSQLType(entity
                            .getResourceName());
                    if (colDesc != null
                            && !DataTypeUtils.isCompareAble(colDesc
                                    .getSqlType())) {
                        child.remove(m);
                        // Removing index m shifts the next sibling into m, so the index steps
                        // back. For example, with 5 children and index 2 removed, former child 3
                        // becomes child 2 and is checked next.
                        m--;
                    }
                }
            }
        }
        DefaultMutableTreeNode formulaItems = null;
        // With a queriable, the formulas come from initQryFormulaItems under a new "Formulas"
        // node. Otherwise the branch lists every database formula through FormulasResource.
        if (queriable != null) {
            DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Formulas");
            formulaItems = dataResource.initQryFormulaItems(rootNode, queriable,
                            2);
        } else {
            resource = new FormulasResource(database);
            resource.getElementResource();
            formulaItems = resource.getNode();
        }
        
        // Constants are added after the branch is built, whichever way it was built.
        addConstantFormulas(formulaItems);
        
        if (queriable != null) {
            resource = new QrySummariesCanSumResource(queriable);
        } else {
            resource = new SummariesResource(database);
        }
        resource.getElementResource();
        DefaultMutableTreeNode summaryItems = resource.getNode();
        resource = new ParametersResource(database);
        resource.getElementResource();
        DefaultMutableTreeNode parameterItems = resource.getNode();
        if (node != null) {
            top = new DefaultMutableTreeNode("Data Source");
        }
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Special Fields");
        rootNode.add(new DefaultMutableTreeNode("UserName"));
        top.add(node);
        top.add(formulaItems);
        top.add(summaryItems);
        top.add(parameterItems);
        top.add(rootNode);
        // The root is hidden with handles shown, so the five branches appear as the top-level
        // entries.
        tree = new JTree(top);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        renderDataBrowser();
        model = (DefaultTreeModel) tree.getModel();
        return model;
    }
    /**
     * Appends each constant database formula to parent. A formula is skipped only when it uses
     * system variables and its expression mentions modifiedtime or modifieddate in any letter
     * case. For example, a constant formula "ModifiedDate" with useSysVars true is skipped, while
     * the same text with useSysVars false is added.
     */
    private void addConstantFormulas(DefaultMutableTreeNode parent){
        
        Vector formulas = database.getFormulas();
        for(int i=0; i<formulas.size(); i++){
            JetUFormula formula = (JetUFormula) formulas.get(i);
            
            if(formula.isConstant() && !((formula.getExpression().toLowerCase().indexOf("modifiedtime") != -1 || formula.getExpression().toLowerCase().indexOf("modifieddate") != -1) && formula.useSysVars())){
            	parent.add(new DefaultMutableTreeNode(formula));
            }
        }
    }
}
