package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a column of a table: title, delete column, properties.
 */
class TableColumnPopMenu extends AbstractPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		// Only the column's own delete is offered; there are no clipboard items.
		doBuildMenuItem("PM_DeleteColumn", false, "DelTableColumn_Event");
		popMenu.addSeparator();
		addPropertyItems();
	}

}
