/*
 * Builds a menu titled with the localized LCConfig label, followed by component items.
 */
package com.mirevo.designer.ui.popupmenus;

import com.mirevo.designer.util.JDesgResource;

public class LCConfPopMenu extends AbstractPopMenu{

	void initialMenu(){
		doBuildMenuItem(JDesgResource.getLabel("LCConfig"), false, "doNothing");
		popMenu.addSeparator();

		addComponentItems();
	}

}
