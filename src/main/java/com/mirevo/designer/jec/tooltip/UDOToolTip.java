/*
 * Gives the UDO name as the selected-object tooltip, or null when jetObject is not a UDOObject.
 */
package com.mirevo.designer.jec.tooltip;

import jet.controls.UDOObject;

/**
 * Returns tooltip information for UDO object
 */
public class UDOToolTip extends DesignerToolTip {

	@Override
	public String getSelectObjectTooltip() {
		if (this.jetObject instanceof UDOObject) {
			return ((UDOObject) this.jetObject).getUDOName();
		}
		return null;
	}

}
