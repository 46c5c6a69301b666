package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a row of a table: title, delete row, properties.
 */
class TableRowPopMenu extends AbstractPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		// Only the row's own delete is offered; there are no clipboard items.
		doBuildMenuItem("PM_DeleteRow", false, "DeleteRow_Event");
		popMenu.addSeparator();
		addPropertyItems();
	}

}
