package com.mirevo.designer.ui.catalogresource;

import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Filters the catalog tree by a list of resource names that are hidden.
 */
public interface ICatalogFilterControl {

    /**
     * Rebuilds the tree with the filter saved for the catalog.
     */
    public void refreshCatalogTree();

    /**
     * Rebuilds the tree hiding the resources of the list.
     */
    public void refreshCatalogTree(List filterList, String filterName);

    /**
     * Stores the list under filterName, where loadFilterFromFile reads it back.
     */
    public void saveFilterToFile(List filterList, String filterName);

    public List loadFilterFromFile();

    /**
     * The whole catalog, unfiltered.
     */
    public TreeNode getCatalogResource();

    public String getFilterString();

    /**
     * Whether resource names match the filter list with case taken into account.
     */
    public void setCaseSensitive(boolean caseSensitive);

    public boolean getCaseSensitive();
}
