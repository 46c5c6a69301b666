/*
 * Query flavour of the queriable data set editor. The source side is a fully expanded,
 * single-selection tree built from the queriable and the report. The data set side is a list built
 * from the queriable and the current entity mapping names. Both views are created once, on first
 * request, and cached in the inherited fields. Each later request only clears the selection. The
 * list it stores is the one the parent class's updateList edits.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.cbuilders.BuilderTPlainUQueriable;
import com.mirevo.designer.convert.cbuilders.BuilderTUQueryDataSetTree;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.toolkit.ExpandTree;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import jet.ireport.IReport;
import jet.reportset.JetRptQueryDataSet;

public class DataSetQueryInfo extends DataSetQueriableInfo {

    public DataSetQueryInfo(JetRptQueryDataSet dataSet, IReport report) {
        super(dataSet, report);
    }

    public DataSetQueryInfo(int dataType, IReport report, String objName, String objType, String dsName, String resourceName, String entity_Mapping_Name_List) {
        super(dataType, report, objName, objType, dsName, resourceName, entity_Mapping_Name_List);
    }

    @Override
    JComponent getDataSetSourceView() {
        if (tree == null) {
            cTreeBuilder = new BuilderTUQueryDataSetTree(queriable, report);
            // Filter code 6 is passed straight through to the tree builder.
            cTreeBuilder.setFilter(6);
            cTreeBuilder.build();
            tree = (JTree) cTreeBuilder.getEComponent();
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            // Expands the whole tree from its root once, when it is created.
            ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
        }
        // Clears any old selection each time the view is fetched, so nothing is preselected when
        // it is shown again.
        tree.setSelectionPath(null);
        return tree;
    }

    @Override
    JComponent getDataSetView() {
        if (plainQueriableBuilder == null) {
            plainQueriableBuilder = new BuilderTPlainUQueriable();
            // Seeds the list from the current entity mapping names so it starts matching the name
            // list the parent keeps.
            plainQueriableBuilder.builderByQueriable(queriable, getEntityMappingNameList());
            list = (JList) plainQueriableBuilder.getEComponent();
        }
        list.clearSelection();
        return list;
    }

    @Override
    String getElementName(ETreeNode treeNode) {
        // Elements are named by the node's mapping name; addElement and the move and remove
        // methods all compare against this value.
        return treeNode.getNodeMappingName();
    }
}
