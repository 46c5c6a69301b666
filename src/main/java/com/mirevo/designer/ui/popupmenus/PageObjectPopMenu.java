/*
 * Builds a two-item popup menu for page panels: a fixed title item and a delete item.
 */
package com.mirevo.designer.ui.popupmenus;

public class PageObjectPopMenu extends RptFieldPopMenu {

    @Override
    void initialMenu() {
        doBuildMenuItem("Page panel", false, "doNothing");
        doBuildMenuItem("Delete", false, "PageDelete_Event");
    }
}
