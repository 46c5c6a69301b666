// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

public class ChartWall extends ChartComponent {
    public String getType() {
        return null;
    }
}
