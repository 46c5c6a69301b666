/*
 * Builds the popup menu for a navigation item. It shows a title, reference items only when the
 * object has references, then a button type submenu whose two items mirror the current render
 * type, and finally trailing items.
 */
package com.mirevo.designer.ui.popupmenus;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import jet.report.JetRptObject;
import jet.report.navigation.JetRptNavigationItem;

public class NavigationItemPopMenu extends AbstractPopMenu {

    @Override
    void initialMenu() {
        doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
        popMenu.addSeparator();

        // The instanceof test guards the cast; an object that is not a JetRptObject skips the
        // reference group and its separator.
        if ((jetObject instanceof JetRptObject) && hasReferences((JetRptObject) jetObject)) {
            addReferenceItems();
            popMenu.addSeparator();
        }

        JMenu gridsubMenu = createMenu("NC_Button_Type");
        JMenuItem showGrid = addMenuItem(gridsubMenu, "NC_Normal_Button", false, "popNormalButtonType");
        JMenuItem showBorder = addMenuItem(gridsubMenu, "NC_Image_Button", false, "popImageButtonType");
        // render type 11 selects the normal button item
        if (((JetRptNavigationItem) jetObject).getJetRptMode().getCurrentRender().getRenderType() == 11) {
            // Exactly one of the two items ends up selected; any render type other than 11 selects
            // the image button item.
            showGrid.setSelected(true);
            showBorder.setSelected(false);
        } else {
            showGrid.setSelected(false);
            showBorder.setSelected(true);
        }

        addTrailingItems();
    }

}
