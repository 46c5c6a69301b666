package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a column of a banded object: title, delete column, properties.
 */
class ColumnPopMenu extends AbstractPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		doBuildMenuItem("PM_DeleteColumn", false, "DeleteColumn_Event");
		popMenu.addSeparator();
		// A column offers only its own delete item and the properties, with no clipboard or object
		// items.
		addPropertyItems();
	}

}
