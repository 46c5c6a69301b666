/*
 * Shared codes for border sides, line styles, position bits, alignment, fill patterns, font
 * styles, sorting, list selection, text field rendering, embedded object types, barcodes and page
 * defaults. Interface fields are implicitly public static final, including those declared without
 * public. DEFAULT_SHADOW_WIDTH is the only value computed, through Unit, when the interface is
 * initialized.
 */
package guitools.api;

import guitools.toolkit.Unit;

public interface ClientConstants
{
	/**
	 * The four sides are 0 to 3, and BDR_ALLSIDES is a separate code 4 rather than an OR of the
	 * sides.
	 */
	public final static int BDR_TOP   = 0;
	public final static int BDR_BOTTOM   = 1;
	public final static int BDR_LEFT   = 2;
	public final static int BDR_RIGHT   = 3;
	public final static int BDR_ALLSIDES = 4;
	/**
	 * These short styles use the same numbers as the int *_LINE codes below; for example,
	 * LINE_DASHED and DASHED_LINE are both 2.
	 */
	public final static short NONE_STYLE=0;
	public final static short LINE_SOLID =1;
	public final static short LINE_DASHED=2;
	public final static short LINE_DOTTED=3;
	public final static short LINE_DASHDOT=4;
	public final static short LINE_DOUBLE=5;


	/**
	 * INIT has the same value as LEFTTOP, so a flags value cannot tell the two apart.
	 */
	public final static int  INIT      = 0x00000001;
	/**
	 * The eight position constants are single bits from 0x01 to 0x80; combine them with OR and
	 * test them with AND.
	 */
	public final static int  LEFTTOP      = 0x00000001;
	public final static int  TOPCENTER      = 0x00000002;
	public final static int  TOPRIGHT      = 0x00000004;
	public final static int  RIGHTCENTER      = 0x00000008;
	public final static int  RIGHTBOTTOM      = 0x00000010;
	public final static int  BOTTOMCENTER      = 0x00000020;
	public final static int  BOTTOMLEFT      = 0x00000040;
	public final static int  LEFTCENTER      = 0x00000080;	
	public final static int  NONE    = 0x00000000;
	/**
	 * OR of all eight position bits, which gives 0xFF.
	 */
	public final static int  DEFAULT    =  LEFTTOP | TOPCENTER | TOPRIGHT | RIGHTBOTTOM | RIGHTCENTER |BOTTOMCENTER |BOTTOMLEFT |LEFTCENTER ;
	/**
	 * 0x1FF covers the eight named bits plus 0x100, which no constant here names.
	 */
	public final static int  FULLPOSITION    =  0x000001FF;	
	/**
	 * ALIGN_ codes run from 1 to 12 in sequence and are not bits: ALIGN_LEFTTOP | ALIGN_CENTERTOP
	 * = 1|2 = 3, which equals ALIGN_RIGHTTOP.
	 */
	public final static int  ALIGN_LEFTTOP = 0x00000001;
	public final static int  ALIGN_CENTERTOP = 0x00000002;
	public final static int  ALIGN_RIGHTTOP = 0x00000003;
	public final static int  ALIGN_LEFTCENTER = 0x00000004;
	public final static int  ALIGN_CENTERCENTER = 0x00000005;
	public final static int  ALIGN_RIGHTCENTER = 0x00000006;
	public final static int  ALIGN_LEFTBOTTOM = 0x00000007;
	public final static int  ALIGN_CENTERBOTTOM = 0x00000008;
	public final static int  ALIGN_RIGHTBOTTOM = 0x00000009;
	public final static int  ALIGN_JUSTIFYTOP = 0x0000000a;
	public final static int  ALIGN_JUSTIFYCENTER = 0x0000000b;
	public final static int  ALIGN_JUSTIFYBOTTOM = 0x0000000c;

	/**
	 * The numbers do not follow listing order: horizontal is left 0, right 1, center 2, justify 3,
	 * and vertical is center 0, top 1, bottom 2, so compare by name.
	 */
	public final static int ALIGN_HORIZONTAL_LEFT = 0 ;
	public final static int ALIGN_HORIZONTAL_CENTER = 2 ;
	public final static int ALIGN_HORIZONTAL_RIGHT = 1 ;
	public final static int ALIGN_HORIZONTAL_JUSTIFY = 3 ;
	public final static int ALIGN_VERTICAL_TOP = 1 ;
	public final static int ALIGN_VERTICAL_CENTER = 0 ;
	public final static int ALIGN_VERTICAL_BOTTOM = 2 ;
	 //borderline.
	public final static int NONE_LINE = 0;
	public final static int SOLID_LINE = 1;
	public final static int DASHED_LINE = 2;
	public final static int DOTTED_LINE = 3;
	public final static int DASHDOT_LINE = 4;
	public final static int DOUBLE_LINE = 5;
	//pattern style.
	public final static int NONE_PATTERN = 0;
	public final static int PERCENT50_PATTERN = 1;
	public final static int HLINE_PATTERN = 2;
	public final static int VLINE_PATTERN = 3;
	public final static int HATCH_PATTERN = 4;
	public final static int SLASH_PATTERN = 5;
	/**
	 * Computed from an inch value when the interface is initialized, so it depends on Unit's
	 * conversion.
	 */
	public final static int DEFAULT_SHADOW_WIDTH=Unit.convertInchToUnit(0.045777);
	/**
	 * Style ints 0 to 3 pair in order with the strings below; BOLD | ITALIC = 1|2 = 3 gives
	 * BOLDITALIC, the same numbering java.awt.Font uses.
	 */
	public static final int FONT_PLAIN_INT = 0 ;
	public static final int FONT_BOLD_INT = 1 ;
	public static final int FONT_ITALIC_INT = 2 ;
	public static final int FONT_BOLDITALIC_INT = 3 ;
	public static final String FONT_PLAIN_STR = "Plain" ;
	public static final String FONT_BOLD_STR = "Bold" ;
	public static final String FONT_ITALIC_STR = "Italic" ;
	public static final String FONT_BOLDITALIC_STR = "Bold Italic" ;	
	/**
	 * Sort codes are 0, 1 and 3, with 2 left unused; the strings below pair with them by name, and
	 * "ORIGINAL" means no sort.
	 */
	public final static int  ASCENDING       = 0;
	public final static int  DESCENDING      = 1;	
	public final static int  NOTSORTED = 3;
	public final static String SORT_ASC_STR = "ASCENDING";
	public final static String SORT_DESC_STR = "DESCENDING";
	public final static String NO_SORT_STR = "ORIGINAL";

	/**
	 * These names pair with the list selection codes 1 to 4 below, in the same order.
	 */
	public final static String LIST_FIRST_SELECTED_NAME="FirstLine";
	public final static String LIST_LAST_SELECTED_NAME="LastLine";
	public final static String LIST_MIDDLE_SELECTED_NAME="MiddleLine";
	public final static String LIST_NONE_SELECTED_NAME="NonSelected";

	public final static String RENDER_TEXTFIELD_STANDARD="Standard";
	public final static String RENDER_TEXTFIELD_PASSWORD="Password";

	public final static int OLE_TYPE_APPLET=0;
	public final static int OLE_TYPE_FLASH=1;
	public final static int OLE_TYPE_WINMEDIA_PLAY=2;
	public final static int OLE_TYPE_REALONE_PLAY=3;

	public final static int LIST_FIRST_SELECTED=1;
	public final static int LIST_LAST_SELECTED=2;
	public final static int LIST_MIDDLE_SELECTED=3;
	public final static int LIST_NONE_SELECTED=4;

	/**
	 * Array position acts as the index of each entry: 10 symbols here, 4 Code128 variants and 3
	 * scales below. The final references cannot be reassigned, but their elements still can.
	 */
	static final String SymbolName[] = {"UPC A", "UPC E", "EAN 13", "EAN 8",
		"Code 39", "Code 128", "Codabar", "Code 128A",
		"Code 128B", "Code 128C"};

	static final String Code128[] = {"Code 128A", "Code 128B", "Code 128C",
		"Code 128Auto"};

	static final String Scale[] = {"Mils(0.001 inch)", "Metric(0.01 millimeter)",
		"Points(1/72 inch)"};
	
	static final int DEFAULD_PAGE_WIDTH=1024;
	static final int DEFAULD_PAGE_HEIGTH=768;
	static final int DEFAULD_LC_PAGE_WIDTH=400;
	static final int DEFAULD_LC_PAGE_HEIGTH=400;	
	static final int DEFAULD_PAGEBODY_HEIGTH=20;
	static final int DEFAULD_PAGE_MARGIN=2;
	static final int LOGIC_PAGE_WIDTH=1550;
	static final int LOGIC_PAGE_HEIGTH=1550;
	static final int DEFAULT_TABULAR_WIDTH=866;
	static final int DEFAULD_LOGIC_PAGE_HEIGTH=75;	
}
