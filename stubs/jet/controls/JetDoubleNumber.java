// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

public class JetDoubleNumber extends JetProperty {
    public JetDoubleNumber() {
        value = Double.valueOf(0);
    }

    public JetDoubleNumber(JetObject owner, String name) {
        super(owner, name);
        value = Double.valueOf(0);
    }

    public double get() {
        return doubleValue();
    }

    public void set(double d) {
        value = Double.valueOf(d);
    }

    public void set(String s) {
        set(Double.parseDouble(s.trim()));
    }

    public double doubleValue() {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public float floatValue() {
        return (float) doubleValue();
    }
}
