// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

public class ChartShowValueInfo {
    public int getAixsType() {
        return 0;
    }

    public int getChartType() {
        return 0;
    }

    public String getValueDisplayName() {
        return null;
    }

    public String getValueOrignName() {
        return null;
    }

    public int getValueType() {
        return 0;
    }
}
