package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a subreport: title, Open Subreport, clipboard and delete, object items, properties.
 */
class SubreportPopMenu extends AbstractPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		// Open Subreport sits right under the title, between separators, before the clipboard
		// items.
		doBuildMenuItem("PM_OpenSubRpt", false, "OpenSubRpt_Event");
		popMenu.addSeparator();

		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();

		addObjectAndPropertyItems();
	}

}
