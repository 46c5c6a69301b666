// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;

public class ChartNumericAxisProperties extends ChartAxisProperties {
    private ChartTextStyle labelTextStyle = new ChartTextStyle();
    private ChartPenStyle axisPen = new ChartPenStyle();
    private double axisIncrement;
    private boolean bestEffort;
    private boolean isShowPercent;
    private float labelAxisGap;
    private boolean labelFontAutomaticOrientation;
    private double maxValue;
    private double minValue;
    private int numOfTickMarks;
    private boolean showGrid;
    private boolean showLabelTips;
    private boolean showTickMarkLabels;

    public void setAxisIncrement(double axisIncrement) {
        this.axisIncrement = axisIncrement;
    }

    public void setBestEffort(boolean bestEffort) {
        this.bestEffort = bestEffort;
    }

    public void setIsShowPercent(boolean isShowPercent) {
        this.isShowPercent = isShowPercent;
    }

    public void setLabelAxisGap(float labelAxisGap) {
        this.labelAxisGap = labelAxisGap;
    }

    public void setLabelFontAutomaticOrientation(boolean labelFontAutomaticOrientation) {
        this.labelFontAutomaticOrientation = labelFontAutomaticOrientation;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setNumOfTickMarks(int numOfTickMarks) {
        this.numOfTickMarks = numOfTickMarks;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setShowLabelTips(boolean showLabelTips) {
        this.showLabelTips = showLabelTips;
    }

    public void setShowTickMarkLabels(boolean showTickMarkLabels) {
        this.showTickMarkLabels = showTickMarkLabels;
    }

    public boolean IsLabelFontAutomaticOrientation() {
        return false;
    }

    public boolean IsShowLabelTips() {
        return false;
    }

    public double getAxisIncrement() {
        return axisIncrement;
    }

    public ChartPenStyle getAxisPen() {
        return axisPen;
    }

    public boolean getIsShowPercent() {
        return isShowPercent;
    }

    public float getLabelAxisGap() {
        return labelAxisGap;
    }

    public ChartTextStyle getLabelTextStyle() {
        return labelTextStyle;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public int getNumOfTickMarks() {
        return numOfTickMarks;
    }

    public boolean isBestEffort() {
        return bestEffort;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public boolean isShowTickMarkLabels() {
        return showTickMarkLabels;
    }
}
