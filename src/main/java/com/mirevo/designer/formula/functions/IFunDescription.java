/*
 * Contract for the display name, icon and function text carried by each node of the function tree.
 */
package com.mirevo.designer.formula.functions;

import javax.swing.Icon;

public interface IFunDescription {
	public void setDisplayName(String pDisplayName);
	public String getDisplayName();
	public void setIcon(Icon pIcon);
	public Icon getIcon();
	public void setFunction(String pFunction);
	public String getFunction();
}
