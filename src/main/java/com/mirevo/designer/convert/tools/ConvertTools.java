/*
 * Static helpers that convert report-template property values into settings for designer
 * components and back. Alignment is carried as a combined code from 1 to 12, which packs a row and
 * a position within that row. convertHVToAlign builds the code from a horizontal and a vertical
 * index, getAlignment and mapAlign read one part back, and setHorizontalAlignment rewrites only
 * the horizontal part on a painter. Line-style names become the int constants declared here, which
 * getStroke turns into AWT strokes, and underline styles convert between ints and names in both
 * directions. The remaining helpers copy font, background and flow-layout settings, and
 * getFlowStartObject walks up the Swing container tree; the class holds no state.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import guitools.swing.component.common.shape.JShape;
import guitools.toolkit.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Stroke;

import javax.swing.JComponent;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import jet.naming.EnumerationConstant;
import jet.report.JRObjectTemplate;
import jet.report.JetRptGeometryObject;
import jet.util.FontSets;

public class ConvertTools {

    /**
     * Line-style codes produced by getStyle and consumed by getStroke; DOUBLE_LINE has no branch
     * in either method, so getStroke returns null for it.
     */
    public static final int NONE_LINE = 0;
    public static final int SOLID_LINE = 1;
    public static final int DASHED_LINE = 2;
    public static final int DOTTED_LINE = 3;
    public static final int DASHDOT_LINE = 4;
    public static final int DOUBLE_LINE = 5;

    /**
     * Reads one part of a combined 1–12 alignment code and re-encodes it. With the flag set it
     * takes the horizontal position: codes 1, 4, 7 and 10–12 give 2, codes 2, 5, 8 give 0 and
     * codes 3, 6, 9 give 4. Without the flag it takes the row: the 1, 2, 3, 10 row gives 1, the 4,
     * 5, 6, 11 row gives 0 and the 7, 8, 9, 12 row gives 3. Unknown codes fall back to 2 and 0
     * respectively, so code 6 gives 4 with the flag and 0 without.
     */
    public static int mapAlign(int a, boolean isGroupHeader) {
        if (isGroupHeader) {
            switch (a) {
                case 1:
                case 4:
                case 7:
                case 10:
                case 11:
                case 12:
                    return 2;
                case 2:
                case 5:
                case 8:
                    return 0;
                case 3:
                case 6:
                case 9:
                    return 4;
            }
            return 2;
        } else {
            switch (a) {
                case 1:
                case 2:
                case 3:
                case 10:
                    return 1;
                case 4:
                case 5:
                case 6:
                case 11:
                    return 0;
                case 7:
                case 8:
                case 9:
                case 12:
                    return 3;
            }
            return 0;
        }
    }

    /**
     * Inverse of convertHVToAlign: with the flag set it returns the horizontal index, and
     * otherwise the vertical index, that convertHVToAlign takes to produce the code. Code 8 came
     * from halign 2 and valign 2, so it yields 2 either way, while code 11 yields 3 horizontally
     * and 0 vertically. Unknown codes yield 0 horizontally and 1 vertically, the pair that
     * convertHVToAlign's default result of 1 decodes to.
     */
    public static int getAlignment(int a, boolean isGroupHeader) {
        if (isGroupHeader) {
            switch (a) {
                case 1:
                case 4:
                case 7:
                    return 0;
                case 2:
                case 5:
                case 8:
                    return 2;
                case 3:
                case 6:
                case 9:
                    return 1;
                case 10:
                case 11:
                case 12:
                    return 3;
                default:
                    return 0;
            }

        } else {
            switch (a) {
                case 1:
                case 2:
                case 3:
                case 10:
                    return 1;

                case 4:
                case 5:
                case 6:
                case 11:
                    return 0;

                case 7:
                case 8:
                case 9:
                case 12:
                    return 2;

                default:
                    return 1;
            }
        }
    }

    // Keeps the painter's vertical group and replaces the horizontal part.
    public static void setHorizontalAlignment(final EComponentPainter ep,
            final int align) {
        // a starts at 0 and stays 0 when the painter's current code is outside 1–12, so setAlign
        // then receives 0. Within a row, align picks the member the same way convertHVToAlign
        // does: 0 the first, 1 the third, 2 the second and 3 the row's code from 10 to 12. For
        // example, a current code of 5 with align 1 becomes 6.
        int a = 0;
        switch (ep.getAlignment()) {
            case 1:
            case 2:
            case 3:
            case 10:
                switch (align) {
                    case 0:
                        a = 1;
                        break;
                    case 1:
                        a = 3;
                        break;
                    case 2:
                        a = 2;
                        break;
                    case 3:
                        a = 10;
                        break;
                    default:
                        a = 1;
                        break;
                }
                break;
            case 4:
            case 5:
            case 6:
            case 11:
                switch (align) {
                    case 0:
                        a = 4;
                        break;
                    case 1:
                        a = 6;
                        break;
                    case 2:
                        a = 5;
                        break;
                    case 3:
                        a = 11;
                        break;
                    default:
                        a = 4;
                        break;
                }
                break;
            case 7:
            case 8:
            case 9:
            case 12:
                switch (align) {
                    case 0:
                        a = 7;
                        break;
                    case 1:
                        a = 9;
                        break;
                    case 2:
                        a = 8;
                        break;
                    case 3:
                        a = 12;
                        break;
                    default:
                        a = 7;
                        break;
                }
                break;
        }
        ep.setAlign(a);
    }

    /**
     * A null colour turns opacity off instead of setting a background, and a null component is
     * ignored.
     */
    public static void setBackground(final JComponent c, final Color background) {
        if (c != null) {
            if (background == null) {
                c.setOpaque(false);
            } else {
                c.setOpaque(true);
                c.setBackground(background);
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. Any other string gives NONE_LINE, and a null style
     * throws NullPointerException from equals.
     */
    public static int getStyle(String style) {
        int s = NONE_LINE;
        if (style.equals("SolidLine")) {
            s = SOLID_LINE;
        } else if (style.equals("DashDotLine")) {
            s = DASHDOT_LINE;
        } else if (style.equals("DashLine")) {
            s = DASHED_LINE;
        } else if (style.equals("DotLine")) {
            s = DOTTED_LINE;
        }
        return s;
    }

    /**
     * Negative widths are clamped to zero first. NONE_LINE always gets a 0.1 hairline, and
     * SOLID_LINE falls back to 0.1 when the width is zero. Every stroke uses butt caps and miter
     * joins, and the patterned ones use a miter limit of 10 and dash phase 0. DOUBLE_LINE and
     * unknown styles return null.
     */
    public static Stroke getStroke(int style, float lineWidth) {
        BasicStroke stroke = null;
        if (lineWidth < 0) {
            lineWidth = 0;
        }
        switch (style) {
            case NONE_LINE:
                stroke = new BasicStroke(0.1f, BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER);
                break;
            case SOLID_LINE:
                stroke = new BasicStroke(lineWidth == 0f ? 0.1f : lineWidth,
                        BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
                break;
            case DASHED_LINE:
                stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER,
                        10f,
                        new float[]{10, 5},
                        0);
                break;
            case DOTTED_LINE:
                // The dot length equals the line width, so a width of 2 draws 2 units on and 6
                // off; the gap does not scale with the width.
                stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER,
                        10f,
                        new float[]{lineWidth, 6},
                        0);
                break;
            case DASHDOT_LINE:
                // The pattern is a 10-unit dash, a 5-unit gap, a dot as long as the line is wide,
                // then another 5-unit gap before it repeats.
                stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER,
                        10f,
                        new float[]{10, 5, lineWidth, 5},
                        0);
                break;
            default:
                break;
        }
        return stroke;
    }

    /**
     * Indexes 0 to 15 map to the names the String overload below accepts; any other index gives
     * "Line", the same as 0.
     */
    public static String getUnderlineStyle(int style) {
        switch (style) {
            case 0:
                return "Line";
            case 1:
                return "Doubleline";
            case 2:
                return "Boldline";
            case 3:
                return "Dot";
            case 4:
                return "Bolddot";
            case 5:
                return "Shortline";
            case 6:
                return "Boldshortline";
            case 7:
                return "Midline";
            case 8:
                return "Boldmidline";
            case 9:
                return "Dashdot";
            case 10:
                return "Bolddashdot";
            case 11:
                return "TDashdot";
            case 12:
                return "Boldtdashdot";
            case 13:
                return "Undee";
            case 14:
                return "Boldundee";
            case 15:
                return "Doubleundee";
            default:
                return "Line";
        }
    }

    /**
     * Reverse of the int overload, ignoring case, so "DOT" also gives 3. Unmatched names return s,
     * which is 0, and a null style throws NullPointerException.
     */
    public static int getUnderlineStyle(String style) {
        int s = 0;
        if (style.equalsIgnoreCase("Line")) {
            return 0;
        } else if (style.equalsIgnoreCase("Doubleline")) {
            return 1;
        } else if (style.equalsIgnoreCase("Boldline")) {
            return 2;
        } else if (style.equalsIgnoreCase("Dot")) {
            return 3;
        } else if (style.equalsIgnoreCase("Bolddot")) {
            return 4;
        } else if (style.equalsIgnoreCase("Shortline")) {
            return 5;
        } else if (style.equalsIgnoreCase("Boldshortline")) {
            return 6;
        } else if (style.equalsIgnoreCase("Midline")) {
            return 7;
        } else if (style.equalsIgnoreCase("Boldmidline")) {
            return 8;
        } else if (style.equalsIgnoreCase("Dashdot")) {
            return 9;
        } else if (style.equalsIgnoreCase("Bolddashdot")) {
            return 10;
        } else if (style.equalsIgnoreCase("TDashdot")) {
            return 11;
        } else if (style.equalsIgnoreCase("Boldtdashdot")) {
            return 12;
        } else if (style.equalsIgnoreCase("Undee")) {
            return 13;
        } else if (style.equalsIgnoreCase("Boldundee")) {
            return 14;
        } else if (style.equalsIgnoreCase("Doubleundee")) {
            return 15;
        }
        return s;
    }

    /**
     * Bold adds 1 and italic adds 2, so the style value runs from 0 to 3, matching the values of
     * java.awt.Font's PLAIN, BOLD and ITALIC. A flag counts as set only when its property's string
     * form is exactly "true". The size is the FontSize unit value times scaleFactor, truncated to
     * int before the pixel conversion: 10 scaled by 1.25 is 12.5 and becomes 12.
     */
    public static void setFont(final JRObjectTemplate template,
            final EComponentPainter ep, final double scaleFactor) {
        int fontType = 0;
        if (((JetProperty) template.getProperties().get("Bold")).toString().equals("true")) {
            fontType++;
        }
        if (((JetProperty) template.getProperties().get("Italic")).toString().equals("true")) {
            fontType += 2;
        }
        ep.setFont(FontSets.getFont(((JetProperty) template.getProperties().get("FontFace"))
                .toString(), fontType, (float) Unit
                .convertUnitToPixel((int) (((JetUnitNumber) template
                                .getProperties()
                                .get("FontSize"))
                .getUnit() * scaleFactor))));
    }

    /**
     * Only codes 0, 1 and 2 change the strategy; other values leave its current setting in place.
     */
    public static void setFlowLayoutStrategy(final IFlowLayoutStrategy strategy,
            final int flowLayoutStyle) {
        switch (flowLayoutStyle) {
            case 0:
                strategy.setFlowLayoutStrategy(IFlowLayoutStrategy.STATIC);
                break;
            case 1:
                strategy.setFlowLayoutStrategy(IFlowLayoutStrategy.RELATIVE);
                break;
            case 2:
                strategy.setFlowLayoutStrategy(IFlowLayoutStrategy.ABSOLUTE);
                break;
            default:
                break;
        }
    }

    /**
     * The mapping rotates the values: 0 becomes LEFT_FLOAT, 1 becomes RIGHT_FLOAT and 2 becomes
     * NONE_FLOAT. Other values leave the strategy unchanged.
     */
    public static void setFloatType(final IFlowLayoutStrategy strategy,
            final int floatType) {
        switch (floatType) {
            case 0:
                strategy.setFloatType(IFlowLayoutStrategy.LEFT_FLOAT);
                break;
            case 1:
                strategy.setFloatType(IFlowLayoutStrategy.RIGHT_FLOAT);
                break;
            case 2:
                strategy.setFloatType(IFlowLayoutStrategy.NONE_FLOAT);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps 1 and 2 and passes 0 and 3 through unchanged, so 1 returns 2; any other value gives 0.
     */
    public static int getFlowAlignment(int flowAlignment) {
        switch (flowAlignment) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
        }
        return 0;
    }

    /**
     * Walks up the container chain, starting with parent itself. The first JShape reached ends the
     * walk; it must also be an EPeer whose model is a JetRptGeometryObject, and the object its
     * topAttach holds is returned. Reaching an ELayerContainer first returns that layer's model
     * instead, and running out of parents returns null.
     */
    public static JetObject getFlowStartObject(Container parent) {
        if (parent instanceof JShape) {
            return (JetObject) ((JetRptGeometryObject) ((EPeer) parent)
                    .getModelPeer().getModel()).topAttach.getObject();
        } else if (parent != null && !(parent instanceof ELayerContainer)) {
            return getFlowStartObject(parent.getParent());
        } else {
            final JetObject layer = parent instanceof ELayerContainer
                    ? (JetObject) ((ELayerContainer) parent).getModelPeer()
                    .getModel() : null;
            return layer;
        }
    }

    public static String searchHorAlignment(int horAlignment) {
        // The int is used directly as an array index, so a value outside the array's range throws
        // ArrayIndexOutOfBoundsException.
        return EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[horAlignment];
    }

    public static String searchVerAlignment(int verAlignment) {
        // Indexed the same way as searchHorAlignment, with the same out-of-range exception.
        return EnumerationConstant.ALIGNMENT_VER_STR_NAMES[verAlignment];
    }

    /**
     * valign picks the row: 0 gives the 4, 5, 6, 11 row, 1 the 1, 2, 3, 10 row and 2 the 7, 8, 9,
     * 12 row. halign then picks the member: 0 the first, 1 the third, 2 the second and 3 the code
     * from 10 up, so halign 1 with valign 0 gives 6. An unknown valign, or an unknown halign in a
     * known row, leaves the initial value of 1.
     */
    public static int convertHVToAlign(int halign, int valign) {
        int align = 1;
        switch (valign) {
            case 0: {
                switch (halign) {
                    case 0: {
                        align = 4;
                        break;
                    }
                    case 1: {
                        align = 6;
                        break;
                    }
                    case 2: {
                        align = 5;
                        break;
                    }
                    case 3: {
                        align = 11;
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (halign) {
                    case 0: {
                        align = 1;
                        break;
                    }
                    case 1: {
                        align = 3;
                        break;
                    }
                    case 2: {
                        align = 2;
                        break;
                    }
                    case 3: {
                        align = 10;
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (halign) {
                    case 0: {
                        align = 7;
                        break;
                    }
                    case 1: {
                        align = 9;
                        break;
                    }
                    case 2: {
                        align = 8;
                        break;
                    }
                    case 3: {
                        align = 12;
                        break;
                    }
                }
                break;
            }
        }
        return align;
    }
}
