/*
 * Data a renderer reads for one item: names, an icon, an attached model object, an int type and a
 * tooltip that can be set.
 */
package guitools.swing.component.common.model;

import javax.swing.Icon;

/**
 * IBasicRenderModel.java 
 */
public interface IBasicRenderModel {

	public String getName();

	public String getDisplayName();

	public Icon getIcon();

	public Object getModel();

	public int getType();
	
	public void setToolTip(String toolTip);
	
	public String getToolTip();
	
}
