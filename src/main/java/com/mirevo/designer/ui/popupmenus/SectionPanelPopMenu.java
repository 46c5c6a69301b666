package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a band of a banded object or report: title, the group and sort of its banded object,
 * paste, properties.
 */
class SectionPanelPopMenu extends AbstractPopMenu {

	void initialMenu() {
		// A band offers only paste from the clipboard items; it has no copy or delete items.
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		doBuildMenuItem("PM_InsertGroupSort", false, "InsertGroupSort_Event");
		popMenu.addSeparator();

		createPasteItem();
		popMenu.addSeparator();
		addPropertyItems();
	}

}
