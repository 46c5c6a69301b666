package com.mirevo.designer.jec.markers;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Contract for a painter that shows tooltips along the edges of marker components.
 */
public interface DrawMToolTip{

    /**
     * Returns the smallest rectangle used by the current list
     * of tooltips.
     */
    public Rectangle getBounds();

    /**
     * returns the list of tooltips used at the borders of
     * the rectangle param
     */
    public Vector getShowObjects(MToolTip container);

    /**
     * set ToolTips visible or invisible when mouse at the borders
     * of a marker component.
     */
    public void showToolTip(MouseEvent evt, boolean running);

    public Class getLayerClass();

    public void setLayerClass(Class type);

    public Rectangle getVisibleRect();
}
