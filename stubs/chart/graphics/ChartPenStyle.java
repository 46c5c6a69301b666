// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Arrays;

public class ChartPenStyle implements java.io.Serializable {
    private ChartColorPattern penColor = new ChartColorPattern();
    private int dashPattern;
    private int endCaps;
    private int lineJoints;
    private boolean outlined;
    private float penWidth;
    private int jointRadiusUnit;
    private boolean variabledDash;
    private boolean isChangedPenColorByFml;
    private boolean isChangedTransparencyByFml;
    private String penColorFml;
    private String transparencyFml;

    public ChartPenStyle() {
    }

    public ChartPenStyle(float penWidth) {
        this.penWidth = penWidth;
    }

    public ChartPenStyle(int dashPattern) {
        this.dashPattern = dashPattern;
    }

    public ChartPenStyle(String dashName) {
        this.dashPattern = getBuiltinDashPattern(dashName);
    }

    public ChartPenStyle(ChartColorPattern penColor) {
        this.penColor = penColor;
    }

    public void setDashPattern(int dashPattern) {
        this.dashPattern = dashPattern;
    }

    public void setEndCaps(int endCaps) {
        this.endCaps = endCaps;
    }

    public void setLineJoints(int lineJoints) {
        this.lineJoints = lineJoints;
    }

    /** By dash pattern code; the last, "None", draws no line. */
    private static final String[] DASH_NAMES = {"Solid", "Dash", "Dot", "Dash Dot", "None"};
    private static final float[][] DASHES = {null, {6, 4}, {1, 3}, {6, 3, 1, 3}};
    /** By code, the java.awt.BasicStroke caps and joins; the fourth join is the rounded corner. */
    private static final String[] CAP_NAMES = {"Butt", "Round", "Square"};
    private static final String[] JOINT_NAMES = {"Miter", "Round", "Bevel", "Rounded Corner"};

    /**
     * The stroke of this pen, or null for the pattern that draws no line.
     */
    public BasicStroke createStroke() {
        if (dashPattern < 0 || dashPattern >= DASHES.length)
            return null;
        int join = lineJoints == 3 ? BasicStroke.JOIN_ROUND : lineJoints;
        return new BasicStroke(penWidth, endCaps, join, 10f, DASHES[dashPattern], 0f);
    }

    public void draw(Graphics2D g2, GeneralPath path) {
    }

    public static String[] getBuiltinDashNames() {
        return DASH_NAMES;
    }

    public static int getBuiltinDashPattern(String builtinDashName) {
        return Arrays.asList(DASH_NAMES).indexOf(builtinDashName);
    }

    public static int getBuiltinPenCap(String builtinPenCapName) {
        return Arrays.asList(CAP_NAMES).indexOf(builtinPenCapName);
    }

    public static String[] getBuiltinPenCapNames() {
        return CAP_NAMES;
    }

    public static int getBuiltinPenJoint(String builtinPenJointName) {
        return Arrays.asList(JOINT_NAMES).indexOf(builtinPenJointName);
    }

    public static String[] getBuiltinPenJointNames() {
        return JOINT_NAMES;
    }

    public int getDashPattern() {
        return dashPattern;
    }

    public boolean getIsChangedPenColorByFml() {
        return isChangedPenColorByFml;
    }

    public boolean getIsChangedTransparencyByFml() {
        return isChangedTransparencyByFml;
    }

    public ChartColorPattern getPenColor() {
        return penColor;
    }

    public String getPenColorFml() {
        return penColorFml;
    }

    public float getPenWidth() {
        return penWidth;
    }

    public String getTransparencyFml() {
        return transparencyFml;
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public void setJointRadiusUnit(int jointRadiusUnit) {
        this.jointRadiusUnit = jointRadiusUnit;
    }

    public void setVariabledDash(boolean variabledDash) {
        this.variabledDash = variabledDash;
    }

    public void setPenWidth(float penWidth) {
        this.penWidth = penWidth;
    }

    public int getEndCaps() {
        return endCaps;
    }

    public int getLineJoints() {
        return lineJoints;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public boolean isVariabledDash() {
        return variabledDash;
    }

    public int getJointRadiusPixel() {
        return 0;
    }

    public void setIsChangedPenColorByFml(boolean isChangedPenColorByFml) {
        this.isChangedPenColorByFml = isChangedPenColorByFml;
    }

    public void setIsChangedTransparencyByFml(boolean isChangedTransparencyByFml) {
        this.isChangedTransparencyByFml = isChangedTransparencyByFml;
    }

    public void setPenColorFml(String penColorFml) {
        this.penColorFml = penColorFml;
    }

    public void setTransparencyFml(String transparencyFml) {
        this.transparencyFml = transparencyFml;
    }

    public void setPenColor(ChartColorPattern penColor) {
        this.penColor = penColor;
    }
}
