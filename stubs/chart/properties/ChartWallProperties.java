// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;

public class ChartWallProperties implements ChartPropertiesable {
    private ChartFillPattern pattern1;
    private ChartFillPattern pattern2;

    public void setPattern1(ChartFillPattern pattern1) {
        this.pattern1 = pattern1;
    }

    public void setPattern2(ChartFillPattern pattern2) {
        this.pattern2 = pattern2;
    }

    public ChartPenStyle getBorder() {
        return null;
    }

    public ChartFillPattern getPattern1() {
        return pattern1;
    }

    public ChartFillPattern getPattern2() {
        return pattern2;
    }
}
