package com.mirevo.designer.ui.popupmenus;

import jet.report.JetRptObject;

/**
 * Menu for a slider: title, Edit Slider, clipboard and delete, object items, properties.
 */
class SliderPopMenu extends AbstractPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		doBuildMenuItem("Slider_Edit", false, "EditSlider_Event");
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
