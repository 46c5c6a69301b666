// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

/**
 * A wall of the 3-D paper, by its type: "xy", "yz" or "floor".
 */
public class ChartWall extends ChartComponent {
    private String type;

    public ChartWall(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
