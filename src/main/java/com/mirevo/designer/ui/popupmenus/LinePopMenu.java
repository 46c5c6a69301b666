/*
 * Builds the context menu for a line object: an instance-prefix title, clipboard and delete items,
 * optional object items, then properties.
 */
package com.mirevo.designer.ui.popupmenus;

import jet.report.JetRptObject;

class LinePopMenu extends AbstractPopMenu {

	private void addPrefixItem() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
	}

	void initialMenu() {
		addPrefixItem();
		popMenu.addSeparator();

		this.addClipboardItems();

		this.addDeleteItems();
		popMenu.addSeparator();

		if ((jetObject instanceof JetRptObject) && this.hasObjectItems((JetRptObject) jetObject)) {
			this.addObjectItems();
			popMenu.addSeparator();
		}
		addPropertyItems();
	}

}
