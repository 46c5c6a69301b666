package com.mirevo.designer.ui.popupmenus;

import jet.report.JetRptObject;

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

		addFormatItems();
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
