package com.mirevo.designer.jec.tooltip;

/**
 * Returns tooltip information for WebControls
 */
public class WebControlToolTip extends DesignerToolTip {

	@Override
	public String getSelectObjectTooltip() {
		// The object's prefix is used as the whole tooltip text.
		return jetObject.getPrefix();
	}

}
