// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties.control;

public class ChartValProperty implements java.io.Serializable {
    private ChartValInfo chartValInfo = new ChartValInfo();
    private int conditionFillType;

    public void setChartValInfo(ChartValInfo chartValInfo) {
        this.chartValInfo = chartValInfo;
    }

    public void setConditionFillType(int conditionFillType) {
        this.conditionFillType = conditionFillType;
    }

    public ChartValInfo getChartValInfo() {
        return chartValInfo;
    }

    public int getConditionFillType() {
        return conditionFillType;
    }
}
