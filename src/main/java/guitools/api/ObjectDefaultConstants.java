/*
 * Default sizes, offsets and type codes for report objects such as sections, tabular blocks,
 * tables, cross tab fields, maps, text boxes, fields, barcodes, group controls, media players and
 * controls. Fixed int values are compile-time constants, so they are copied into the classes that
 * use them, and those classes must be recompiled after a change. Only DEFAULT_GMAP_W and
 * DEFAULT_GMAP_H are computed through Unit when the interface is initialized.
 */
package guitools.api;

import guitools.toolkit.Unit;

public interface ObjectDefaultConstants {

	public static final int PIXELTOUNIT = 60;

	public static final int REPORT_WIZARD_COMPONENT_INSERT_INDEX = 1;

	/**
	 * Section orientation codes run from 0 to 2.
	 */
	public static final int VER_SECTION = 0 ;
	public static final int HOR_SECTION = 1 ;
	public static final int CROSS_SECTION = 2 ;
	//section Size
	public static final int SECTIONHEADER_WH = 1037 ;
	public static final int SECTIONPAGEHEADER_WH = 1037 ;
	public static final int SECTIONGROUP_WH = 1037 ;
	public static final int SECTIONDETAIL_WH = 1037 ;
	public static final int SECTIONPAGEFOOTER_WH = 1037 ;
	public static final int SECTIONFOOTER_WH = 1037 ;
	public static final int SECTIONCROSSDETAIL_WH = 14400 ;

	//Horizontal Section Size
	public static final int SECTIONHEADER_WH_HOR = 6600 ;
	public static final int SECTIONPAGEHEADER_WH_HOR = 6600 ;
	public static final int SECTIONGROUP_WH_HOR = 6600 ;
	public static final int SECTIONDETAIL_WH_HOR = 6600 ;
	public static final int SECTIONPAGEFOOTER_WH_HOR = 6600 ;
	public static final int SECTIONFOOTER_WH_HOR = 6600 ;
	
	//default dimen
	public static final int SECTIONOBJECT_DEFAULT_X = 0 ;
	public static final int SECTIONOBJECT_DEFAULT_Y = 0 ;
	public static final int SECTIONOBJECT_DEFAULT_WIDTH = 18000 ;
	public static final int SECTIONOBJECT_DEFAULT_HEIGHT = 7200 ;
	//tabular
	public static final int TABULAR_ROW = 2 ;
	public static final int TABULAR_COLUMN = 2 ;
	public static final int TABULAR_WH = 12000 ;
	public static final int TABULAR_CELLPADDING = 0 ;
	public static final int TABULAR_CELLSPACING = 0 ;
        public static final int TABULAR_BORDER = 0 ;
        public static final int TABULAR_DEFAULT_X = 0 ;
        public static final int TABULAR_DEFAULT_Y = 0 ;
	//Table Type
	public static final int  VER_TABLE = 0 ;
	public static final int  HOR_TABLE = 1 ;
	public static final int  TABLE_COLUMN = 1 ;

	//TableBand size
	public static final int TABLEHEADER_WH = 1037 ;
	public static final int TABLEDETAIL_WH = 1037 ;
	public static final int TABLEFOOTER_WH = 1037 ;
        public static final int TABLE_DEFAULT_X = 0 ;
        public static final int TABLE_DEFAULT_Y = 0 ;

	
	public static final int  COLUMN = 5 ;
	//Horizontal Table Size
	public static final int TABLEHEADER_WH_HOR = 6000 ;
	public static final int TABLEDETAIL_WH_HOR = 6000 ;
	public static final int TABLEFOOTER_WH_HOR = 6000 ;
        public static final int  TABLE_DEFAULT_WIDTH = 18000 ;
        public static final int  TABLE_DEFAULT_HEIGHT = 4800 ;

	public static final int CROSSTABFIELD_W = 4800 ;
	public static final int CROSSTABFIELD_H = 1200 ;

	public static final int DEFAULT_MAP_W = 12000 ;
	public static final int DEFAULT_MAP_H = 12000 ;

	/**
	 * Converted from pixel sizes 528 and 384 at initialization, so these are not compile-time
	 * constants and follow any change in Unit.
	 */
	public static final int DEFAULT_GMAP_W = Unit.convertPixelToUnit(528) ;
	public static final int DEFAULT_GMAP_H = Unit.convertPixelToUnit(384) ;

	/**
	 * The small text box is 300 by 150, while the U variant below is 18000 by 9000.
	 */
	public static final int TEXTBOX_W = 300 ;
	public static final int TEXTBOX_H = 150 ;
	
	public static final int UTEXTBOX_W = 18000 ;
	public static final int UTEXTBOX_H = 9000 ;

	//field
	public static final int DEFAULT_FIELD_WIDTH = 6000 ;
	public static final int DEFAULT_FIELD_HEIGHT = 1037 ;
	public static final int DEFAULT_IMG_HEIGHT = 840 ;
	public static final int DEFAULT_SPACE = 300 ;

	//barcode
	public static final int DEFAULT_BARCODE_WIDTH = 9000 ;
	public static final int DEFAULT_BARCODE_HEIGHT = 6000 ;

	public static final int DEFAULT_GROUP_CONTROL_WIDTH=1200;
	public static final int DEFAULT_TEXTAREA_HEIGHT=2400;
	public static final int DEFAULT_LIST_HEIGHT=2400;
	//flash
	public static final int DEFAULT_FLASH_WIDTH = 18000 ;
	public static final int DEFAULT_FLASH_HEIGHT = 10200 ;
	//applet
	public static final int DEFAULT_APPLET_WIDTH = 2400 ;
	public static final int DEFAULT_APPLET_HEIGHT = 2400 ;
	//windows player
	public static final int DEFAULT_WINPLAY_WIDTH = 18000 ;
	public static final int DEFAULT_WINPLAY_HEIGHT = 10800 ;
	//realplayer
	public static final int DEFAULT_REALONE_WIDTH = 18000 ;
	public static final int DEFAULT_REALONE_HEIGHT = 10800 ;
	//control
	public static final int DEFAULT_CONTROL_WIDTH=8986;
	public static final int DEFAULT_CONTROL_HEIGHT=1152;	
	
}
