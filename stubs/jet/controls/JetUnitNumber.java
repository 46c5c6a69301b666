// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import guitools.toolkit.Unit;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** A size kept in the internal unit; get and set(int) read and write it in pixels. */
public class JetUnitNumber extends JetNumber {
    public JetUnitNumber() {
    }

    public JetUnitNumber(JetObject owner, String name) {
        super(owner, name);
    }

    public JetUnitNumber(JetObject owner, String name, int value) {
        super(owner, name, value);
    }

    /** Type 4, a unit number: the inspector shows and takes it in the display unit. */
    public int getPropType() {
        return 4;
    }

    /** The value in pixels. */
    public int get() {
        return Unit.convertUnitToPixel(getUnit());
    }

    /** Sets the value given in pixels. */
    public void set(int pixel) {
        setUnitValue(Unit.convertPixelToUnit(pixel));
    }

    /** The value in the engine's internal unit. */
    public int getUnit() {
        return super.get();
    }

    public void setUnitValue(int unit) {
        super.set(unit);
    }

    public void setUnitValue(String s) {
        setUnitValue(Integer.parseInt(s.trim()));
    }

    /** Sets the value given as text in the internal unit. */
    public void set(String s) {
        setUnitValue(s);
    }

    /**
     * The value, given in the internal unit, as text in the display unit (0 inch, 1 cm) with that
     * many fraction digits.
     */
    public static String getUnit(int value, int unit, int fraction) {
        double v = unit == 1 ? Unit.convertUnitToCentimeter(value) : Unit.convertUnitToInch(value);
        return new BigDecimal(v).setScale(fraction, RoundingMode.HALF_UP).toString();
    }

    /** Reads a number given in the display unit (0 inch, 1 cm) as pixels. */
    public static int convertToPixel(String s, int unit) {
        double v = Double.parseDouble(s.trim());
        return unit == 1 ? Unit.convertCentimeterToPixel(v) : Unit.convertInchToPixel(v);
    }

    /** Reads a number given in the display unit (0 inch, 1 cm) into the internal unit. */
    public static int convertToUnit(String s, int unit) {
        double v = Double.parseDouble(s.trim());
        return unit == 1 ? Unit.convertCentimeterToUnit(v) : Unit.convertInchToUnit(v);
    }
}
