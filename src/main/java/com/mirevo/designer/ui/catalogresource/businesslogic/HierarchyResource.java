/*
 * Shows the hierarchies of a business logic as a tree: each hierarchy is a top-level node, and the
 * dimensions it names are its children, looked up by qualified name. getElementResource builds the
 * tree and stores it and its model in inherited fields. addNewHierarchy, addDimension and
 * removeNode change the tree through that model, so they can only be called after
 * getElementResource.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import com.mirevo.designer.ui.catalogresource.element.ElementResource;

import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.SelectNode;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.HierarchyInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class HierarchyResource extends ElementResource {
    private JBusinessLogic businessLogic;

    public HierarchyResource( JBusinessLogic businessLogic ) {
        this.businessLogic = businessLogic;
    }

    public DefaultTreeModel getElementResource() {
        top = new DefaultMutableTreeNode( "top" );

        DefaultMutableTreeNode node = null;
        DefaultMutableTreeNode dimensionNode = null;

        HierarchyInfo[] hierarchys = businessLogic.getHierarchyContainer().getAllHierarchies();
        for( int i=0; i<hierarchys.length; i++ ) {
            node = new DefaultMutableTreeNode( hierarchys[i] );
            for( int j=0; j<hierarchys[i].getDimensionQualifyNames().length; j++ ) {
                String dimensionName = hierarchys[i].getDimensionQualifyNames()[j];
                // The dimension is resolved through businessLogic by its qualified name, and the
                // result must be a DimensionInfo or the cast throws.
                DimensionInfo dimension = (DimensionInfo)businessLogic.get( dimensionName );
                dimensionNode = new DefaultMutableTreeNode( dimension );
                node.add( dimensionNode );
            }
            top.add( node );
        }

        tree = new JTree( top );
        tree.setRootVisible( false );
        tree.setShowsRootHandles( true );

        // The tree is made editable so that nodes can be edited in place.
        tree.setEditable( true );
        renderDataSelectBrowser();

        // Expands every node under top, so all dimensions are visible at first.
        ExpandTree.expandTree( tree, top );
        model = (DefaultTreeModel)tree.getModel();
        
        return model;
    }

    public void addNewHierarchy( HierarchyInfo hierarchyInfo ) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode( hierarchyInfo );
        // Appends the node as the last child of top through the model, so listeners are notified
        // and the tree repaints.
        model.insertNodeInto( node, top, top.getChildCount() );
        tree.updateUI();
        
        SelectNode.selectNode( tree, node );
    }

    public void addDimension( DimensionInfo dimensionInfo, HierarchyInfo hierarchyInfo ) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode( dimensionInfo );
        DefaultMutableTreeNode parent = null;
        DefaultMutableTreeNode curNode = null;
        HierarchyInfo curHierarchyInfo = null;

        // Matches by identity rather than equals, and without a break the last match wins; if
        // hierarchyInfo has no node under top, parent stays null and the insert throws.
        for( int i=0; i<top.getChildCount(); i++ ) {
            curNode = (DefaultMutableTreeNode)top.getChildAt( i );
            curHierarchyInfo = (HierarchyInfo)curNode.getUserObject();
            if( curHierarchyInfo==hierarchyInfo ) {
                parent = curNode;
            }
        }

        model.insertNodeInto( node, parent, parent.getChildCount() );
        tree.updateUI();
        SelectNode.selectNode( tree, node );
    }

    public void removeNode( DefaultMutableTreeNode node ) {
        // The node must belong to this model and have a parent.
        model.removeNodeFromParent( node );
        tree.updateUI();
    }
}
