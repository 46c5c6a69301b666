/*
 * Builds the context menu for a map data container. It has a prefix title and format and
 * sort/filter entries, then format, clipboard and delete items and a data-container link. It ends
 * with optional object items, links, properties and data-container items.
 */
package com.mirevo.designer.ui.popupmenus;

import jet.report.JetRptObject;

class GoogleMapPopMenu extends AbstractDataContainerPopMenu {

    private void addPrefixItem() {
        doBuildMenuItem(jetObject.getPrefix(), false, "doNothing");
    }

    void initialMenu() {
        addPrefixItem();
        popMenu.addSeparator();
        addFormatAndSortItems();
        popMenu.addSeparator();
        addFormatItems();
        this.addClipboardItems();
        this.addDeleteItems();
        popMenu.addSeparator();
        addDataContainerLink();

        if ((jetObject instanceof JetRptObject) && (this.hasObjectItems((JetRptObject) jetObject))) {
            this.addObjectItems();
            popMenu.addSeparator();
        }

        this.addLinkItems();
        addPropertyItems();

        this.addDataContainerItems();

    }

    /**
     * Package-private and not final, so subclasses in this package can replace it; adds the map
     * format entry and the sort/filter entry.
     */
    void addFormatAndSortItems() {
        doBuildMenuItem("PM_Format_GoogleMap", false, "FormatGoogleMap_Event");
        doBuildMenuItem("Sort_Filter", false, "SortFilter_Event");
    }
}
