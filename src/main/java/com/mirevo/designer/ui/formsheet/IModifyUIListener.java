/*
 * Single callback that asks the implementer to set its modify flag.
 */
package com.mirevo.designer.ui.formsheet;

public interface IModifyUIListener
{
	public void setActivateModifyFlag();
}
