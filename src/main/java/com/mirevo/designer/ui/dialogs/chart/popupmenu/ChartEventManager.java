package com.mirevo.designer.ui.dialogs.chart.popupmenu;

import com.mirevo.designer.chart.ChartEditPlatform;

import javax.swing.JPopupMenu;

/**
 * Static entry points that build a fresh popup, or open the format dialog, for a platform.
 */
public class ChartEventManager {
	
	public static JPopupMenu getChartPopMenu(ChartEditPlatform platform){
		// A new builder is made each time, because a builder's popup keeps the items of its earlier
		// builds.
		IChartPopMenuBuild menuBuild = new BuildChartCommonPopMenu();
		menuBuild.setChartEditPlatform(platform);
		menuBuild.setMenuEvent(new ChartFormatEvent(platform));
	
		return menuBuild.buildPopupMenu();
	}
	
	public static void popChartFormatDialog(ChartEditPlatform platform){
		ChartFormatEvent chartFormatEvent = new ChartFormatEvent(platform);
		chartFormatEvent.popupDialog();
	}

}
