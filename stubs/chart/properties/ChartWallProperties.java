// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;

public class ChartWallProperties implements ChartPropertiesable {
    private ChartPenStyle border = new ChartPenStyle();
    private ChartFillPattern pattern1 = new ChartFillPattern();
    private ChartFillPattern pattern2 = new ChartFillPattern();

    public void setPattern1(ChartFillPattern pattern1) {
        this.pattern1 = pattern1;
    }

    public void setPattern2(ChartFillPattern pattern2) {
        this.pattern2 = pattern2;
    }

    public ChartPenStyle getBorder() {
        return border;
    }

    public ChartFillPattern getPattern1() {
        return pattern1;
    }

    public ChartFillPattern getPattern2() {
        return pattern2;
    }
}
