/*
 * Builds the popup menu for a multi-value container and picks one of two layouts by the object's
 * parent. Inside a JetLCConfiguration, the menu drops the edit and format groups when
 * containLCConfBtn reports true and adds spacing and border items. Elsewhere it offers edit,
 * format, sort, reference, layout, size, trailing and alignment items.
 */
package com.mirevo.designer.ui.popupmenus;

import jet.lc.impl.JetLCConfiguration;

public class MultiValueContainerPopMenu extends RptFieldPopMenu {

    @Override
    void initialMenu() {
        // Only the direct parent is checked, so a container nested deeper inside a configuration
        // gets the default menu.
        if (jetObject.getParent() instanceof JetLCConfiguration)
            buildLcConfMenu();
        else
            buildDefaultMenu();
    }

    private void buildLcConfMenu() {
        doBuildMenuItem("MultiValueContainer", false, "doNothing");
        // Edit and format items appear only when containLCConfBtn returns false; sort, spacing,
        // border and property items are added in both cases.
        if (!containLCConfBtn()) {
            popMenu.addSeparator();
            addEditItems();

            popMenu.addSeparator();
            addFormatItems();
        }

        popMenu.addSeparator();
        addSortItems();

        popMenu.addSeparator();
        addSpacingItems();
        addBorderItems();

        popMenu.addSeparator();
        addPropertyItems();
    }

    private void buildDefaultMenu() {
        doBuildMenuItem("MultiValueContainer", false, "doNothing");
        popMenu.addSeparator();

        addEditItems();

        popMenu.addSeparator();
        addFormatItems();

        popMenu.addSeparator();
        addSortItems();
        // Runs after the sort items are added and before the reference items.
        updateReferenceMenuItems();

        popMenu.addSeparator();
        addReferenceItems();

        popMenu.addSeparator();
        addLayoutItems();
        addSizeItems();
        addTrailingItems();
        addAlignItems();
    }
}
