/*
 * Applies a color picked in a color chooser to a fixed set of objects: the color is turned into a
 * string by ColorManager and passed to DesignerAPI as either the foreground or the background
 * color, chosen by the type given at construction.
 */
package com.mirevo.designer.ui.propertysheet.referchange;

import com.mirevo.designer.internal.action.DesignerAPI;

import guitools.api.ColorChangeListener;
import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.util.Vector;

/**
 * Edit a property when color changes in the color chooser.
 */
public class ColorChange implements ColorChangeListener {
    /**
     * Values for colorType; any other value makes ChangeColor do nothing.
     */
    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;

    private Vector objects;
    private int colorType;

    public ColorChange(Vector objects, int colorType) {
        this.objects = objects;
        this.colorType = colorType;
    }

    @Override
    public void ChangeColor(Color color) {
        String strColor = ColorManager.mapColorToString(color);
        if (colorType == FOREGROUND)
            DesignerAPI.setForegroundColor(objects, strColor);
        else if (colorType == BACKGROUND)
            DesignerAPI.setBackgroundColor(objects, strColor);
    }
}
