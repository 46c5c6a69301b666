package com.mirevo.designer.queryeditor;

import javax.swing.table.TableColumn;

/**
 * Listener called when column auto fitting
 */
public interface ColumnAutoFitListener {
    /**
     * Returns the width a column should take when auto-fit.
     */
    int getPreferredWidthForColumn(TableColumn column);
}
