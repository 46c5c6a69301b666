// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

public class JetNumber extends JetProperty implements Integerable {
    public JetNumber() {
        value = Integer.valueOf(0);
    }

    public JetNumber(JetObject owner, String name) {
        super(owner, name);
        value = Integer.valueOf(0);
    }

    public JetNumber(JetObject owner, String name, int value) {
        super(owner, name);
        this.value = Integer.valueOf(value);
    }

    public int get() {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void set(int i) {
        value = Integer.valueOf(i);
    }

    public void set(float f) {
        value = Float.valueOf(f);
    }

    public void set(double d) {
        value = Double.valueOf(d);
    }

    public void set(String s) {
        set(Integer.parseInt(s.trim()));
    }

    public void setValue(int i) {
        set(i);
    }

    public int getInt() {
        return get();
    }

    public void setInt(int i) {
        set(i);
    }

    public int intValue() {
        return get();
    }

    public float floatValue() {
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }
}
