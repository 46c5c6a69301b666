// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;

public class ChartAxisProperties implements ChartPropertiesable {
    private ChartTextStyle labelTextStyle = new ChartTextStyle();
    private ChartPenStyle axisPen = new ChartPenStyle();
    private boolean bestEffort;
    private int displayAreaPercent;
    private float labelAxisGap;
    private int labelEveryNTickMarks;
    private boolean labelFontAutomaticOrientation;
    private int minorTickMarkLength;
    private int minorTickMarkType;
    private int numOfLabels;
    private boolean scrollableChart;
    private int scrollableVisibleValue;
    private boolean showGrid;
    private boolean showLabelTips;
    private boolean showTickMarkLabels;
    private int tickMarkLength;
    private int tickMarkType;
    private ChartPenStyle tickMarkPen = new ChartPenStyle();
    private ChartMessageProperties axisMessage;

    public void setBestEffort(boolean bestEffort) {
        this.bestEffort = bestEffort;
    }

    public void setDisplayAreaPercent(int displayAreaPercent) {
        this.displayAreaPercent = displayAreaPercent;
    }

    public void setLabelAxisGap(float labelAxisGap) {
        this.labelAxisGap = labelAxisGap;
    }

    public void setLabelEveryNTickMarks(int labelEveryNTickMarks) {
        this.labelEveryNTickMarks = labelEveryNTickMarks;
    }

    public void setLabelFontAutomaticOrientation(boolean labelFontAutomaticOrientation) {
        this.labelFontAutomaticOrientation = labelFontAutomaticOrientation;
    }

    public void setMinorTickMarkLength(int minorTickMarkLength) {
        this.minorTickMarkLength = minorTickMarkLength;
    }

    public void setMinorTickMarkType(int minorTickMarkType) {
        this.minorTickMarkType = minorTickMarkType;
    }

    public void setNumOfLabels(int numOfLabels) {
        this.numOfLabels = numOfLabels;
    }

    public void setScrollableChart(boolean scrollableChart) {
        this.scrollableChart = scrollableChart;
    }

    public void setScrollableVisibleValue(int scrollableVisibleValue) {
        this.scrollableVisibleValue = scrollableVisibleValue;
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

    public void setTickMarkLength(int tickMarkLength) {
        this.tickMarkLength = tickMarkLength;
    }

    public void setTickMarkType(int tickMarkType) {
        this.tickMarkType = tickMarkType;
    }

    public boolean IsLabelFontAutomaticOrientation() {
        return false;
    }

    public boolean IsShowLabelTips() {
        return false;
    }

    public ChartPenStyle getAxisPen() {
        return axisPen;
    }

    public int getDisplayAreaPercent() {
        return displayAreaPercent;
    }

    public float getLabelAxisGap() {
        return labelAxisGap;
    }

    public int getLabelEveryNTickMarks() {
        return labelEveryNTickMarks;
    }

    public ChartTextStyle getLabelTextStyle() {
        return labelTextStyle;
    }

    public int getMinorTickMarkLength() {
        return minorTickMarkLength;
    }

    public int getMinorTickMarkType() {
        return minorTickMarkType;
    }

    public int getNumOfLabels() {
        return numOfLabels;
    }

    public boolean getScrollableChart() {
        return scrollableChart;
    }

    public int getScrollableVisibleValue() {
        return scrollableVisibleValue;
    }

    public int getTickMarkLength() {
        return tickMarkLength;
    }

    public ChartPenStyle getTickMarkPen() {
        return tickMarkPen;
    }

    public int getTickMarkType() {
        return tickMarkType;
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

    public void setTickMarkPen(ChartPenStyle tickMarkPen) {
        this.tickMarkPen = tickMarkPen;
    }

    public void setAxisMessage(ChartMessageProperties axisMessage) {
        this.axisMessage = axisMessage;
    }

    public ChartMessageProperties getAxisMessage() {
        return axisMessage;
    }
}
