package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a barcode: title, Format Barcode, clipboard and delete, object items, properties.
 */
class BarcodePopMenu extends AbstractPopMenu {

	void initialMenu() {
		// The first item shows the instance prefix as a title; choosing it runs doNothing.
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		doBuildMenuItem("PM_FormatBarcode", false, "FormatBarcode_Event");
		popMenu.addSeparator();

		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();

		addObjectAndPropertyItems();
	}

}
