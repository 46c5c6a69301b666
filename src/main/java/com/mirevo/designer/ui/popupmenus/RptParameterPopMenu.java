package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a parameter field: title, Edit Parameter, format, clipboard and delete, object items,
 * properties.
 */
class RptParameterPopMenu extends RptFieldPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		doBuildMenuItem("EditParameter", false, "EditParameter_Event");
		popMenu.addSeparator();

		// The format items share a section with clipboard and delete, with no separator between
		// them.
		addFormatItems();
		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();

		addObjectAndPropertyItems();
	}

}
