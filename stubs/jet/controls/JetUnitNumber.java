// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import guitools.toolkit.Unit;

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

    public static String getUnit(int value, int unit, int fraction) {
        return String.valueOf(value);
    }

    /** Reads a number given in a display unit; no unit conversion is made here. */
    public static int convertToPixel(String s, int unit) {
        return Integer.parseInt(s.trim());
    }

    /** Reads a number given in a display unit; no unit conversion is made here. */
    public static int convertToUnit(String s, int unit) {
        return Integer.parseInt(s.trim());
    }
}
