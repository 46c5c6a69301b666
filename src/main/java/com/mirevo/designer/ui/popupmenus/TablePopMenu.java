package com.mirevo.designer.ui.popupmenus;

import jet.report.JetRptObject;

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
		addDataContainerLink();

		if ((jetObject instanceof JetRptObject) && this.hasObjectItems((JetRptObject) jetObject)) {
			this.addObjectItems();
			popMenu.addSeparator();
		}
		addPropertyItems();
		this.addDataContainerItems();
	}

}
