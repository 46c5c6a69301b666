// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart3d;

import chart.ChartCoordinatePaper;
import chart.ChartPlatform;
import chart.ChartWall;
import chart.GridLine;
import chart.axis.ChartCategoryAxis;
import chart.properties.ChartCoordinatePaperProperties;

/**
 * The 3-D paper holds, beside what every paper holds, the series (Z) axis and its grid lines, and
 * its two walls and floor.
 */
public class Chart3DPaper extends ChartCoordinatePaper {
    public Chart3DPaper(ChartPlatform platform, ChartCoordinatePaperProperties properties) {
        super(platform, properties);
        add(new ChartCategoryAxis("z"));
        add(new GridLine("z"));
        add(new ChartWall("xy"));
        add(new ChartWall("yz"));
        add(new ChartWall("floor"));
    }

    public String[] getSelectOrignShowValue(int x, int y) {
        return showValueAt(x, y);
    }
}
