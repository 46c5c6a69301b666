package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a chart: title, Format Chart Platform, clipboard and delete, link, object items, properties and the data
 * container items.
 */
class ChartPlatformPopMenu extends AbstractDataContainerPopMenu {

	void initialMenu() {
		doBuildMenuItem(jetObject.getInstancePrefix(), false, "doNothing");
		popMenu.addSeparator();
		// Unlike the other format items, this label key has no PM_ prefix.
		doBuildMenuItem("Chart_Format_Platform", false, "FormatChartPlatform_Event");
		popMenu.addSeparator();

		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();
		// The link comes before the object items, so it heads that part of the menu.
		addDataContainerLink();

		addObjectAndPropertyItems();
		this.addDataContainerItems();
	}

}
