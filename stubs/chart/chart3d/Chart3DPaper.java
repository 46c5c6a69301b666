// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart3d;

import chart.ChartCoordinatePaper;
import chart.ChartPlatform;
import chart.properties.ChartCoordinatePaperProperties;

public class Chart3DPaper extends ChartCoordinatePaper {
    public Chart3DPaper(ChartPlatform platform, ChartCoordinatePaperProperties properties) {
        super(platform, properties);
    }

    public String[] getSelectOrignShowValue(int x, int y) {
        return new String[0];
    }
}
