package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a paragraph of a converted report: title, format, properties.
 */
class ParagraphPopMenu extends AbstractPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		// The format items stand alone between separators; a paragraph has no clipboard or delete
		// items.
		addFormatItems();
		popMenu.addSeparator();
		addPropertyItems();
	}

}
