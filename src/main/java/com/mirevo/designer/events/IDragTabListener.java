package com.mirevo.designer.events;

import java.awt.Point;

/**
 * Told when a tab of the report set is dragged from one point to another.
 */
public interface IDragTabListener {

    /**
     * Returns true if the drop was handled.
     */
    public boolean drop(Object comp, Point sLoc, Point dLoc);
}
