/*
 * Builds a tree that holds only the parameters of a queriable data set. The hooks for hierarchical
 * data sets add nothing. The query hook builds one parameter node under a cleared root, sorts it,
 * and installs the cell renderer.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import javax.swing.tree.DefaultTreeModel;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;

public class BuilderTUOnlyParameterTree extends BuilderETree {

    @Override
    void builderHDSDataSet(JetUHierDataSource hierDataSource, JetRptHDSDataSet dataSet) {
        // don't build anything, this is only parameters
    }

    @Override
    void builderHDSDataSetFilter(JetUHierDataSource hierDataSource, JetRptHDSDataSet dataSet) {
        // don't build anything, this is only parameters
    }

    @Override
    void builderQueryDataSet(JetUQueriable queriableObj) {

        ETreeNode parameterNode = null;
        BuilderETreeNode parameterBuilder = BuilderNUParameterFactory.builderFactory(queriableObj);
        // The parameter builder is narrowed by qryFldFilter, which initialFilter sets to -1 along
        // with the other three filters.
        parameterBuilder.setFitler(qryFldFilter);
        parameterBuilder.build();
        parameterNode = parameterBuilder.getETreeNode();

        tree.top.removeAllChildren();
        if (parameterNode != null) {
            tree.top.add(parameterNode);
        }
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        if (parameterNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), parameterNode);
        }

        // The renderer is reinstalled on every rebuild, after the root is set and sorted.
        tree.setCellRenderer(getCellRenderer());
    }

    @Override
    void initialFilter() {
        qryFldFilter = -1;
        formulaFilter = -1;
        summaryFilter = -1;
        parameterFilter = -1;
    }

}
