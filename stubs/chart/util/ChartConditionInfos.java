// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.util;

public class ChartConditionInfos {
    private int valueType;

    public ChartConditionInfos(int valueType) {
        this.valueType = valueType;
    }

    public boolean isNumberFormat() {
        return false;
    }
}
