package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a cell of a tabular: title, select tabular, format tabular, paste, properties. A double
 * click edits the cell.
 */
class RptTabularCellPopMenu extends AbstractPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		doBuildMenuItem("PM_SelectTabular", false, "SelectTabular_Event");
		doBuildMenuItem("PM_FormatRptTabular", false, "FormatRptTabular_Event");
		popMenu.addSeparator();

		// A cell offers paste only; copy, cut and delete are not on this menu, but the whole
		// tabular can be selected above.
		createPasteItem();
		popMenu.addSeparator();
		addPropertyItems();
	}

}
