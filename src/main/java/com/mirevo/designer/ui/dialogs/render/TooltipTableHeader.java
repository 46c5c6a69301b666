/*
 * Table header that gives each column its own tooltip, looked up by TableColumn in the table
 * passed in, and that stops columns being dragged to new positions.
 */
package com.mirevo.designer.ui.dialogs.render;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TooltipTableHeader extends JTableHeader {

    private Hashtable tooltips;

    public TooltipTableHeader(TableColumnModel model, Hashtable tips) {
        super(model);
        tooltips = tips;
        setReorderingAllowed(false);
    }

    public String getToolTipText(MouseEvent e) {
        String tip = null;
        Point p = e.getPoint();
        int iCol;
        // getColumnIndexAtX returns -1 past the last column, which leaves no tooltip; a column
        // missing from the table also gives null.
        if ((iCol = columnModel.getColumnIndexAtX(p.x)) != -1) {
            TableColumn col = columnModel.getColumn(iCol);
            tip = (String) tooltips.get(col);
        }
        return tip;
    }
}
