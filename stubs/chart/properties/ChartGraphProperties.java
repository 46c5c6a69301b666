// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import java.awt.Color;

public class ChartGraphProperties implements ChartPropertiesable {
    private ChartPenStyle gaugeBarPen = new ChartPenStyle();
    private ChartPenStyle contourPen = new ChartPenStyle();
    private float barGap;
    private int barStyle;
    private float barWidth;
    private ChartFillPattern[] comparativeMeasureColorList = new ChartFillPattern[0];
    private int comparativeMeasureWidth;
    private boolean contour;
    private boolean cutBubble;
    private int depth;
    private int depthDirection;
    private int donutWidth;
    private double gaugeAlertValueMax;
    private double gaugeAlertValueMin;
    private int gaugeBarLayout;
    private boolean gaugeDialCurveIsFill;
    private int gaugeDialCurveStyle;
    private int gaugeDialLineArrowStyle;
    private int gaugeDialLineStyle;
    private int gaugeDialOuterInnerGap;
    private int gaugeDialStartAngle;
    private int gaugeDialStopAngle;
    private double gaugeErrorValueMax;
    private double gaugeErrorValueMin;
    private double gaugeNormalValueMax;
    private double gaugeNormalValueMin;
    private int horizonalMargin;
    private int lineNodeHeight;
    private int lineNodeStyle;
    private int lineNodeWidth;
    private int lineThickness;
    private double pieExplodeDistance;
    private int pieGap;
    private ChartFillPattern[] qualitativeRangesColorList = new ChartFillPattern[0];
    private int qualitativeRangesWidth;
    private int radarArrowStyle;
    private float radarFillTransparence;
    private boolean radarIsFill;
    private boolean radarIsShowColumnName;
    private float radiusRange;
    private boolean showPieName;
    private int specialFeatureMeasureWidth;
    private Color stockDownBarColor;
    private Color stockLineColor;
    private Color stockUpBarColor;
    private boolean use3DEffect;
    private boolean useDepth;
    private boolean useDropline;
    private int valueLabelType;
    private boolean varyColorbyValues;
    private int verticalMargin;
    private ChartFillPattern[] guagePatterns = new ChartFillPattern[3];
    private boolean suppressZeroLabel;
    private ChartFillPattern[] areaPatternList = new ChartFillPattern[0];
    private String lineStyleList;

    public void setBarGap(float barGap) {
        this.barGap = barGap;
    }

    public void setBarStyle(int barStyle) {
        this.barStyle = barStyle;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setComparativeMeasureColorList(ChartFillPattern[] comparativeMeasureColorList) {
        this.comparativeMeasureColorList = comparativeMeasureColorList;
    }

    public void setComparativeMeasureWidth(int comparativeMeasureWidth) {
        this.comparativeMeasureWidth = comparativeMeasureWidth;
    }

    public void setContour(boolean contour) {
        this.contour = contour;
    }

    public void setCutBubble(boolean cutBubble) {
        this.cutBubble = cutBubble;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setDepthDirection(int depthDirection) {
        this.depthDirection = depthDirection;
    }

    public void setDonutWidth(int donutWidth) {
        this.donutWidth = donutWidth;
    }

    public void setGaugeAlertValueMax(double gaugeAlertValueMax) {
        this.gaugeAlertValueMax = gaugeAlertValueMax;
    }

    public void setGaugeAlertValueMin(double gaugeAlertValueMin) {
        this.gaugeAlertValueMin = gaugeAlertValueMin;
    }

    public void setGaugeBarLayout(int gaugeBarLayout) {
        this.gaugeBarLayout = gaugeBarLayout;
    }

    public void setGaugeDialCurveIsFill(boolean gaugeDialCurveIsFill) {
        this.gaugeDialCurveIsFill = gaugeDialCurveIsFill;
    }

    public void setGaugeDialCurveStyle(int gaugeDialCurveStyle) {
        this.gaugeDialCurveStyle = gaugeDialCurveStyle;
    }

    public void setGaugeDialLineArrowStyle(int gaugeDialLineArrowStyle) {
        this.gaugeDialLineArrowStyle = gaugeDialLineArrowStyle;
    }

    public void setGaugeDialLineStyle(int gaugeDialLineStyle) {
        this.gaugeDialLineStyle = gaugeDialLineStyle;
    }

    public void setGaugeDialOuterInnerGap(int gaugeDialOuterInnerGap) {
        this.gaugeDialOuterInnerGap = gaugeDialOuterInnerGap;
    }

    public void setGaugeDialStartAngle(int gaugeDialStartAngle) {
        this.gaugeDialStartAngle = gaugeDialStartAngle;
    }

    public void setGaugeDialStopAngle(int gaugeDialStopAngle) {
        this.gaugeDialStopAngle = gaugeDialStopAngle;
    }

    public void setGaugeErrorValueMax(double gaugeErrorValueMax) {
        this.gaugeErrorValueMax = gaugeErrorValueMax;
    }

    public void setGaugeErrorValueMin(double gaugeErrorValueMin) {
        this.gaugeErrorValueMin = gaugeErrorValueMin;
    }

    public void setGaugeNormalValueMax(double gaugeNormalValueMax) {
        this.gaugeNormalValueMax = gaugeNormalValueMax;
    }

    public void setGaugeNormalValueMin(double gaugeNormalValueMin) {
        this.gaugeNormalValueMin = gaugeNormalValueMin;
    }

    public void setHorizonalMargin(int horizonalMargin) {
        this.horizonalMargin = horizonalMargin;
    }

    public void setLineNodeHeight(int lineNodeHeight) {
        this.lineNodeHeight = lineNodeHeight;
    }

    public void setLineNodeStyle(int lineNodeStyle) {
        this.lineNodeStyle = lineNodeStyle;
    }

    public void setLineNodeWidth(int lineNodeWidth) {
        this.lineNodeWidth = lineNodeWidth;
    }

    public void setLineThickness(int lineThickness) {
        this.lineThickness = lineThickness;
    }

    public void setPieExplodeDistance(double pieExplodeDistance) {
        this.pieExplodeDistance = pieExplodeDistance;
    }

    public void setPieGap(int pieGap) {
        this.pieGap = pieGap;
    }

    public void setQualitativeRangesColorList(ChartFillPattern[] qualitativeRangesColorList) {
        this.qualitativeRangesColorList = qualitativeRangesColorList;
    }

    public void setQualitativeRangesWidth(int qualitativeRangesWidth) {
        this.qualitativeRangesWidth = qualitativeRangesWidth;
    }

    public void setRadarArrowStyle(int radarArrowStyle) {
        this.radarArrowStyle = radarArrowStyle;
    }

    public void setRadarFillTransparence(float radarFillTransparence) {
        this.radarFillTransparence = radarFillTransparence;
    }

    public void setRadarIsFill(boolean radarIsFill) {
        this.radarIsFill = radarIsFill;
    }

    public void setRadarIsShowColumnName(boolean radarIsShowColumnName) {
        this.radarIsShowColumnName = radarIsShowColumnName;
    }

    public void setRadiusRange(float radiusRange) {
        this.radiusRange = radiusRange;
    }

    public void setShowPieName(boolean showPieName) {
        this.showPieName = showPieName;
    }

    public void setSpecialFeatureMeasureWidth(int specialFeatureMeasureWidth) {
        this.specialFeatureMeasureWidth = specialFeatureMeasureWidth;
    }

    public void setStockDownBarColor(Color stockDownBarColor) {
        this.stockDownBarColor = stockDownBarColor;
    }

    public void setStockLineColor(Color stockLineColor) {
        this.stockLineColor = stockLineColor;
    }

    public void setStockUpBarColor(Color stockUpBarColor) {
        this.stockUpBarColor = stockUpBarColor;
    }

    public void setUse3DEffect(boolean use3DEffect) {
        this.use3DEffect = use3DEffect;
    }

    public void setUseDepth(boolean useDepth) {
        this.useDepth = useDepth;
    }

    public void setUseDropline(boolean useDropline) {
        this.useDropline = useDropline;
    }

    public void setValueLabelType(int valueLabelType) {
        this.valueLabelType = valueLabelType;
    }

    public void setVaryColorbyValues(boolean varyColorbyValues) {
        this.varyColorbyValues = varyColorbyValues;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public float getBarGap() {
        return barGap;
    }

    public int getBarStyle() {
        return barStyle;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public ChartFillPattern[] getComparativeMeasureColorList() {
        return comparativeMeasureColorList;
    }

    public int getComparativeMeasureWidth() {
        return comparativeMeasureWidth;
    }

    public ChartPenStyle getContourPen() {
        return contourPen;
    }

    public boolean getCutBubble() {
        return cutBubble;
    }

    public int getDepth() {
        return depth;
    }

    public int getDepthDirection() {
        return depthDirection;
    }

    public int getDonutWidth() {
        return donutWidth;
    }

    public double getGaugeAlertValueMax() {
        return gaugeAlertValueMax;
    }

    public double getGaugeAlertValueMin() {
        return gaugeAlertValueMin;
    }

    public int getGaugeBarLayout() {
        return gaugeBarLayout;
    }

    public ChartPenStyle getGaugeBarPen() {
        return gaugeBarPen;
    }

    public int getGaugeDialCurveStyle() {
        return gaugeDialCurveStyle;
    }

    public int getGaugeDialLineArrowStyle() {
        return gaugeDialLineArrowStyle;
    }

    public int getGaugeDialLineStyle() {
        return gaugeDialLineStyle;
    }

    public int getGaugeDialOuterInnerGap() {
        return gaugeDialOuterInnerGap;
    }

    public int getGaugeDialStartAngle() {
        return gaugeDialStartAngle;
    }

    public int getGaugeDialStopAngle() {
        return gaugeDialStopAngle;
    }

    public double getGaugeErrorValueMax() {
        return gaugeErrorValueMax;
    }

    public double getGaugeErrorValueMin() {
        return gaugeErrorValueMin;
    }

    public double getGaugeNormalValueMax() {
        return gaugeNormalValueMax;
    }

    public double getGaugeNormalValueMin() {
        return gaugeNormalValueMin;
    }

    public ChartFillPattern[] getGuagePatterns() {
        return guagePatterns;
    }

    public int getHorizonalMargin() {
        return horizonalMargin;
    }

    public int getLineNodeStyle() {
        return lineNodeStyle;
    }

    public int getLineThickness() {
        return lineThickness;
    }

    public double getPieExplodeDistance() {
        return pieExplodeDistance;
    }

    public int getPieGap() {
        return pieGap;
    }

    public ChartFillPattern[] getQualitativeRangesColorList() {
        return qualitativeRangesColorList;
    }

    public int getQualitativeRangesWidth() {
        return qualitativeRangesWidth;
    }

    public int getRadarArrowStyle() {
        return radarArrowStyle;
    }

    public float getRadarFillTransparence() {
        return radarFillTransparence;
    }

    public float getRadiusRange() {
        return radiusRange;
    }

    public int getSpecialFeatureMeasureWidth() {
        return specialFeatureMeasureWidth;
    }

    public Color getStockDownBarColor() {
        return stockDownBarColor;
    }

    public Color getStockLineColor() {
        return stockLineColor;
    }

    public Color getStockUpBarColor() {
        return stockUpBarColor;
    }

    public int getValueLabelType() {
        return valueLabelType;
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    public boolean isGaugeDialCurveIsFill() {
        return gaugeDialCurveIsFill;
    }

    public boolean isRadarIsFill() {
        return radarIsFill;
    }

    public boolean isRadarIsShowColumnName() {
        return radarIsShowColumnName;
    }

    public boolean isShowPieName() {
        return showPieName;
    }

    public boolean isUse3DEffect() {
        return use3DEffect;
    }

    public boolean isUseDropline() {
        return useDropline;
    }

    public boolean isVaryColorbyValues() {
        return varyColorbyValues;
    }

    public void setGuagePatterns(ChartFillPattern pattern1, ChartFillPattern pattern2, ChartFillPattern pattern3) {
        guagePatterns = new ChartFillPattern[] {pattern1, pattern2, pattern3};
    }

    public void setSuppressZeroLabel(boolean suppressZeroLabel) {
        this.suppressZeroLabel = suppressZeroLabel;
    }

    public void setAreaPatternList(ChartFillPattern[] areaPatternList) {
        this.areaPatternList = areaPatternList;
    }

    public void setLineStyleList(String lineStyleList) {
        this.lineStyleList = lineStyleList;
    }

    public boolean isSuppressZeroLabel() {
        return suppressZeroLabel;
    }

    public boolean isContour() {
        return contour;
    }

    public int getLineNodeWidth() {
        return lineNodeWidth;
    }

    public int getLineNodeHeight() {
        return lineNodeHeight;
    }
}
