/*
 * Controls the main frame's display options: standard and edit toolbars, status bar, visible
 * objects, grid snapping, grids, ruler and margins.
 */
package com.mirevo.designer.ui.viewers.frame;

public interface MainFrameControl 
{
	public void setStdToolBarShow(boolean shown);
	
	public void setEditToolBarShow(boolean shown);
	
	public void setStatusBarShow(boolean shown);
	
	public void setVisibleObjectsShow(boolean shown);
	
	public void snapToGrids(boolean enable);
	
	public void showGrids(boolean show);
	
	public void showRuler(boolean show);
	
	public void showMargin(boolean show);
}
