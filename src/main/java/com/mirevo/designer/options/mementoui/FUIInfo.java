/*
 * Adds the text pane height and the field and function pane widths to the shared location fields.
 */
package com.mirevo.designer.options.mementoui;

public class FUIInfo extends LocationInfo {
    public int textPaneHeight;
    public int fieldsPaneWidth;
    public int funtionsPaneWidth;
}
