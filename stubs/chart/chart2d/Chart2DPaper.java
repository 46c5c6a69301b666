// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart2d;

import chart.ChartCoordinatePaper;
import chart.ChartPlatform;
import chart.properties.ChartCoordinatePaperProperties;

public class Chart2DPaper extends ChartCoordinatePaper {
    /** The parts of the bullet picked, {qualitative range, comparative measure, series}; none picked, the first of each. */
    public int[] selectedBulletIndex = new int[3];
    public int selectedLineIndex;

    public Chart2DPaper(ChartPlatform platform, ChartCoordinatePaperProperties properties) {
        super(platform, properties);
    }

    public String[] getSelectOrginShowValue(int x, int y) {
        return showValueAt(x, y);
    }
}
