/*
 * Abstract base holding a name plus position and size as ints, extended by the per-editor location
 * records.
 */
package com.mirevo.designer.options.mementoui;

public abstract class LocationInfo {
    public String name;
    public int x;
    public int y;
    public int width;
    public int height;
}
