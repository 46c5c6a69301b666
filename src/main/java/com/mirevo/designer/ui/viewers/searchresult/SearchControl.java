/*
 * Brings the catalog or dataset panel of the main frame into view and selects one search hit in
 * its tree. A search builds each instance from the tree it walked, the scope code and a map from
 * dot-joined result paths to tree paths. setSelectResource first opens and expands the title bar
 * for the scope, then selectPath looks the clicked path up in the map and selects and scrolls to
 * it.
 */
package com.mirevo.designer.ui.viewers.searchresult;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.ui.viewers.frame.MainFrame;

import guitools.swing.component.titlebar.CustomTitleBar;

import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Set catalog or resource to selected.
 * 
 *
 */
public class SearchControl implements ISearchControl {
    
    private JTree tree = null; 
    
    private int searchType = 0 ;
    
    /**
     * Keys are the path strings shown in the result table's path column, and values are the
     * TreePath objects of the matching nodes in tree.
     */
    private Hashtable pathMap = null ;
    
    public SearchControl( JTree tree, int searchType, Hashtable pathMap ) {
        this.tree = tree;
        this.searchType = searchType;
        this.pathMap = pathMap;
    }

    /**
     * @see com.mirevo.designer.ui.viewers.searchresult.ISearchControl#setSelectResource(Object)
     */
    @Override
    public void setSelectResource( Object resource ) {
        MainFrame frame = MFIManager.getInstance().getMainFrame();
        CustomTitleBar catalogBar = null ;
        if ( searchType == ISearchResource.SEARCHCATALOG ) {
            catalogBar = frame.getCatalogBar();
            if ( !catalogBar.isVisible() ) {
                frame.showCatalog( true );
            }
            if ( !catalogBar.getIsExpand() ) {
                catalogBar.setIsExpand( true );
            }
            
        } else if ( searchType == ISearchResource.SEARCHDATASET ) {
            catalogBar = frame.getDataSetBar();
            if ( !catalogBar.isVisible() ) {
                frame.showDataSet( true );
            }
            if ( !catalogBar.getIsExpand() ) {
                catalogBar.setIsExpand( true );
            }
        }
        catalogBar.repaint();
        selectPath( resource );
    }
    
    private void selectPath( Object resource ) {
        // Selection is skipped when the tree has no enclosing JScrollPane, since
        // scrollPathToVisible relies on one to move the view.
        if ( SwingUtilities.getAncestorOfClass( JScrollPane.class, tree ) == null ) {
            return ; 
        }
        // A path string missing from the map leaves the tree's current selection unchanged.
        if ( pathMap.get( resource ) == null ) {
            return ;
        }
        try {
            TreePath path = (TreePath)pathMap.get( resource );
            if ( path != null ) {
                tree.setSelectionPath( path );
                tree.scrollPathToVisible( path );
            } 
        } catch ( Exception ex ) {
            tree.setSelectionPath( null );
        }
    }

}
