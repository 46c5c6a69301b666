/*
 * Describes a data set backed by business logic and supplies the source tree and plain list views
 * shown for it. Each view is built on its first request and cached in inherited fields. Every
 * later request clears the previous selection and returns the cached component.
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
import javax.swing.tree.DefaultTreeSelectionModel;

import jet.ireport.IReport;
import jet.reportset.JetRptDataSet;
import jet.universe.businesslogic.JBusinessLogic;

public class DataSetBusinessViewInfo extends DataSetQueriableInfo{
    /**
     * A data set loaded from a report gets type 4 and takes its business logic type from the data
     * set's resource type; the other constructor leaves both to the superclass.
     */
    public DataSetBusinessViewInfo(JetRptDataSet dataSet, IReport rpt) {
        super(dataSet, rpt);

        type = 4;
        int blType = dataSet.getDataResourceType();

        setBLType(blType);
    }

    public DataSetBusinessViewInfo(int dataSetType, IReport rpt, String dataSetName,
                                   String displayName, String queryableName,
                                   String description,String addInfo){
    	super(dataSetType, rpt, dataSetName, displayName, queryableName,
             description,addInfo);
    }

     JComponent getDataSetSourceView() {
        if (tree == null) {
            cTreeBuilder = new BuilderTUQueryDataSetTree(queriable, report);
            cTreeBuilder.setBLType(getBLType());
            cTreeBuilder.setFilter(1);
            cTreeBuilder.build();
            tree = (JTree) cTreeBuilder.getEComponent();
            tree.getSelectionModel().setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
            // The tree is fully expanded once, when it is first built.
            ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
        }
        tree.setSelectionPath(null);
        return tree;
    }

     JComponent getDataSetView() {
        if (plainQueriableBuilder == null) {
            plainQueriableBuilder = new BuilderTPlainUQueriable();
            // The list is built from the business logic together with the entity mapping names.
            plainQueriableBuilder.builderByBusinessLogic(businessLogic, report, getEntityMappingNameList());
            list = (JList) plainQueriableBuilder.getEComponent();
        }
        list.clearSelection();
        return list;
    }

     /**
      * Elements are identified by the node's business-logic name.
      */
     String getElementName(ETreeNode treeNode) {
        return treeNode.getNodeBLName();
    }

	public JBusinessLogic getBL(){
		return this.businessLogic;
	}
}
