/*
 * Builds the tree of a report HDS data set's fields, with the root taken directly from
 * HDSDataResource.initRptHDSFields, and returns its model. Root handles are shown so that
 * top-level branches can be expanded.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.HDSDataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import jet.reportset.JetRptHDSDataSet;

public class RptHDSDataSourceResource extends ElementResource implements CatalogResource {
    private JetRptHDSDataSet dataSet = null;

    public RptHDSDataSourceResource(JetRptHDSDataSet dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public DefaultTreeModel getElementResource() {
        top = new HDSDataResource().initRptHDSFields(dataSet);
        tree = new JTree(top);
        tree.setShowsRootHandles(true);
        model = (DefaultTreeModel) tree.getModel();
        renderDataBrowser();
        return model;
    }

}
