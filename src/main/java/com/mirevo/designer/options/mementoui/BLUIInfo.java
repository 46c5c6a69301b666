/*
 * Extends the shared location fields with queryName, blName, a vector of table entries and two
 * join-path pane sizes.
 */
package com.mirevo.designer.options.mementoui;

import java.util.Vector;

public class BLUIInfo extends LocationInfo {
    public String queryName;
    public String blName;
    public Vector tableInfo = new Vector();
    public int joinPathWidth;
    public int pathHeight;

    /**
     * Zeroes the geometry and pane sizes and swaps in a fresh vector, but keeps name, queryName
     * and blName.
     */
    public void clear() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        joinPathWidth = 0;
        pathHeight = 0;
        tableInfo = new Vector();
    }
}
