// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties.control;

public class ChartValInfo implements java.io.Serializable {
    private int axisType;
    private int chartType;
    private String valueDisplayName;
    private String valueOrignName;
    private int valueType;

    public void setAxisType(int axisType) {
        this.axisType = axisType;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public void setValueDisplayName(String valueDisplayName) {
        this.valueDisplayName = valueDisplayName;
    }

    public void setValueOrignName(String valueOrignName) {
        this.valueOrignName = valueOrignName;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public int getAixsType() {
        return 0;
    }

    public int getChartType() {
        return chartType;
    }

    public String getValueDisplayName() {
        return valueDisplayName;
    }

    public String getValueOrignName() {
        return valueOrignName;
    }

    public int getValueType() {
        return valueType;
    }
}
