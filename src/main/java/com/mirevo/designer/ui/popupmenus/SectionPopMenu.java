package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a banded object: title, Group/Sort, clipboard and delete, link, object items, properties and the data
 * container items.
 */
class SectionPopMenu extends AbstractDataContainerPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		doBuildMenuItem("PM_InsertGroupSort", false, "InsertGroupSort_Event");
		popMenu.addSeparator();

		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();
		// The link item sits after the delete separator and before the object items; the data
		// container items come last.
		addDataContainerLink();

		addObjectAndPropertyItems();
		this.addDataContainerItems();
	}

}
