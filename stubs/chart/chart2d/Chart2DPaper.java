// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart2d;

import chart.ChartCoordinatePaper;
import chart.ChartPlatform;
import chart.properties.ChartCoordinatePaperProperties;

public class Chart2DPaper extends ChartCoordinatePaper {
    public int[] selectedBulletIndex = new int[0];
    public int selectedLineIndex;

    public Chart2DPaper(ChartPlatform platform, ChartCoordinatePaperProperties properties) {
        super(platform, properties);
    }

    public String[] getSelectOrginShowValue(int x, int y) {
        return new String[0];
    }
}
