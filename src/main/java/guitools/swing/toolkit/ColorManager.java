/*
 * Keeps three fixed color tables and converts between Color and text. The tables are a list of
 * named items, an extra color table, and a name-to-color map. A color is written as "0x" followed
 * by six hex digits for red, green and blue, and is read back through Integer.decode. null stands
 * for "Transparent" in both directions. isColorText and isColorString test text against these
 * rules, and getColorList copies the named items into a Vector.
 */
package guitools.swing.toolkit;

import guitools.swing.component.common.ColorItem;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

/**
 * Holds the predefined colors and converts between colors and their string form
 */
public class ColorManager {
    /**
     * Entries 0 and 14 hold a null color with the labels "Custom..." and "Transparent". The array
     * order is the order getColorList returns.
     */
    public final static Object [] colorSet = {
/*0*/   new ColorItem(new Object[] {null, "Custom..."}),
/*1*/   new ColorItem(new Object[] {Color.black, "Black"}),
/*2*/   new ColorItem(new Object[] {Color.blue, "Blue"}),
/*3*/   new ColorItem(new Object[] {Color.cyan, "Cyan"}),
/*4*/   new ColorItem(new Object[] {Color.darkGray, "Darkgray"}),
/*5*/   new ColorItem(new Object[] {Color.gray, "Gray"}),
/*6*/   new ColorItem(new Object[] {Color.green, "Green"}),
/*7*/   new ColorItem(new Object[] {Color.lightGray, "Lightgray"}),
/*8*/   new ColorItem(new Object[] {Color.magenta, "Magenta"}),
/*9*/   new ColorItem(new Object[] {Color.orange, "Orange"}),
/*10*/  new ColorItem(new Object[] {Color.pink, "Pink"}),
/*11*/  new ColorItem(new Object[] {Color.red, "Red"}),
/*12*/  new ColorItem(new Object[] {Color.yellow, "Yellow"}),
/*13*/  new ColorItem(new Object[] {Color.white, "White"}),
/*14*/  new ColorItem(new Object[] {null, "Transparent"})
    };

    /**
     * Index 0 is null, so real entries start at 1. Each row marker gives the index of that row's
     * first entry, up to 69.
     */
    public final static Color[] ExColorSet = {
/*00*/   null,
/*01*/   new Color(0xF3F3F3),new Color(0xE6E6E6),new Color(0xE0E0E0),new Color(0xD9D9D9),
/*05*/   new Color(0xCCCCCC),new Color(0xC0C0C0),new Color(0xB3B3B3),new Color(0xA6A6A6),
/*09*/   new Color(0xA0A0A0),new Color(0x999999),new Color(0x8C8C8C),new Color(0x808080),
/*13*/   new Color(0x737373),new Color(0x666666),new Color(0x606060),new Color(0x595959),
/*17*/   new Color(0x4C4C4C),new Color(0x252525),new Color(0x191919),new Color(0x000000),
/*21*/   new Color(0x990000),new Color(0x333300),new Color(0x003300),new Color(0x003366),new Color(0x000080),new Color(0x333399),new Color(0x993366),new Color(0x663399),new Color(0x333333),
/*30*/   new Color(0xCC0000),new Color(0xFF6600),new Color(0x808000),new Color(0x008000),new Color(0x008080),new Color(0x0000FF),new Color(0x660033),new Color(0xFF3366),new Color(0x663366),new Color(0x808080),
/*40*/   new Color(0xFF0000),new Color(0xFF9900),new Color(0x99CC00),new Color(0x339966),new Color(0x33CCCC),new Color(0x3366FF),new Color(0x800080),new Color(0xCC3366),new Color(0xCC3333),new Color(0x999999),
/*50*/   new Color(0xFF00FF),new Color(0xFFCC00),new Color(0xFFFF00),new Color(0x00FF00),new Color(0x00FFFF),new Color(0x00CCFF),new Color(0x993366),new Color(0xCC66CC),new Color(0xCC33CC),new Color(0xC0C0C0),
/*60*/   new Color(0xFF99CC),new Color(0xFFCC99),new Color(0xFFFF99),new Color(0xCCFFCC),new Color(0xCCFFFF),new Color(0x99CCFF),new Color(0xCC99FF),new Color(0x9999FF),new Color(0xFFFFCC),new Color(0xFFFFFF)
    };

    /**
     * The keys are the display names of colorSet except "Custom...". Because "Transparent" maps to
     * null, containsKey, not get, tells a known name from an unknown one.
     */
    public  static HashMap colorMap = new HashMap<>();

    static {
        colorMap.put("Black", Color.black);
        colorMap.put("Blue", Color.blue);
        colorMap.put("Cyan", Color.cyan);
        colorMap.put("Darkgray", Color.darkGray);
        colorMap.put("Gray", Color.gray);
        colorMap.put("Green", Color.green);
        colorMap.put("Lightgray", Color.lightGray);
        colorMap.put("Magenta", Color.magenta);
        colorMap.put("Orange", Color.orange);
        colorMap.put("Pink", Color.pink);
        colorMap.put("Red", Color.red);
        colorMap.put("Yellow", Color.yellow);
        colorMap.put("White", Color.white);
        colorMap.put("Transparent", null);
    }

    /**
     * Return the Color-object corresponding to the String
     *
     * @param colorString with Red,Green,Blue values
     * @return Color-object
     */
    public static Color mapStringToColor(String colorString) {
        try {
            Color color = null;
            // null, "" and "Transparent" skip decoding and give null.
            if (colorString != null && !colorString.equals("Transparent") && !colorString.equals("")) {
                // Integer.decode accepts a 0x, 0X or # prefix, octal with a leading zero, or
                // decimal. Color(int) keeps the low 24 bits as red, green and blue and makes the
                // color opaque. Example: "0x00ff80" gives red 0, green 255, blue 128. Text such as
                // "Red" makes decode throw.
                color = new Color(Integer.decode(colorString).intValue());
            }
            return color;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True for text a colour combo box may keep: empty, "Custom...", a colour name of colorMap or
     * a number. mapStringToColor gives null instead of throwing, and null for every name, so names
     * are looked up in colorMap.
     */
    public static boolean isColorText(String colorString) {
        // colorString must not be null, since length() is called first. "Custom..." is matched
        // ignoring case, but the colorMap lookup is case-sensitive.
        return colorString.length() == 0 || colorString.equalsIgnoreCase("Custom...")
                || colorMap.containsKey(colorString) || mapStringToColor(colorString) != null;
    }

    public static String mapColorToString(Color color) {
        if (color == null) {
            return "Transparent";
        } else {
            // Each component is 0 to 255, so toHexString gives one or two lowercase digits.
            // Padding to two keeps six digits in all. Example: Color(10, 200, 5) gives "0x0ac805".
            // Alpha is not written.
            String tmpStr = "0x";
            String tmp_r = Integer.toHexString(color.getRed());
            String tmp_g = Integer.toHexString(color.getGreen());
            String tmp_b = Integer.toHexString(color.getBlue());
            if (tmp_r.length() < 2) {
                tmp_r = "0" + tmp_r;
            }
            if (tmp_g.length() < 2) {
                tmp_g = "0" + tmp_g;
            }
            if (tmp_b.length() < 2) {
                tmp_b = "0" + tmp_b;
            }
            return tmpStr + tmp_r + tmp_g + tmp_b;
        }
    }

    /**
     * Returns whether the String is a hexadecimal color value (0x...)
     */
    public static boolean isColorString(String s) {
        // Checks only that "0x" or "0X" appears somewhere, then lets decode decide. "#ff0000"
        // gives false here although mapStringToColor reads it, and "10x5" contains "0x" but fails
        // to decode. A null s throws.
        if (s.indexOf("0x") == -1 && s.indexOf("0X") == -1) {
            return false;
        } else {
            return mapStringToColor(s) != null;
        }
    }

    /**
     * Returns the predefined color items as a list
     */
    public static Vector getColorList() {
        Vector colorList = new Vector();
        for (int i = 0; i < colorSet.length; i++) {
            // The Vector is new on each call but holds the same ColorItem objects as colorSet.
            colorList.add(i, colorSet[i]);
        }
        return colorList;
    }
}
