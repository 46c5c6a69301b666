package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a slider: title, Edit Slider, clipboard and delete, object items, properties.
 */
class SliderPopMenu extends AbstractPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		// Edit Slider sits right under the title, between separators, before the clipboard items.
		doBuildMenuItem("Slider_Edit", false, "EditSlider_Event");
		popMenu.addSeparator();

		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();

		addObjectAndPropertyItems();
	}

}
