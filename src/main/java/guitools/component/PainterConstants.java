/*
 * Shared integer codes for alignment inside a rectangle, line styles, fill patterns and font
 * styles, plus a default shadow width.
 */
package guitools.component;

import guitools.toolkit.Unit;

public interface PainterConstants {
	/** 矩形内部对齐方式 */
	public static final int ALIGN_LEFTTOP = 1;
	public static final int ALIGN_CENTERTOP = 2;
	public static final int ALIGN_RIGHTTOP = 3;
	public static final int ALIGN_LEFTCENTER = 4;
	public static final int ALIGN_CENTERCENTER = 5;
	public static final int ALIGN_RIGHTCENTER = 6;
	public static final int ALIGN_LEFTBOTTOM = 7;
	public static final int ALIGN_CENTERBOTTOM = 8;
	public static final int ALIGN_RIGHTBOTTOM = 9;
        
        public static final int ALIGN_JUSTIFYTOP = 10;
        public static final int ALIGN_JUSTIFYCENTER = 11;
        public static final int ALIGN_JUSTIFYBOTTOM = 12;


	/** Line Style enumera */
	public static final int NONE_LINE = 0;
	public static final int SOLID_LINE = 1;
	public static final int DASHED_LINE = 2;
	public static final int DOTTED_LINE = 3;
	public static final int DASHDOT_LINE = 4;
	public static final int DOUBLE_LINE = 5;

	/** Fill pattern enumera */
	public static final int NONE_PATTERN = 0;//无模式
	public static final int PERCENT50_PATTERN = 1;//50%背景
	public static final int HLINE_PATTERN = 2;//横线
	public static final int VLINE_PATTERN = 3;//竖线
	public static final int HATCH_PATTERN = 4;//斜肩
	public static final int SLASH_PATTERN = 5;//反斜肩
	
	/**
	 * Computed once through Unit.convertInchToUnit when the interface is initialised.
	 */
	public static final int DEFAULT_SHADOW_WIDTH = Unit.convertInchToUnit(0.045777);
	
	
	/**
	 * The values match java.awt.Font's PLAIN 0, BOLD 1 and ITALIC 2, with bold-italic their sum 3;
	 * the strings below pair with them by name.
	 */
	public static final int FONT_PLAIN_INT = 0;
	public static final int FONT_BOLD_INT = 1;
	public static final int FONT_ITALIC_INT = 2;
	public static final int FONT_BOLDITALIC_INT = 3;
	
	public static final String FONT_PLAIN_STR = "Plain";
	public static final String FONT_BOLD_STR = "Bold";
	public static final String FONT_ITALIC_STR = "Italic";
	public static final String FONT_BOLDITALIC_STR = "Bold Italic";

}
