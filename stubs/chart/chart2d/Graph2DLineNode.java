// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart2d;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartPenStyle;
import java.awt.Graphics;

public class Graph2DLineNode {
    private ChartPenStyle borderPen = new ChartPenStyle();
    private ChartColorPattern fillPattern = new ChartColorPattern();

    public void setFillPattern(ChartColorPattern fillPattern) {
        this.fillPattern = fillPattern;
    }

    public void drawNode(Graphics g, int x1, int y1, int nodeStyle, int iconWidth, int iconHeight) {
    }

    public ChartPenStyle getBorderPen() {
        return borderPen;
    }

    public ChartColorPattern getFillPattern() {
        return fillPattern;
    }
}
