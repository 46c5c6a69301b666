/*
 * Searches leaf names in the catalog tree or the current dataset tree and shows the hits in the
 * search result panel. The setters store the scope, case sensitivity, target and subtree flag, and
 * search() reads them all, so they must be called before it. search() picks the tree, walks it
 * with collectMatches to fill results and pathMap, then showResults gives both to
 * SearchResultPanel together with a new SearchControl. getCatalogResource and getDatasetResource
 * list names for the dialog's scope combo, and isTreeSelect reports whether a tree has a
 * selection.
 */
package com.mirevo.designer.ui.viewers.searchresult;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataSetConvertTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowser;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.titlebar.CustomTitleBar;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.reportset.JetRptDataSets;

/**
 * @see com.mirevo.designer.ui.viewers.searchresult.ISearchResource
 * 
 *
 */
public class SearchResource implements ISearchResource {

    /**
     * Set by search() to the tree being searched; treeModel is always read from this same tree.
     */
    private JTree currentTree = null;
    
    private DefaultTreeModel treeModel = null;

    /**
     * Results and pathMap are replaced with empty ones at the start of every search.
     */
    private ArrayList results = new ArrayList();

    /**
     * In catalog scope this is compared with top-level catalog names or SearchResourceDialog.ALL;
     * in dataset scope it is compared with dataset display names.
     */
    private Object searchTarget = null;

    private int searchScopeType = 0;

    private boolean caseSensitive = false;

    private String searchText = null;
    
    private static final String DEFAULT_NAME = "Default";

    private ViewMediator mediator = null;

    /**
     * When true, only the descendants of the tree's last selected node are searched, and the
     * selected node itself is never tested.
     */
    private boolean searchDatasetTree = false;
    
    /**
     * Each search creates a new map instead of clearing this one, so the map held by the previous
     * SearchControl stays intact.
     */
    private Hashtable pathMap = new Hashtable();

    public SearchResource( ViewMediator mediator ) {
        this.mediator = mediator;
    }

    /**
     * @see com.mirevo.designer.ui.viewers.searchresult.ISearchResource#search( String )
     */
    @Override
    public void search( String searchText ) {
        this.searchText = searchText;
        results = new ArrayList();
        pathMap = new Hashtable();
        if ( searchScopeType == SEARCHCATALOG ) {
            currentTree = CatalogBrowser.getHandler( null ).getCatalogTree();
            treeModel = (DefaultTreeModel)currentTree.getModel();
            if ( this.searchDatasetTree ) {
                collectMatches( searchText, (DefaultMutableTreeNode)currentTree.getLastSelectedPathComponent() );
            } else {
                searchCatalog( searchText );
            }
        } else if ( searchScopeType == SEARCHDATASET ) {
            // Without a current dataset tree the method returns before showResults, so the result
            // panel keeps the previous search's rows.
            if ( mediator.getSearchDatasetCtrl().getCurrentDatasetTree() == null ) {
                return;
            }
            currentTree = mediator.getSearchDatasetCtrl().getCurrentDatasetTree();
            treeModel = (DefaultTreeModel)currentTree.getModel();

            if ( this.searchDatasetTree ) {
                collectMatches( searchText, (DefaultMutableTreeNode)currentTree.getLastSelectedPathComponent() );
            } else {
                JetRptDataSets dataSets = DataSetConvertTools.getDataSets( DataInfo.getCurRootObject() );
                String[] setNames = dataSets.getDataSetIds();
                for ( int i = 0 ; i < setNames.length ; i++ ) {
                    // The dataset whose display name equals the target is made current, and the
                    // tree and model are fetched again after the update so the walk covers that
                    // dataset's tree. If no name matches, the tree read before the loop is
                    // searched.
                    if ( dataSets.getDataSet( setNames[i] ).getDisplayName().equals( searchTarget ) ) {
                        mediator.getDataSetListener().updateDataSet( dataSets.getDataSet( setNames[i] ) );
                        currentTree = mediator.getSearchDatasetCtrl().getCurrentDatasetTree();
                        treeModel = (DefaultTreeModel)currentTree.getModel();
                        break;
                    }
                }

                searchDatasets( searchText );
            }
        }
        showResults();
    }

    private void searchDatasets( String searchText ) {
        // Each top-level child is searched; the root is never tested.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();

        for ( int i = 0 ; i < root.getChildCount() ; i++ ) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt( i );
            collectMatches( searchText, node );
        }
    }

    private void searchCatalog( String searchText ) {
        if ( searchTarget == null ) {
            return;
        }
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
        // ALL searches every top-level catalog; any other target searches only the children whose
        // item name equals it, so duplicate names are all searched.
        if ( searchTarget.equals( SearchResourceDialog.ALL ) ) {
            for ( int i = 0 ; i < root.getChildCount() ; i++ ) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt( i );
                collectMatches( searchText, node );
            }
        } else {
            for ( int i = 0 ; i < root.getChildCount() ; i++ ) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt( i );
                if ( DesignerWrapAPI.getItemName( node.getUserObject() ).equals( searchTarget ) ) {
                    collectMatches( searchText, node );
                }
            }
        }
    }

    /**
     * Walks depth first, recursing into each child before testing it, and tests only nodes without
     * children. With no '?' or '*' the name must equal the text. Otherwise '?' becomes '.' and '*'
     * becomes '.*' and the whole name must match as a regular expression; other characters keep
     * their regex meaning. Example, case-insensitive: "Ord*" becomes "ord.*", which matches
     * "Orders" but not "MyOrders".
     */
    private void collectMatches( String searchText, DefaultMutableTreeNode node ) {
        for ( int i = 0 ; i < node.getChildCount() ; i++ ) {

            DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)node.getChildAt( i );
            collectMatches( searchText, currentNode );
            if ( currentNode.getChildCount() <= 0 ) {// it means this is a leaf.
                String data = DesignerWrapAPI.getItemName( currentNode.getUserObject() );
                String lowerData = data;
                String lowerText = searchText;
                // Both sides are lowercased only when case-insensitive, before the wildcard check,
                // so the pattern and the name share one case.
                if ( !caseSensitive ) {
                    lowerData = data.toLowerCase();
                    lowerText = searchText.toLowerCase();
                }
                boolean matchOk = false;
                if ( lowerText.indexOf( '?' ) != -1 || lowerText.indexOf( '*' ) != -1 ) {
                    if ( lowerText.indexOf( '?' ) != -1 ) {
                        lowerText = lowerText.replaceAll( "\\?", "." );
                    }
                    if ( lowerText.indexOf( '*' ) != -1 ) {
                        lowerText = lowerText.replaceAll( "\\*", ".*" );
                    }
                    if ( Pattern.matches( lowerText, lowerData ) ) {
                        matchOk = true;
                    }

                } else {
                    if ( lowerData.equals( lowerText ) ) {
                        matchOk = true;
                    }
                }

                if ( matchOk ) {
                    // Joins the names on the node's path, skipping the root at index 0, with dots:
                    // root, Sales, Queries, orders gives "Sales.Queries.orders". Two hits with the
                    // same path both go into results, but pathMap keeps only the last TreePath.
                    Object[] parent = currentNode.getUserObjectPath();
                    String resourcePath = "";
                    for ( int j = 1 ; j < parent.length ; j++ ) {
                        resourcePath += DesignerWrapAPI.getItemName( parent[j] );
                        if ( j != parent.length - 1 ) {
                            resourcePath += ".";
                        }
                    }
                    results.add( resourcePath );
                    TreePath path = new TreePath( currentNode.getPath() );
                    pathMap.put( resourcePath, path );
                }
            }
        }
    }

    /**
     * Opens the search result bar. When its child is a SearchResultPanel, the scope is set before
     * the rows because setResultTableModel reads it to choose the type column and summary text.
     * The panel then gets a SearchControl bound to this search's tree and map.
     */
    private void showResults() {
        MainFrame mainFrame = MFIManager.getInstance().getMainFrame();
        CustomTitleBar searchBar = mainFrame.getSearchResultBar();
        mainFrame.showSearchResult( true );
        if ( searchBar.getChildComp() instanceof SearchResultPanel ) {
            SearchResultPanel clearPanel = (SearchResultPanel)searchBar.getChildComp();
            clearPanel.setSearchType( searchScopeType );
            clearPanel.setResultTableModel( results, searchText );
            SearchControl control = new SearchControl( currentTree, searchScopeType, pathMap );
            clearPanel.setSearchCtrl( control );
            searchBar.repaint();
        }
        if ( !searchBar.getIsExpand() ) {
            searchBar.setIsExpand( true );
        }
    }

    /**
     * @see com.mirevo.designer.ui.viewers.searchresult.ISearchResource#setCaseSensitive(boolean)
     */
    @Override
    public void setCaseSensitive( boolean isSensitive ) {
        this.caseSensitive = isSensitive;
    }

    /**
     * @see com.mirevo.designer.ui.viewers.searchresult.ISearchResource#getCatalogResource()
     */
    @Override
    public Object[] getCatalogResource() {
        // Returns one entry per top-level child of the catalog root, in tree order, or an empty
        // array when there is no catalog tree.
        JTree tree = CatalogBrowser.getHandler( null ).getCatalogTree();
        if ( tree == null ) {
            return new Object[] {};
        }
        DefaultMutableTreeNode firstNode = (DefaultMutableTreeNode)((DefaultTreeModel)tree.getModel()).getRoot();
        int count = firstNode.getChildCount();
        Object[] resources = new Object[count];
        for ( int i = 0 ; i < count ; i++ ) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)firstNode.getChildAt( i );
            String name = DesignerWrapAPI.getItemName( node.getUserObject() );
            if ( !name.equals( "" ) ) {
                resources[i] = name;
            } else {
                resources[i] = DEFAULT_NAME;// catalog's name can't be "".
            }
        }
        return resources;
    }

    /**
     * @see com.mirevo.designer.ui.viewers.searchresult.ISearchResource#getDatasetResource()
     */
    @Override
    public Object[] getDatasetResource() {
        // With no current root object there are no datasets to list, so an empty array is
        // returned.
        if ( !(DataInfo.getCurRootObject() != null) ) {
            return new Object[] {};
        }

        // Entries follow the order of getDataSetIds and hold display names, the same values
        // search() compares with searchTarget.
        JetRptDataSets dataSets = DataSetConvertTools.getDataSets( DataInfo.getCurRootObject() );
        String[] setNames = dataSets.getDataSetIds();
        Object[] resources = new Object[setNames.length];
        for ( int i = 0 ; i < setNames.length ; i++ ) {
            resources[i] = dataSets.getDataSet( setNames[i] ).getDisplayName();
        }
        return resources;
    }

    /**
     * @see com.mirevo.designer.ui.viewers.searchresult.ISearchResource#setSearchScopeType(int)
     */
    @Override
    public void setSearchScopeType( int type ) {
        this.searchScopeType = type;
    }

    /**
     * @see com.mirevo.designer.ui.viewers.searchresult.ISearchResource#setSearchSpecial(Object)
     */
    @Override
    public void setSearchSpecial( Object special ) {
        this.searchTarget = special;
    }

    /**
     * @see com.mirevo.designer.ui.viewers.searchresult.ISearchResource#isTreeSelect(int)
     */
    @Override
    public boolean isTreeSelect( int treeType ) {
        int selectedCount = 0;
        if ( treeType == CATALOGTREE ) {
            JTree tree = CatalogBrowser.getHandler( null ).getCatalogTree();
            selectedCount = tree.getSelectionCount();
        } else if ( treeType == DATASETTREE ) {
            if ( mediator.getSearchDatasetCtrl().getCurrentDatasetTree() != null ) {
                selectedCount = mediator.getSearchDatasetCtrl().getCurrentDatasetTree().getSelectionCount();
            }
        }
        // True when the tree of the given type has at least one selected path; a missing dataset
        // tree or an unknown type counts as no selection.
        return selectedCount > 0 ? true : false;
    }

    /**
     * @see com.mirevo.designer.ui.viewers.searchresult.ISearchResource#setSearchType(boolean)
     */
    @Override
    public void setSearchType( boolean isDatasetTree ) {
        this.searchDatasetTree = isDatasetTree;
    }

}
