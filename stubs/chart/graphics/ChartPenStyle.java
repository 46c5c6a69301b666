// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class ChartPenStyle {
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

    public BasicStroke createStroke() {
        return null;
    }

    public void draw(Graphics2D g2, GeneralPath path) {
    }

    public static String[] getBuiltinDashNames() {
        return new String[0];
    }

    public static int getBuiltinDashPattern(String builtinDashName) {
        return 0;
    }

    public static int getBuiltinPenCap(String builtinPenCapName) {
        return 0;
    }

    public static String[] getBuiltinPenCapNames() {
        return new String[0];
    }

    public static int getBuiltinPenJoint(String builtinPenJointName) {
        return 0;
    }

    public static String[] getBuiltinPenJointNames() {
        return new String[0];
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
