// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.axis;

import chart.ChartComponent;

public class ChartAxis extends ChartComponent {
    public String getType() {
        return null;
    }
}
