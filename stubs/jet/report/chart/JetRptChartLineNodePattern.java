// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetNumber;
import jet.report.JetRptObject;

/**
 * The node pattern of a line series: its shape, border and fill colours, each a property named
 * as the designer edits it, so a copy and a property edit keep them.
 */
public class JetRptChartLineNodePattern extends JetRptObject {
    private JetNumber nodeBorderPenStyle = new JetNumber(this, "LineNodeBorderPenStyle");
    private JetNumber nodeBorderPenThickness = new JetNumber(this, "LineNodeBorderPenThickness");
    private JetNumber shapeHeight = new JetNumber(this, "LineNodeHeight");
    private JetNumber shapeStyle = new JetNumber(this, "LineNodeStyle");
    private JetNumber shapeWidth = new JetNumber(this, "LineNodeWidth");
    private JetColor highestPointFillColorProperty = new JetColor(this, "HighestPointFillColor");
    private JetNumber highestPointFillColorTransparencyProperty = new JetNumber(this, "HighestFillColorTransparency");
    private JetBoolean isCustomizedHighestPointFillColorProperty = new JetBoolean(this, "CusHighestPointFillColor");
    private JetBoolean isCustomizedLowestPointFillColorProperty = new JetBoolean(this, "CusLowestPointFillColor");
    private JetBoolean isCustomizedNormalPointFillColorProperty = new JetBoolean(this, "CusNormalPointFillColor");
    private JetNumber lowestPointFillColorTransparencyProperty = new JetNumber(this, "LowestFillColorTransparency");
    private JetColor lowestPointFillColoryProperty = new JetColor(this, "LowestPointFillColor");
    private JetColor nodeBorderPenColorProperty = new JetColor(this, "LineNodeBorderPenColor");
    private JetNumber nodeBorderPenColorTransparencyProperty = new JetNumber(this, "LineNodeBorderPenTransparency");
    private JetColor normalPointFillColorProperty = new JetColor(this, "NormalPointFillColor");
    private JetNumber normalPointFillColorTransparencyProperty = new JetNumber(this, "NormalFillColorTransparency");

    public void setNodeBorderPenStyle(int nodeBorderPenStyle) {
        this.nodeBorderPenStyle.set(nodeBorderPenStyle);
    }

    public void setNodeBorderPenThicknessInUnit(int nodeBorderPenThicknessInUnit) {
        nodeBorderPenThickness.set(nodeBorderPenThicknessInUnit);
    }

    public void setShapeHeightInUnit(int shapeHeightInUnit) {
        shapeHeight.set(shapeHeightInUnit);
    }

    public void setShapeStyle(int shapeStyle) {
        this.shapeStyle.set(shapeStyle);
    }

    public void setShapeWidthInUnit(int shapeWidthInUnit) {
        shapeWidth.set(shapeWidthInUnit);
    }

    public JetColor getHighestPointFillColorProperty() {
        return highestPointFillColorProperty;
    }

    public JetNumber getHighestPointFillColorTransparencyProperty() {
        return highestPointFillColorTransparencyProperty;
    }

    public JetBoolean getIsCustomizedHighestPointFillColorProperty() {
        return isCustomizedHighestPointFillColorProperty;
    }

    public JetBoolean getIsCustomizedLowestPointFillColorProperty() {
        return isCustomizedLowestPointFillColorProperty;
    }

    public JetBoolean getIsCustomizedNormalPointFillColorProperty() {
        return isCustomizedNormalPointFillColorProperty;
    }

    public JetNumber getLowestPointFillColorTransparencyProperty() {
        return lowestPointFillColorTransparencyProperty;
    }

    public JetColor getLowestPointFillColoryProperty() {
        return lowestPointFillColoryProperty;
    }

    public JetColor getNodeBorderPenColorProperty() {
        return nodeBorderPenColorProperty;
    }

    public JetNumber getNodeBorderPenColorTransparencyProperty() {
        return nodeBorderPenColorTransparencyProperty;
    }

    public int getNodeBorderPenStyle() {
        return nodeBorderPenStyle.get();
    }

    public int getNodeBorderPenThicknessInUnit() {
        return nodeBorderPenThickness.get();
    }

    public JetColor getNormalPointFillColorProperty() {
        return normalPointFillColorProperty;
    }

    public JetNumber getNormalPointFillColorTransparencyProperty() {
        return normalPointFillColorTransparencyProperty;
    }

    public int getShapeHeightInUnit() {
        return shapeHeight.get();
    }

    public int getShapeStyle() {
        return shapeStyle.get();
    }

    public int getShapeWidthInUnit() {
        return shapeWidth.get();
    }
}
