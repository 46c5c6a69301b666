package com.mirevo.designer.ui.popupmenus;

/**
 * Base of the popup menus of data containers, which add the data container link, style and sort
 * and filter items.
 */
public abstract class AbstractDataContainerPopMenu extends AbstractPopMenu {

    /**
     * Subclasses call this after the clipboard and delete items, and addDataContainerItems after
     * the properties.
     */
    void addDataContainerLink() {
        doBuildMenuItem("DataContainerLink", false, "DataContainerLink_Event");
    }

    void addDataContainerItems() {
        doBuildMenuItem("DataContainerStyle", false, "DataContainerStyle_Event");
        doBuildMenuItem("DataContainerSortFilter", false, "DataContainerSortFilter_Event");
    }
}
