package com.mirevo.designer.ui.popupmenus;

/**
 * Base of the popup menus of report fields and of the containers shown like fields; each subclass
 * builds its items in initialMenu.
 */
public abstract class RptFieldPopMenu extends AbstractPopMenu {
}
