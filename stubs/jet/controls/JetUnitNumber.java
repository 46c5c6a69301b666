// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

public class JetUnitNumber extends JetNumber {
    public JetUnitNumber() {
    }

    public JetUnitNumber(JetObject owner, String name) {
        super(owner, name);
    }

    public JetUnitNumber(JetObject owner, String name, int value) {
        super(owner, name, value);
    }

    /** The value in the engine's internal unit. */
    public int getUnit() {
        return get();
    }

    public void setUnitValue(int unit) {
        set(unit);
    }

    public void setUnitValue(String s) {
        set(s);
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
