/*
 * Always returns the fixed text "DeleteColumn", not a resource lookup.
 */
package com.mirevo.designer.jec.tooltip;

public class ColumnToolTip extends DesignerToolTip{
	@Override
	public String getSelectObjectTooltip(){
		return "DeleteColumn";
	}
}
