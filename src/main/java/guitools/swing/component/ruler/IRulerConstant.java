/*
 * Shared int codes for units, margin sides, orientation, cursor, tab and indent kinds, plus sizes
 * used in drawing.
 */
package guitools.swing.component.ruler;

public interface IRulerConstant {
	public static final int INCH = 0;
	public static final int CENTIMETER = 1;
	
	/**
	 * Margin sides come out as 1 to 4 from INCH plus offsets, with 0 meaning none.
	 */
	public static final int noneMargin = 0;
	public static final int leftMargin = INCH+1;
	public static final int rightMargin = INCH+2;
	public static final int topMargin = INCH+3;
	public static final int bottomMargin = INCH+4;
	
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * Codes repeat across groups: RulerCursor and FirstLineCursor are both 0. A value is therefore
	 * meaningful only within its group.
	 */
	public static final int FirstLineCursor = 0;
	public static final int LeftIndentCursor = 1;
	public static final int RightIndentCursor = 2;
	public static final int LeftTabCursor = 3;
	public static final int RightTabCursor = 4;
	public static final int CenterTabCursor = 5;
	public static final int DecimalTabCursor = 6;
	public static final int RulerCursor = 0;
	/**
	 * Tab kinds 1 to 4 differ from tab cursor codes 3 to 6, so LeftTab is 1 but LeftTabCursor is
	 * 3.
	 */
	public static final int LeftTab = 1;
	public static final int CenterTab = 2;
	public static final int RightTab = 3;
	public static final int DecimalTab = 4;
	public static final int FirstLineIndent = 0;
	public static final int LeftIndent = 1;
	public static final int RightIndent = 2;
	
	public static final int CURSOR_SIDEWIDTH = 10; // 绘制光标时的边长
	public static final int CURSOR_SIDEHEIGHT = 10; // 绘制光标时的边长
	public static final int HGAP = 20;	// 两类水平标尺间的间隔
	public static final int VGAP = 20;	// 两类垂直标尺间的间隔
}
