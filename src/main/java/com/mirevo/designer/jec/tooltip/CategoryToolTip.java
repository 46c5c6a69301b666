/*
 * Builds a category's tooltip from its name, element type and comment through the "CATEGORY"
 * message.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.businesslogic.CategoryInfo;

public class CategoryToolTip extends DesignerToolTip  {

	@Override
	public String getSelectObjectTooltip() {
		CategoryInfo categoryInfo = (CategoryInfo) jetObject;
		String[] args = new String[]{categoryInfo.getName(), categoryInfo.getElementType() + "", categoryInfo.getComment()};
		return JDesgResource.getMessage("CATEGORY",
				args);
	}
}
