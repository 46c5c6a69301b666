package com.mirevo.designer.queryeditor;

/**
 * Listener that will be informed when a column is selected or unselected
 */
public interface ColumnChangeListener {

    /**
     * selected tells whether the column was selected or unselected.
     */
    void notifySelectColumn(boolean selected);
}
