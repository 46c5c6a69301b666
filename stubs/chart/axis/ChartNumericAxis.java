// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.axis;

public class ChartNumericAxis extends ChartAxis {
    public ChartNumericAxis(String type) {
        super(type);
    }
}
