/*
 * Builds a menu titled with the localized LCContent label, followed only by component items.
 */
package com.mirevo.designer.ui.popupmenus;

import com.mirevo.designer.util.JDesgResource;

public class LCContentPopMenu extends AbstractPopMenu{

	void initialMenu(){
		doBuildMenuItem(JDesgResource.getLabel("LCContent"), false, "doNothing");
		popMenu.addSeparator();

		this.addComponentItems();
	}

}
