/*
 * Defines attribute keys and setter helpers for underline and strikethrough color and style and
 * for line spacing, stored in Swing attribute sets. Each setter puts its value into the given
 * MutableAttributeSet under the matching key, replacing any value already held there. Code that
 * reads these values back must look them up with the same key constants.
 */
package com.mirevo.designer.jec.ecomponents.paragrahview;

import java.awt.Color;

import javax.swing.text.MutableAttributeSet;

public class JReportStyleConstants {

    /**
     * Unlike the keys below, this is a plain String constant and is not used by any setter here.
     */
    public final static String SquareComponentElementName = "squarecomponent"; //$NON-NLS-1$

    public final static Object UnderlineColor = new String("underlinecolor"); //$NON-NLS-1$
    public final static Object StrikethroughColor = new String("strikethroughcolor"); //$NON-NLS-1$
	public final static Object UnderlineStyle = new String("underlinestyle"); //$NON-NLS-1$
    public final static Object StrikethroughStyle = new String("strikethroughstyle"); //$NON-NLS-1$
	public final static Object SpacingType = new String("SpacingType"); //$NON-NLS-1$
	public final static Object SpacingLine = new String("SpacingLine"); //$NON-NLS-1$
        
	public static void setUnderlineColor(MutableAttributeSet a, Color c) {
		a.addAttribute(JReportStyleConstants.UnderlineColor, c);
	}
	public static void setStrikethroughColor(MutableAttributeSet a, Color c) {
		a.addAttribute(JReportStyleConstants.StrikethroughColor, c);
	}
	/**
	 * The Integer is stored as given, and nothing checks it against the line-style codes at the
	 * end of the class.
	 */
	public static void setUnderlineStyle(MutableAttributeSet a, Integer type) {
		a.addAttribute(JReportStyleConstants.UnderlineStyle, type);
	}
	public static void setStrikethroughStyle(MutableAttributeSet a, Integer type) {
		a.addAttribute(JReportStyleConstants.StrikethroughStyle, type);
	}
	public static void setSpacingType(MutableAttributeSet a, Boolean type) {
		a.addAttribute(JReportStyleConstants.SpacingType, type);
	}
	public static void setSpacingLine(MutableAttributeSet a, Integer value) {
		a.addAttribute(JReportStyleConstants.SpacingLine, value);
	}
	/**
	 * The line-style codes run without gaps from 0 to 15, so a code outside that range matches no
	 * named style.
	 */
	public final static int Line = 0;
	public final static int DoubleLine = 1;
	public final static int BoldLine = 2;
	public final static int SmallBrokenLine = 3;
	public final static int BoldSmallBrokenLine = 4;
	public final static int MiddleBrokenLine = 5;
	public final static int BoldMiddleBrokenLine = 6;
	public final static int LargeBrokenLine = 7;
	public final static int BoldLargeBrokenLine = 8;
	public final static int DotBrokenLine = 9;
	public final static int BoldDotBrokenLine = 10;
	public final static int DoubleDotBrokenLine = 11;
	public final static int BoldDoubleDotBrokenLine = 12;
	public final static int WaveLine = 13;
	public final static int BoldWaveLine = 14;
	public final static int DoubleWaveLine = 15;

    
}
