package com.mirevo.designer.ui.viewers.searchresult;

import javax.swing.JTree;

/**
 * Supplies the data set tree searched when the scope is SEARCHDATASET.
 */
public interface ISearchDatesetCtrl {

    /**
     * Current data set tree.
     * @return the current data set tree, or null if there is none.
     */
    public JTree getCurrentDatasetTree();

}
