package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a table: title, clipboard and delete, link, object items, properties and the data
 * container items.
 */
class TablePopMenu extends AbstractDataContainerPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();

		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();
		// Same order as a banded object's menu, without the Group/Sort item.
		addDataContainerLink();

		addObjectAndPropertyItems();
		this.addDataContainerItems();
	}

}
