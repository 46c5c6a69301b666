// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.util.Hashtable;
import java.util.Vector;

import jet.naming.EnumerationConstant;

public class JetEnumeration extends JetProperty implements Integerable {
    /**
     * The name tables of the enumerations the designer sets and shows by name, by property name;
     * a name stands for its index. The engine's border and pattern style names are not part of
     * this project: placeholders, as many as the designer draws (patterns 0 to 5).
     */
    private static final Hashtable NAMES = new Hashtable();
    static {
        NAMES.put("HorizontalAlignment", EnumerationConstant.ALIGNMENT_HOR_STR_NAMES);
        NAMES.put("HAlignment", EnumerationConstant.ALIGNMENT_HOR_STR_NAMES);
        NAMES.put("VerticalAlignment", EnumerationConstant.ALIGNMENT_VER_STR_NAMES);
        NAMES.put("VAlignment", EnumerationConstant.ALIGNMENT_VER_STR_NAMES);
        NAMES.put("BackgroundType", EnumerationConstant.BG_FILL_NAMES);
        NAMES.put("BGImgLayout", EnumerationConstant.IMAGELAYOUT_STR_NAMES);
        NAMES.put("BGGradientStyle", EnumerationConstant.GRADIENTSTYLE_STR_NAMES);
        NAMES.put("BGTextureStyle", EnumerationConstant.TEXTURESTYLE_STR_NAMES);
        String[] borders = new String[6];
        String[] patterns = new String[6];
        for (int i = 0; i < 6; i++) {
            borders[i] = "BorderStyle" + i;
            patterns[i] = "PatternStyle" + i;
        }
        NAMES.put("TopLine", borders);
        NAMES.put("BottomLine", borders);
        NAMES.put("LeftLine", borders);
        NAMES.put("RightLine", borders);
        NAMES.put("PatternStyle", patterns);
        NAMES.put("position", new String[] {"static", "relative", "absolute"});
        NAMES.put("Symbology", new String[] {"UPC A", "UPC E", "EAN 13", "EAN 8", "Code 39", "Code 128", "Codabar", "Code 128A", "Code 128B", "Code 128C"});
        NAMES.put("Scalemode", new String[] {"Mils(0.001 inch)", "Metric(0.01 millimeter)", "Points(1/72 inch)"});
    }

    private Vector keys = new Vector();
    private Vector values = new Vector();

    public JetEnumeration() {
        value = Integer.valueOf(0);
    }

    public JetEnumeration(JetObject owner, String name) {
        this(owner, name, 0);
    }

    public JetEnumeration(JetObject owner, String name, int value) {
        super(owner, name);
        this.value = Integer.valueOf(value);
        String[] names = (String[]) NAMES.get(name);
        for (int i = 0; names != null && i < names.length; i++)
            add(names[i], Integer.valueOf(i));
    }

    public void add(String key, Integer val) {
        keys.addElement(key);
        values.addElement(val);
    }

    /** The names of the enumeration, in the order of their values. */
    public Vector getPropertyChoice() {
        return (Vector) keys.clone();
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
