/*
 * Name, position and size of one table entry, with isShow starting as true.
 */
package com.mirevo.designer.options.mementoui;

public class TableLocationInfo {
    public String name;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean isShow = true;
}
