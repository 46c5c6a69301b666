/*
 * Shared constants for the title-bar panels: pixel sizes for collapsed, expanded and floating
 * bars, codes for the five east and five west split-pane slots and the floating state, panel
 * titles, component names and a default color. Types that implement it, such as the split pane,
 * read them without a qualifier.
 */
package guitools.swing.component.titlebar;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.menu.ToolBarButtonConstants;

import java.awt.Color;

/**
 * Extending ToolBarButtonConstants means every implementing class also inherits those constants.
 */
public interface TitleBarConstant extends ToolBarButtonConstants {
	/*最小高度*/
	public static final int MINHIGH=19;
	
	/*初始化高度*/
	public static final int INITHEIGHT=200;
	
	/*展开的最小高度*/
	public static final int MINEXPANDHEIGH=120;
	
	/*总共的TitleBar的个数*/
	public static final int TITLEBARCOUNT=5;
	
	/*自定义的几个TitleBar的所在的JSplitPane的位置*/
	public static final int STYLE_EAST1=1;
	public static final int STYLE_EAST2=2;
	public static final int STYLE_EAST3=3;
	public static final int STYLE_EAST4=4;
	public static final int STYLE_EAST5=5;
	public static final int STYLE_WEST1=6;
	public static final int STYLE_WEST2=7;
	public static final int STYLE_WEST3=8;
	public static final int STYLE_WEST4=9;
	public static final int STYLE_WEST5=10;
	/**
	 * Zero marks a floating bar, while docked slots run from 1 to 5 on the east and 6 to 10 on the
	 * west, matching TITLEBARCOUNT of 5 per side.
	 */
	public static final int STYLE_FLOAT=0;
	
	/**
	 * These titles are not compile-time constants: each is fetched through JDesgResource.getLabel
	 * once, when the interface is first initialized, and then stays fixed.
	 */
	public static final String CATALOGBROWSER=JDesgResource.getLabel("CatalogBrowser");
	public static final String INSPECTOR=JDesgResource.getLabel("Inspector");
	public static final String TOOLBOX=JDesgResource.getLabel("Toolbox");
	public static final String DATASET=JDesgResource.getLabel("DataSet");
	public static final String REPORTSHEET=JDesgResource.getLabel("ReportSheet");
	public static final String SEARCHRESULT=JDesgResource.getLabel("SearchResult");
	
	/*CatalogBrowser默认的展开的高度*/
	public static final int CATALOGPREFHEIGHT=200;
	
	/*Inspector默认的展开的高度*/
	public static final int INSPECTORPREFHEIGHT=200;
	
	/*ToolBox默认的展开的高度*/
	public static final int TOOLBOXPREFHEIGHT=200;
	
	/*Resource默认的展开的高度*/
	public static final int RESOURCEPREFHEIGHT=200;
	
	/*ReportSheet默认的展开的高度*/
	public static final int PEORTSHEETPREFHEIGHT=200;
	
	/*SearchResult默认的展开的高度*/
	public static final int SEARCHRESULTHEIGHT=200;
	
	/*窗口浮动或漂浮状态下的高度*/
	public static final int DEFAULT_FLOAT_HEIGH=200;
	
	/*窗口浮动或飘浮状态下的宽度*/
	public static final int DEFAUL_FLOAT_TWIDTH=200;
	
	/*默认的根容器的名字Frame*/
	public static final String PARENTFRAMENAME="frame";
	
	/*默认的根容器的名字Dialog*/
	public static final String PARENTDIALOGNAME="dialog";
	
	/*设置左边的JSplitPane的名字*/
	public static final String LEFTPANEL_NAME="V.Left";
	
	/*设置右边的JSplitPane的名字*/
	public static final String RIGHTPANEL_NAME="V.Right";
	
	/*设置TitleBar的默认颜色*/
	public static final Color DEFAULTCOLOR=Color.gray;
}
