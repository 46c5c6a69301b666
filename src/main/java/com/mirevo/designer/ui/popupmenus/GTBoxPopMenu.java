/*
 * Builds the context menu for this box object: an instance-prefix title, then clipboard, delete,
 * align, optional object items and properties, each group split by separators.
 */
package com.mirevo.designer.ui.popupmenus;

import jet.report.JetRptObject;

class GTBoxPopMenu extends AbstractPopMenu {
	
	void initialMenu(){
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();

		this.addClipboardItems();
	
		popMenu.addSeparator();
		
		this.addDeleteItems();
		
		popMenu.addSeparator();
		
		addAlignItems();

		popMenu.addSeparator();

		if ((jetObject instanceof JetRptObject) && this.hasObjectItems((JetRptObject) jetObject)) {
			this.addObjectItems();
			popMenu.addSeparator();
		}

		addPropertyItems();
	}		

}
