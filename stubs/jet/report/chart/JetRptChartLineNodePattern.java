// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetNumber;
import jet.controls.JetObject;

public class JetRptChartLineNodePattern extends JetObject {
    private int nodeBorderPenStyle;
    private int nodeBorderPenThicknessInUnit;
    private int shapeHeightInUnit;
    private int shapeStyle;
    private int shapeWidthInUnit;
    private JetColor highestPointFillColorProperty = new JetColor();
    private JetNumber highestPointFillColorTransparencyProperty = new JetNumber();
    private JetBoolean isCustomizedHighestPointFillColorProperty = new JetBoolean();
    private JetBoolean isCustomizedLowestPointFillColorProperty = new JetBoolean();
    private JetBoolean isCustomizedNormalPointFillColorProperty = new JetBoolean();
    private JetNumber lowestPointFillColorTransparencyProperty = new JetNumber();
    private JetColor lowestPointFillColoryProperty = new JetColor();
    private JetColor nodeBorderPenColorProperty = new JetColor();
    private JetNumber nodeBorderPenColorTransparencyProperty = new JetNumber();
    private JetColor normalPointFillColorProperty = new JetColor();
    private JetNumber normalPointFillColorTransparencyProperty = new JetNumber();

    public void setNodeBorderPenStyle(int nodeBorderPenStyle) {
        this.nodeBorderPenStyle = nodeBorderPenStyle;
    }

    public void setNodeBorderPenThicknessInUnit(int nodeBorderPenThicknessInUnit) {
        this.nodeBorderPenThicknessInUnit = nodeBorderPenThicknessInUnit;
    }

    public void setShapeHeightInUnit(int shapeHeightInUnit) {
        this.shapeHeightInUnit = shapeHeightInUnit;
    }

    public void setShapeStyle(int shapeStyle) {
        this.shapeStyle = shapeStyle;
    }

    public void setShapeWidthInUnit(int shapeWidthInUnit) {
        this.shapeWidthInUnit = shapeWidthInUnit;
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
        return nodeBorderPenStyle;
    }

    public int getNodeBorderPenThicknessInUnit() {
        return nodeBorderPenThicknessInUnit;
    }

    public JetColor getNormalPointFillColorProperty() {
        return normalPointFillColorProperty;
    }

    public JetNumber getNormalPointFillColorTransparencyProperty() {
        return normalPointFillColorTransparencyProperty;
    }

    public int getShapeHeightInUnit() {
        return shapeHeightInUnit;
    }

    public int getShapeStyle() {
        return shapeStyle;
    }

    public int getShapeWidthInUnit() {
        return shapeWidthInUnit;
    }
}
