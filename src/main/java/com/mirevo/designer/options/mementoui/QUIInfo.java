/*
 * Adds a vector of table entries and one pane height to the shared location fields.
 */
package com.mirevo.designer.options.mementoui;

import java.util.Vector;

public class QUIInfo extends LocationInfo {
    public Vector tableInfo = new Vector();
    public int spaneHeiht;

    /**
     * Zeroes the geometry and pane height and swaps in a fresh vector, but leaves name unchanged.
     */
    public void clean() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        spaneHeiht = 0;
        tableInfo = new Vector();
    }
}
