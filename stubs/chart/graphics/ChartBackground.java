// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ChartBackground implements java.io.Serializable {
    private ChartColorPattern borderColor = new ChartColorPattern();
    private ChartFillPattern areaPattern = new ChartFillPattern();
    private int borderStyle;
    private ChartFillPattern bulletComparativeMeasurePattern = new ChartFillPattern();
    private ChartFillPattern bulletQualitativeRangesPattern = new ChartFillPattern();
    private ChartFillPattern[] linePattern = new ChartFillPattern[2];
    private ChartFillPattern pattern = new ChartFillPattern();
    private int radiusPixel;
    private ChartPenStyle pen = new ChartPenStyle();

    public void setAreaPattern(ChartFillPattern areaPattern) {
        this.linePattern[1] = areaPattern;
    }

    public void setBorderStyle(int borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setBulletComparativeMeasurePattern(ChartFillPattern bulletComparativeMeasurePattern) {
        this.bulletComparativeMeasurePattern = bulletComparativeMeasurePattern;
    }

    public void setBulletQualitativeRangesPattern(ChartFillPattern bulletQualitativeRangesPattern) {
        this.bulletQualitativeRangesPattern = bulletQualitativeRangesPattern;
    }

    public void setLinePattern(ChartFillPattern linePattern) {
        this.linePattern[0] = linePattern;
    }

    public void setPattern(ChartFillPattern pattern) {
        this.pattern = pattern;
    }

    public void setRadiusPixel(int radiusPixel) {
        this.radiusPixel = radiusPixel;
    }

    public ChartColorPattern getBorderColor() {
        return borderColor;
    }

    public int getBorderStyle() {
        return borderStyle;
    }

    /** By border style code. */
    public static String[] getBuiltinBorderStyles() {
        return new String[] {"None", "Line", "Shadow", "Raised", "Lowered"};
    }

    public ChartFillPattern getBulletComparativeMeasurePattern() {
        return bulletComparativeMeasurePattern;
    }

    public ChartFillPattern getBulletQualitativeRangesPattern() {
        return bulletQualitativeRangesPattern;
    }

    public ChartFillPattern[] getLinePattern() {
        return linePattern;
    }

    public ChartFillPattern getPattern() {
        return pattern;
    }

    public ChartPenStyle getPen() {
        return pen;
    }

    public void paintBackground(Graphics2D g, Rectangle bounds) {
    }

    public void setPen(ChartPenStyle pen) {
        this.pen = pen;
    }
}
