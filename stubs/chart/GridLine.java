// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

/**
 * The grid lines of one axis of the paper, by the axis type.
 */
public class GridLine extends ChartComponent {
    private String type;

    public GridLine(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
