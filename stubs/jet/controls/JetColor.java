// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.awt.Color;

public class JetColor extends JetProperty {
    private boolean nullEnabled;

    public JetColor() {
    }

    public JetColor(JetObject owner, String name) {
        super(owner, name);
    }

    public JetColor(JetObject owner, String name, Color value) {
        super(owner, name);
        this.value = value;
    }

    public JetColor(JetObject owner, String name, Color value, boolean nullEnabled) {
        this(owner, name, value);
        this.nullEnabled = nullEnabled;
    }

    public Color get() {
        return (Color) value;
    }

    public void set(Color c) {
        value = c;
    }

    /** Takes a color as the number of its RGB value, decimal or 0x hexadecimal; an empty string or "Transparent" is no color. */
    public void set(String s) {
        value = s == null || s.trim().length() == 0 || s.trim().equalsIgnoreCase("Transparent") ? null : Color.decode(s.trim());
    }

    public String toUnitString() {
        return toString();
    }

    /** The color as 0x and six hexadecimal digits of its RGB value, or "Transparent" for no color. */
    public String toString() {
        return value == null ? "Transparent" : String.format("0x%06x", ((Color) value).getRGB() & 0xffffff);
    }

    public boolean isNullEnabled() {
        return nullEnabled;
    }
}
