// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import java.util.Vector;

public class ChartMessageProperties implements ChartPropertiesable {
    public static final int MESSAGE_TYPE_AXIS = 1;
    public static final int MESSAGE_TYPE_LEGNEND = 2;
    public static final int MESSAGE_TYPE_VALUE = 3;
    public static final int MESSAGE_TYPE_ZAXIS = 4;

    private int chartType;
    private Vector message = new Vector();
    private String[] orignValueNames = new String[0];

    /** A message with no actions (null) keeps an empty list of them. */
    public ChartMessageProperties(int chartType, Vector message) {
        this.chartType = chartType;
        this.message = message == null ? new Vector() : message;
    }

    public ChartMessageProperties(int chartType, int messageType, String[] orignValueNames, Vector message) {
        this.chartType = chartType;
        this.orignValueNames = orignValueNames;
        this.message = message == null ? new Vector() : message;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public int getChartType() {
        return chartType;
    }

    public Vector getMessage() {
        return message;
    }

    public int getMessageType() {
        return 0;
    }

    public String[] getOrignValueNames() {
        return orignValueNames;
    }
}
