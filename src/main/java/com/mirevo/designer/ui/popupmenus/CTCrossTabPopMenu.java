package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a crosstab: title, Format Crosstab, clipboard and delete, link, object items, properties and the data
 * container items.
 */
class CTCrossTabPopMenu extends AbstractDataContainerPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		doBuildMenuItem("PM_FormatCrossTab", false, "FormatCrossTab_Event");
		popMenu.addSeparator();

		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();
		// The link follows the delete items, and the data container items come after the
		// properties.
		addDataContainerLink();

		addObjectAndPropertyItems();
		this.addDataContainerItems();
	}

}
