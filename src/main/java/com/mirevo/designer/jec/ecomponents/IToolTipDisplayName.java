/*
 * Supplies a display name for a value at a row and column.
 */
package com.mirevo.designer.jec.ecomponents;

public interface IToolTipDisplayName {

    public String getDisplayName(Object value, int row, int column);
}
