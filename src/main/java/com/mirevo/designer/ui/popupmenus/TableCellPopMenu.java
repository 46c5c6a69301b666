package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a cell of a table: title, paste, delete (of the cells' rows and columns), properties. A
 * double click edits the cell.
 */
class TableCellPopMenu extends AbstractPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();

		createPasteItem();
		// Delete runs TableDelete_Event rather than the shared delete items.
		doBuildMenuItem("PM_Delete", false, "TableDelete_Event");
		popMenu.addSeparator();
		addPropertyItems();
	}

}
