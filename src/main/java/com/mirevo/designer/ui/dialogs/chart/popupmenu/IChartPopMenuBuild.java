/*
 * Contract for chart popup builders: set the platform and event target, then call buildPopupMenu
 * to get the filled menu.
 */
package com.mirevo.designer.ui.dialogs.chart.popupmenu;

import com.mirevo.designer.chart.ChartEditPlatform;

import javax.swing.JPopupMenu;

public interface IChartPopMenuBuild {
	
	public abstract JPopupMenu buildPopupMenu();
	
	public abstract void setChartEditPlatform(ChartEditPlatform cep);
	
	public abstract void setMenuEvent(ChartFormatEvent menuEvent);


}
