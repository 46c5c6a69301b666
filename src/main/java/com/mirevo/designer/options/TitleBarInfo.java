/*
 * Plain record of a panel's position, size, name, style code, visibility, expansion, divider
 * location, remembered height and always-on-top flag.
 */
package com.mirevo.designer.options;

public class TitleBarInfo {
    public int X;
    public int Y;
    public int width;
    public int height;
    public String name;
    public int style;
    public boolean isVisible;
    public boolean isExpand;
    public int dividerLocation;
    public int memoryHeight;
    public boolean isAlwaysOnTop;
}
