// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

public class JetBoolean extends JetProperty {
    public JetBoolean() {
        value = Boolean.FALSE;
    }

    public JetBoolean(JetObject owner, String name) {
        super(owner, name);
        value = Boolean.FALSE;
    }

    public JetBoolean(JetObject owner, String name, boolean value) {
        super(owner, name);
        this.value = Boolean.valueOf(value);
    }

    public boolean get() {
        return Boolean.TRUE.equals(value);
    }

    public void set(boolean b) {
        value = Boolean.valueOf(b);
    }

    public void set(Boolean b) {
        value = b;
    }

    public void set(String s) {
        value = Boolean.valueOf(s);
    }

    /** A value given as text is kept as the boolean it names, so get() reads it back. */
    public void setObject(Object value) {
        this.value = value instanceof String ? Boolean.valueOf((String) value) : value;
    }

    public boolean booleanValue() {
        return get();
    }
}
