// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import java.util.Hashtable;

public class ChartPropertyValues {
    public static final Hashtable ALIGNMENT_8_POSITION_ENUMERATIONS = new Hashtable();
    public static final Hashtable ALIGNMENT_8_POSITION_INTEGERS = new Hashtable();
    public static final Hashtable ALIGNMENT_9_POSITION_ENUMERATIONS = new Hashtable();
    public static final Hashtable ALIGNMENT_9_POSITION_INTEGERS = new Hashtable();
    public static final Hashtable CHART_TYPE_INTEGERS = new Hashtable();
    public static final Hashtable ICON_STYLE_ENUMERATIONS = new Hashtable();
    public static final Hashtable ICON_STYLE_INTEGERS = new Hashtable();

    public static int mapTypeFromStrToInt(String mappingName) {
        return 0;
    }
}
