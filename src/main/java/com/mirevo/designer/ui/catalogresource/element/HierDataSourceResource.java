/*
 * Builds a tree model for a hierarchical data source: the source itself is the visible root, and
 * DataResource.initHierDataSourceFieldItems fills in its field items.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUHierDataSource;

public class HierDataSourceResource extends ElementResource
        implements CatalogResource {

    private JetUHierDataSource dataSource = null;

    public HierDataSourceResource(JetUHierDataSource hierDataSource) {
        dataSource = hierDataSource;
    }

    public DefaultTreeModel getElementResource() {
        top = new DefaultMutableTreeNode(dataSource);
        // The helper's returned node, which may differ from the one made above, becomes the root
        // given to the JTree below.
        top = DataResource.initHierDataSourceFieldItems(top, dataSource, false);

        tree = new JTree(top);
        tree.setShowsRootHandles(true);
        model = (DefaultTreeModel) tree.getModel();
        renderDataBrowser();
        return model;
    }
}
