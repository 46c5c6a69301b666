/*
 * Builds the context menu for a filter control: an instance-prefix title, an edit entry, clipboard
 * and delete items, optional object items, then properties.
 */
package com.mirevo.designer.ui.popupmenus;

import jet.report.JetRptObject;

public class FilterControlPopMenu extends AbstractPopMenu{

	void initialMenu(){
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		doBuildMenuItem("FilterControl_Edit", false, "EditFilterControl_Event");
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
