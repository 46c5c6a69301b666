// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

public class ChartShowValueInfo {
    public boolean getAixsType() {
        return false;
    }

    public int getChartType() {
        return 0;
    }

    public boolean getValueDisplayName() {
        return false;
    }

    public boolean getValueOrignName() {
        return false;
    }

    public boolean getValueType() {
        return false;
    }
}
