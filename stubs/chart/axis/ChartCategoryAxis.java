// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.axis;

public class ChartCategoryAxis extends ChartAxis {
    public ChartCategoryAxis(String type) {
        super(type);
    }
}
