package com.mirevo.designer.ui.popupmenus;

import jet.report.JetRptObject;

/**
 * Menu for a label, and for the labels of crosstabs and maps: title, format, clipboard and delete,
 * align, object items, move, properties. A double click edits the text in place.
 */
class TextFieldPopMenu extends RptFieldPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();

		addFormatItems();
		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();
		addAlignItems();
		popMenu.addSeparator();

		// Object items and their separator are added only for a JetRptObject that has any, so no
		// separator is doubled.
		if ((jetObject instanceof JetRptObject) && this.hasObjectItems((JetRptObject) jetObject)) {
			this.addObjectItems();
			popMenu.addSeparator();
		}
		addMoveItems();
		popMenu.addSeparator();
		addPropertyItems();
	}

}
