package com.mirevo.designer.ui.popupmenus;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * This interface is abstract for showing the popup menu of the selected objects.
 */
public interface PopMenuListener {

    /**
     * Shows the popup menu of the given selections.
     * @param selections The selected objects the menu works on.
     * @param comp The component the menu is shown on.
     */
    void showPopMenu(List selections, Component comp, MouseEvent event, int x, int y);

    /**
     * Shows the popup menu of the current selection.
     * @param comp The component the menu is shown on.
     */
    void showPopMenu(Component comp, MouseEvent event, int x, int y);
}
