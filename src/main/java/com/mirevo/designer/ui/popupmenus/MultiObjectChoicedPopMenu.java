/*
 * Builds the popup menu for a selection of several objects. It shows a title item, then edit,
 * format, four groups of alignment items and property items, with separators between the groups.
 */
package com.mirevo.designer.ui.popupmenus;

/**
 * The class is package-private, so only code in this package can create it, as MouseEventFactory
 * does by reflection.
 */
class MultiObjectChoicedPopMenu extends AbstractPopMenu {

    void addAlignTopBottomItems() {
        doBuildMenuItem("AlignTop", false, "AlignTop_Event");
        doBuildMenuItem("AlignBottom", false, "AlignBottom_Event");
    }

    void addAlignLeftRightItems() {
        doBuildMenuItem("AlignLeft", false, "AlignLeft_Event");
        doBuildMenuItem("AlignRight", false, "AlignRight_Event");
    }

    void addVerticalCenterItem() {
        doBuildMenuItem("AlignVerticalCenter", false, "AlignVerticalCente_Event");
    }

    void addHorizontalCenterItem() {
        doBuildMenuItem("AlignHorizontalCenter", false, "AlignHorizontalCenter_Event");
    }

    @Override
    void initialMenu() {
        // The title uses the object's instance prefix as its label and is bound to the doNothing
        // event.
        doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
        popMenu.addSeparator();

        addEditItems();
        popMenu.addSeparator();

        addFormatItems();
        popMenu.addSeparator();

        // The alignment helpers are called in this order, which fixes the order of the items: top
        // and bottom, then left and right, then vertical center, then horizontal center.
        addAlignTopBottomItems();
        addAlignLeftRightItems();
        addVerticalCenterItem();
        addHorizontalCenterItem();
        popMenu.addSeparator();
        addPropertyItems();
    }
}
