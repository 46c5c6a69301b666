// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

import java.awt.geom.Point2D;

public class ChartGradientPattern extends ChartFillPattern {
    private float alpha;
    private Point2D.Float endPoint;
    private Point2D.Float startPoint;
    private ChartColorPattern startColor = new ChartColorPattern();
    private ChartColorPattern endColor = new ChartColorPattern();

    public ChartGradientPattern() {
    }

    public ChartGradientPattern(Object gradientStyle) {
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setEndPoint(Point2D.Float endPoint) {
        this.endPoint = endPoint;
    }

    public void setStartPoint(Point2D.Float startPoint) {
        this.startPoint = startPoint;
    }

    public float getAlpha() {
        return alpha;
    }

    public ChartColorPattern getEndColor() {
        return endColor;
    }

    public Point2D.Float getEndPoint() {
        return endPoint;
    }

    public int getPattern() {
        return 0;
    }

    public ChartColorPattern getStartColor() {
        return startColor;
    }

    public Point2D.Float getStartPoint() {
        return startPoint;
    }

    public void setStartColor(ChartColorPattern startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(ChartColorPattern endColor) {
        this.endColor = endColor;
    }
}
