/*
 * Builds a tree of data sources from the universe, each showing the parameters it uses. It creates
 * a label root, runs a BuilderDBParameters for each database from getAllDatabases, and attaches
 * only the database nodes that came back with at least one child. The label node then becomes
 * tree.top and the model root, selection is limited to one node, and the tree is expanded from its
 * new top.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.toolkit.ExpandTree;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

/**
 * <p>Description:  This class is used to build a tree of the used parameters, grouped by database </p>
 */
public class BuilderDBParameterTree extends BuilderCTree {
    public BuilderDBParameterTree(JetUUniverse object) {
        super(object);
    }

    @Override
    public void build() {
        JetUUniverse jObject = (JetUUniverse) getModel();
        Vector databaseVector = jObject.getAllDatabases();
        JetUDatabase database = null;
        BuilderETreeNode builderEtree = null;
        ETreeNode connectEtreeNode = null;

        BuilderNUObjectNode builderFields = new BuilderNUObjectNode(jObject);
        ETreeNode paraEtreeNode = builderFields.createLabelNode("DataSource_Label", "datasources");
        paraEtreeNode.iDataType = 1;

        for (int i = 0; i < databaseVector.size(); i++) {
            database = (JetUDatabase) databaseVector.get(i);
            builderEtree = new BuilderDBParameters(database);
            builderEtree.build();
            connectEtreeNode = builderEtree.getETreeNode();
            // Databases with no qualifying parameters are left out, so a universe whose databases
            // use none yields a bare label root.
            if (connectEtreeNode.getChildCount() > 0)
                paraEtreeNode.add(connectEtreeNode);
        }
        tree.top.removeAllChildren();
        if (paraEtreeNode != null)
            tree.top = paraEtreeNode;

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        ExpandTree.expandTree(tree, tree.top);
    }
}
