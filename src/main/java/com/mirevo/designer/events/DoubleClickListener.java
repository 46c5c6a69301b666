package com.mirevo.designer.events;

import java.awt.event.MouseEvent;

/**
 * This interface is abstract for double click.
 */
public interface DoubleClickListener {

    /**
     * Event of double click.
     * @param element The component of double-click.
     */
    void doubleClick(Object element, MouseEvent e, int mouseXPos, int mouseYPos);
}
