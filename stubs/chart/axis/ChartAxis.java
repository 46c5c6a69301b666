// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.axis;

import chart.ChartComponent;

/**
 * An axis of the paper, by its type: "x1", "y1", "y2" or "z".
 */
public class ChartAxis extends ChartComponent {
    private String type;

    public ChartAxis(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
