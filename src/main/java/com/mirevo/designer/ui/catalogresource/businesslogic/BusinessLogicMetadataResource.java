/*
 * Builds a tree for a business logic by reusing BusinessLogicDateResource on the logic's query,
 * then appending a category view of the logic itself. The node that the helper exposes through
 * getNode becomes top. A subtree from DataResource.createCategory, built on a node holding the
 * business logic, is added as its last child. A new JTree and model are then created over that
 * node.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.ui.catalogresource.element.ElementResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * BusinessLogicMetadataResource
 */
public class BusinessLogicMetadataResource extends ElementResource 
                                           implements CatalogResource {

    /** the business logic need to be a meta data source */
    private JBusinessLogic businessLogic = null;
    /** the database of the universe */
    private JetUDatabase database = null;
    
    /**
     * constructor
     * @param database JetUDatabase
     * @param businessLogic JBusinessLogic
     */
    public BusinessLogicMetadataResource(JetUDatabase database,
                                         JBusinessLogic businessLogic) {
        this.database = database;
        this.businessLogic = businessLogic;
    }

    /**
     * return the node that will be added in the databrowser 
     * @return DefaultTreeModel
     */
    public DefaultTreeModel getElementResource() {
        // The query is cast to JetUQueriable, so the helper picks its layout from the query's
        // runtime type.
        BusinessLogicDateResource datsrc = new 
        BusinessLogicDateResource( this.database,
                                   (JetUQueriable)businessLogic.getQuery());
        // The helper's returned model and its own tree are discarded; only the node from getNode
        // is reused.
        datsrc.getElementResource();
        DefaultMutableTreeNode queryNode = datsrc.getNode();
        top = queryNode;
        
        DefaultMutableTreeNode businessNode = new DefaultMutableTreeNode(businessLogic);
        // No filter is applied here, so createCategory receives null for it.
        DefaultMutableTreeNode businessLogicView = DataResource.createCategory( this.businessLogic,
                                                        businessNode, null);
        
        
        top.add(businessLogicView);
        // A plain JTree is used, so this tree does not get the CustomTipTree tooltips the helper's
        // tree had.
        tree = new JTree( this.top);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        renderDataSelectBrowser();          
        model = (DefaultTreeModel)tree.getModel();
        return model;
    }
}
