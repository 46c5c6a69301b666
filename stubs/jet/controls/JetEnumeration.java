// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.util.Vector;

public class JetEnumeration extends JetProperty implements Integerable {
    private Vector keys = new Vector();
    private Vector values = new Vector();

    public JetEnumeration() {
        value = Integer.valueOf(0);
    }

    public JetEnumeration(JetObject owner, String name) {
        super(owner, name);
        value = Integer.valueOf(0);
    }

    public JetEnumeration(JetObject owner, String name, int value) {
        super(owner, name);
        this.value = Integer.valueOf(value);
    }

    public void add(String key, Integer val) {
        keys.addElement(key);
        values.addElement(val);
    }

    public Object get() {
        return value;
    }

    public void set(Object o) {
        value = o;
    }

    public void set(Integer i) {
        value = i;
    }

    /** Sets by key when the key was added, else by number, else keeps the name as given. */
    public void set(String s) {
        int i = keys.indexOf(s);
        if (i >= 0)
            value = values.elementAt(i);
        else
            try {
                value = Integer.valueOf(s.trim());
            } catch (NumberFormatException e) {
                value = s;
            }
    }

    public void setInt(int i) {
        value = Integer.valueOf(i);
    }

    public int intValue() {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getCurKey() {
        if (value instanceof String)
            return (String) value;
        int i = values.indexOf(value);
        return i >= 0 ? (String) keys.elementAt(i) : null;
    }

    public String toUnitString() {
        String key = getCurKey();
        return key != null ? key : super.toUnitString();
    }
}
