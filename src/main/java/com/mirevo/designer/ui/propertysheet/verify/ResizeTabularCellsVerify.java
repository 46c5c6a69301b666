/*
 * Refuses a size change aimed at several objects when every selected object is a tabular cell. A
 * single cell, a mixed selection or an empty one passes, and value is never changed.
 */
package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

import jet.report.tabular.JetRptTabularCell;

public class ResizeTabularCellsVerify implements ObjVerifyListener {

    @Override
    public boolean verify(ObjProperty p, Vector v, StringBuffer value) {
        if (allTabularCells(v) && !isSingle(v, p.getName()))
            return false;

        return true;
    }

    /**
     * Only the selection size decides; name is not consulted.
     */
    private boolean isSingle(Vector v, String name) {
        if (v.size() > 1)
            return false;
        return true;
    }

    /**
     * True for an empty vector, since the loop finds no non-cell.
     */
    private boolean allTabularCells(Vector v) {
        boolean isTabCell = true;
        for (int i = 0; i < v.size(); i++)
            if (!(v.get(i) instanceof JetRptTabularCell)) {
                isTabCell = false;
                break;
            }
        return isTabCell;
    }
}
