package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a text object or text box: title, format, clipboard and delete, object items,
 * properties.
 */
class TextObjectPopMenu extends AbstractPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();

		// Format items come first, before the clipboard items, with no separator between them.
		addFormatItems();
		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();

		addObjectAndPropertyItems();
	}

}
