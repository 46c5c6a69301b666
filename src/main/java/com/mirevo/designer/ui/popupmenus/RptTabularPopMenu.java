package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a tabular: title, Format Tabular, clipboard and delete, object items, properties.
 */
class RptTabularPopMenu extends AbstractPopMenu {

	void initialMenu() {
		// Title item showing the instance prefix, then the tabular's own Format item between
		// separators.
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		doBuildMenuItem("PM_FormatRptTabular", false, "FormatRptTabular_Event");
		popMenu.addSeparator();

		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();

		addObjectAndPropertyItems();
	}

}
