package guitools.toolkit;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Converts between report units (5760 to the inch), inches, centimeters and screen pixels, and
 * names the unit types, paper types and orientations.
 */
public class Unit {

    /**
     * One inch is 5760 units; at 96 dpi that is 96 pixels.
     */
    public static final int UNITS_PER_INCH = 5760;

    public static final double CM_PER_INCH = 2.54;

    /** Unit type 0 is inch, 1 is centimeter. */
    private static final String[] UNIT_NAMES = { "inch", "cm" };

    private static final String[] ORIENT_NAMES = { "Portrait", "Landscape" };

    /** Paper names with their width and height in inches; the last is the custom size. */
    private static final String[] PAPER_NAMES = { "Letter", "Legal", "A3", "A4", "A5", "B4", "B5",
            "Executive", "Tabloid", "Custom size" };

    /**
     * Width then height in inches for portrait, in the order of PAPER_NAMES; the custom entry
     * holds Letter's size.
     */
    private static final double[][] PAPER_INCHES = { { 8.5, 11 }, { 8.5, 14 }, { 11.69, 16.54 },
            { 8.27, 11.69 }, { 5.83, 8.27 }, { 9.84, 13.9 }, { 6.93, 9.84 }, { 7.25, 10.5 },
            { 11, 17 }, { 8.5, 11 } };

    /** The resolution set; -1 for the screen's. */
    protected static int defRes = -1;

    /** The resolution in use, in dots per inch. */
    protected static int resolution = screenResolution();

    /** The screen's resolution; 96 where there is no screen. */
    private static int screenResolution() {
        // Without a display the toolkit cannot give a resolution, so headless runs use 96.
        return GraphicsEnvironment.isHeadless() ? 96 : Toolkit.getDefaultToolkit()
                .getScreenResolution();
    }

    public static int getResolution() {
        return resolution;
    }

    /** Sets the resolution; -1 (or any value below 1) uses the screen resolution. */
    public static void setResolution(int dpi) {
        defRes = dpi;
        // e.g. a value of 0 goes back to the screen resolution.
        resolution = dpi > 0 ? dpi : screenResolution();
    }

    public static Dimension screenSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /** Height in pixels of a bar (title, menu or tool bar row). */
    public static int barHeight() {
        // A quarter inch: 24 pixels at 96 dpi.
        return convertInchToPixel(0.25);
    }

    public static int convertUnitToPixel(int unit) {
        return convertUnitToPixel(unit, resolution);
    }

    public static int convertUnitToPixel(int unit, int dpi) {
        // Computed in double and rounded: 2880 units at 96 dpi give 48 pixels, and 1000 units at
        // 72 dpi give 12.5, rounded to 13.
        return (int) Math.round((double) unit * dpi / UNITS_PER_INCH);
    }

    public static int convertUnitToPixel(double unit) {
        return (int) Math.round(unit * resolution / UNITS_PER_INCH);
    }

    public static int convertPixelToUnit(int pixel) {
        return convertPixelToUnit(pixel, resolution);
    }

    public static int convertPixelToUnit(int pixel, int dpi) {
        // e.g. 48 pixels at 96 dpi give 2880 units.
        return (int) Math.round((double) pixel * UNITS_PER_INCH / dpi);
    }

    public static int convertPixelToUnit(double pixel) {
        return (int) Math.round(pixel * UNITS_PER_INCH / resolution);
    }

    public static int convertInchToUnit(double inch) {
        return (int) Math.round(inch * UNITS_PER_INCH);
    }

    public static int convertInchToUnit(Double inch) {
        // The value must not be null, since unboxing null throws NullPointerException.
        return convertInchToUnit(inch.doubleValue());
    }

    public static double convertUnitToInch(int unit) {
        return (double) unit / UNITS_PER_INCH;
    }

    public static int convertCentimeterToUnit(double cm) {
        // 2.54 cm is one inch, 5760 units.
        return convertInchToUnit(cm / CM_PER_INCH);
    }

    public static double convertUnitToCentimeter(int unit) {
        return convertUnitToInch(unit) * CM_PER_INCH;
    }

    public static int convertInchToPixel(double inch) {
        return (int) Math.round(inch * resolution);
    }

    public static int convertInchToPixel(double inch, int dpi) {
        return (int) Math.round(inch * dpi);
    }

    public static int convertInchToPixel(float inch) {
        return convertInchToPixel((double) inch);
    }

    public static int convertCentimeterToPixel(double cm) {
        return convertCentimeterToPixel(cm, resolution);
    }

    public static int convertCentimeterToPixel(double cm, int dpi) {
        // e.g. 2.54 cm at 96 dpi gives 96 pixels.
        return (int) Math.round(cm / CM_PER_INCH * dpi);
    }

    public static double convertPixelToInch(int pixel) {
        return convertPixelToInch(pixel, resolution);
    }

    public static double convertPixelToInch(int pixel, int dpi) {
        return (double) pixel / dpi;
    }

    public static double convertPixelToCentimeter(int pixel) {
        return convertPixelToCentimeter(pixel, resolution);
    }

    public static double convertPixelToCentimeter(int pixel, int dpi) {
        return convertPixelToInch(pixel, dpi) * CM_PER_INCH;
    }

    public static int inchToPixel(float inch, int dpi) {
        // Rounded in float precision, unlike convertInchToPixel(double, int).
        return Math.round(inch * dpi);
    }

    public static String[] getUnitNames() {
        return UNIT_NAMES.clone();
    }

    public static String getUnitName(int type) {
        // Any type other than 0 names centimeters.
        return type == 0 ? UNIT_NAMES[0] : UNIT_NAMES[1];
    }

    public static String getOrientName(int type) {
        // Any type other than 1 is portrait; getOrientType likewise gives portrait for any name
        // but "Landscape", in any case.
        return type == 1 ? ORIENT_NAMES[1] : ORIENT_NAMES[0];
    }

    public static int getOrientType(String name) {
        return ORIENT_NAMES[1].equalsIgnoreCase(name) ? 1 : 0;
    }

    public static String[] getPaperNames() {
        return PAPER_NAMES.clone();
    }

    public static String getPaperName(int type) {
        // Types out of range name the custom size.
        if (type < 0 || type >= PAPER_NAMES.length)
            type = PAPER_NAMES.length - 1;
        return PAPER_NAMES[type];
    }

    /** Returns the paper type of a name; an unknown name is the custom size. */
    public static int getPaperType(String name) {
        // Names match in any case; null matches none and gives the custom size.
        for (int i = 0; i < PAPER_NAMES.length; i++)
            if (PAPER_NAMES[i].equalsIgnoreCase(name))
                return i;
        return PAPER_NAMES.length - 1;
    }

    /**
     * Returns the paper type of a size, given in inches (unit 0) or centimeters (unit 1), for
     * the orientation; a size that matches no paper to a hundredth of an inch is the custom size.
     */
    public static int getPaperType(double width, double height, int orientation, int unit) {
        // Any unit other than 0 is taken as centimeters.
        if (unit != 0) {
            width = width / CM_PER_INCH;
            height = height / CM_PER_INCH;
        }
        // A landscape size is turned to portrait before it is compared with the table.
        if (orientation == 1) {
            double w = width;
            width = height;
            height = w;
        }
        // The custom entry is left out, so a Letter-sized paper is always Letter.
        for (int i = 0; i < PAPER_INCHES.length - 1; i++) {
            // Matches within a hundredth of an inch: 21 by 29.7 cm is 8.268 by 11.693 inches,
            // which is A4 (8.27 by 11.69).
            if (Math.abs(PAPER_INCHES[i][0] - width) < 0.01
                    && Math.abs(PAPER_INCHES[i][1] - height) < 0.01)
                return i;
        }
        return PAPER_INCHES.length - 1;
    }

    /** Returns the paper size in report units, turned for the landscape orientation. */
    public static Dimension getUnitPaperSize(int type, int orientation) {
        if (type < 0 || type >= PAPER_INCHES.length)
            type = PAPER_INCHES.length - 1;
        // e.g. A4 is 47635 by 67334 units.
        int w = convertInchToUnit(PAPER_INCHES[type][0]);
        int h = convertInchToUnit(PAPER_INCHES[type][1]);
        return orientation == 1 ? new Dimension(h, w) : new Dimension(w, h);
    }
}
