/*
 * Builds the context menu for a map object: a prefix title, a FormatMap entry, delete items,
 * optional object items, links and properties, with no clipboard group.
 */
package com.mirevo.designer.ui.popupmenus;

import jet.report.JetRptObject;

class MapPopMenu extends AbstractPopMenu {

    private void addPrefixItem() {
        doBuildMenuItem(jetObject.getPrefix(), false, "doNothing");
    }

    /**
     * Adds the FormatMap item; the separators around it come from popMenu.addSeparator.
     */
    private void addSeparator() {
        doBuildMenuItem("FormatMap", false, "FormatMap_Event");
    }

    void initialMenu() {
        addPrefixItem();
        popMenu.addSeparator();
        addSeparator();
        popMenu.addSeparator();
        this.addDeleteItems();
        popMenu.addSeparator();

        if ((jetObject instanceof JetRptObject) && this.hasObjectItems((JetRptObject) jetObject)) {
            this.addObjectItems();
            popMenu.addSeparator();
        }

        this.addLinkItems();
        addPropertyItems();
    }
}
