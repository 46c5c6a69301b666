// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class ChartPropertyValues {
    public static final Hashtable ALIGNMENT_8_POSITION_ENUMERATIONS = new Hashtable();
    public static final Hashtable ALIGNMENT_8_POSITION_INTEGERS = new Hashtable();
    public static final Hashtable ALIGNMENT_9_POSITION_ENUMERATIONS = new Hashtable();
    public static final Hashtable ALIGNMENT_9_POSITION_INTEGERS = new Hashtable();
    public static final Hashtable CHART_TYPE_INTEGERS = new Hashtable();
    public static final Hashtable ICON_STYLE_ENUMERATIONS = new Hashtable();
    public static final Hashtable ICON_STYLE_INTEGERS = new Hashtable();

    // The alignments and icon styles by code (icon styles from 1), both ways.
    static {
        for (int i = 0; i < ChartEnv.TEXT_ALIGNMENT.length; i++) {
            ALIGNMENT_9_POSITION_ENUMERATIONS.put(ChartEnv.TEXT_ALIGNMENT[i], new Integer(i));
            ALIGNMENT_9_POSITION_INTEGERS.put(new Integer(i), ChartEnv.TEXT_ALIGNMENT[i]);
        }
        for (int i = 0; i < ChartEnv.ICON_ALIGNMENT.length; i++) {
            ALIGNMENT_8_POSITION_ENUMERATIONS.put(ChartEnv.ICON_ALIGNMENT[i], new Integer(i));
            ALIGNMENT_8_POSITION_INTEGERS.put(new Integer(i), ChartEnv.ICON_ALIGNMENT[i]);
        }
        for (int i = 0; i < ChartEnv.ICON_STYLE.length; i++) {
            ICON_STYLE_ENUMERATIONS.put(ChartEnv.ICON_STYLE[i], new Integer(i + 1));
            ICON_STYLE_INTEGERS.put(new Integer(i + 1), ChartEnv.ICON_STYLE[i]);
        }
    }

    // The names of the built-in chart types (chart.data.ChartTypeInfo.BUILTINTYPES) by type code;
    // "Clustered Bar 2-D", "Line 2-D", "Clustered Pie" and "Bullet 2-D" are the names the
    // designer's code uses.
    static {
        String[] mains = {"Bar", "Bench"};
        for (int i = 0; i < mains.length; i++) {
            CHART_TYPE_INTEGERS.put(new Integer(512 + i), "Clustered " + mains[i] + " 2-D");
            CHART_TYPE_INTEGERS.put(new Integer(i), "Stacked " + mains[i] + " 2-D");
            CHART_TYPE_INTEGERS.put(new Integer(256 + i), "Percent " + mains[i] + " 2-D");
            CHART_TYPE_INTEGERS.put(new Integer(4608 + i), "Clustered " + mains[i] + " 3-D");
            CHART_TYPE_INTEGERS.put(new Integer(4096 + i), "Stacked " + mains[i] + " 3-D");
            CHART_TYPE_INTEGERS.put(new Integer(4352 + i), "Percent " + mains[i] + " 3-D");
            CHART_TYPE_INTEGERS.put(new Integer(4864 + i), mains[i] + " 3-D");
        }
        CHART_TYPE_INTEGERS.put(new Integer(770), "Line 2-D");
        CHART_TYPE_INTEGERS.put(new Integer(2), "Stacked Line 2-D");
        CHART_TYPE_INTEGERS.put(new Integer(258), "Percent Line 2-D");
        CHART_TYPE_INTEGERS.put(new Integer(4866), "Line 3-D");
        CHART_TYPE_INTEGERS.put(new Integer(771), "Area 2-D");
        CHART_TYPE_INTEGERS.put(new Integer(3), "Stacked Area 2-D");
        CHART_TYPE_INTEGERS.put(new Integer(259), "Percent Area 2-D");
        CHART_TYPE_INTEGERS.put(new Integer(4867), "Area 3-D");
        CHART_TYPE_INTEGERS.put(new Integer(4099), "Stacked Area 3-D");
        CHART_TYPE_INTEGERS.put(new Integer(4355), "Percent Area 3-D");
        CHART_TYPE_INTEGERS.put(new Integer(4), "Clustered Pie");
        CHART_TYPE_INTEGERS.put(new Integer(260), "Donut");
        CHART_TYPE_INTEGERS.put(new Integer(5), "Radar");
        CHART_TYPE_INTEGERS.put(new Integer(6), "Ball Gauge");
        CHART_TYPE_INTEGERS.put(new Integer(262), "Bar Gauge");
        CHART_TYPE_INTEGERS.put(new Integer(518), "Dial Gauge");
        CHART_TYPE_INTEGERS.put(new Integer(4103), "Surface 3-D");
        CHART_TYPE_INTEGERS.put(new Integer(65544), "Scatter 2-D");
        CHART_TYPE_INTEGERS.put(new Integer(65800), "Line Scatter 2-D");
        CHART_TYPE_INTEGERS.put(new Integer(66056), "Smooth Scatter 2-D");
        CHART_TYPE_INTEGERS.put(new Integer(9), "Bubble 2-D");
        CHART_TYPE_INTEGERS.put(new Integer(10), "High Low Open Close Stock");
        CHART_TYPE_INTEGERS.put(new Integer(266), "High Low Close Stock");
        CHART_TYPE_INTEGERS.put(new Integer(522), "High Low Stock");
        CHART_TYPE_INTEGERS.put(new Integer(11), "Bullet 2-D");
    }

    /**
     * The type code of a chart type name, or -1.
     */
    public static int mapTypeFromStrToInt(String mappingName) {
        for (Iterator it = CHART_TYPE_INTEGERS.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue().equals(mappingName))
                return ((Integer) entry.getKey()).intValue();
        }
        return -1;
    }
}
