// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import chart.graphics.ChartBackground;
import chart.graphics.ChartTextStyle;
import java.util.Vector;

public class ChartCoordinatePaperProperties implements ChartPropertiesable {
    private ChartTextStyle hintTextStyle = new ChartTextStyle();
    private ChartGraphProperties graphProperties = new ChartGraphProperties();
    private ChartBackground background = new ChartBackground();
    private boolean showAxisX;
    private boolean showAxisY;
    private boolean showAxisY2;
    private boolean showAxisZ;
    private float angleX;
    private float angleY;
    private float angleZ;
    private ChartAxisProperties axisXProperties = new ChartAxisProperties();
    private ChartNumericAxisProperties axisY2Properties = new ChartNumericAxisProperties();
    private ChartNumericAxisProperties axisYProperties = new ChartNumericAxisProperties();
    private ChartAxisProperties axisZProperties = new ChartAxisProperties();
    private int bottomMargin;
    private ChartWallProperties floorProperties = new ChartWallProperties();
    private int leftMargin;
    private int rightMargin;
    private float[] rotationMatrix = new float[0];
    /** The paper's scales, 1 for its own size. */
    private float scaleX = 1;
    private float scaleY = 1;
    private float scaleZ = 1;
    private boolean showFloor;
    private boolean showWall;
    private int topMargin;
    private int[] valueLabelPositionList = new int[0];
    private Vector valueMessage = new Vector();
    private ChartWallProperties wallProperties = new ChartWallProperties();
    private Vector valueMessages = new Vector();
    private boolean canUseDepth;

    public void setAngleX(float angleX) {
        this.angleX = angleX;
    }

    public void setAngleX(int angleX) {
        this.angleX = angleX;
    }

    public void setAngleX(long angleX) {
        this.angleX = angleX;
    }

    public void setAngleY(float angleY) {
        this.angleY = angleY;
    }

    public void setAngleY(int angleY) {
        this.angleY = angleY;
    }

    public void setAngleY(long angleY) {
        this.angleY = angleY;
    }

    public void setAngleZ(float angleZ) {
        this.angleZ = angleZ;
    }

    public void setAngleZ(int angleZ) {
        this.angleZ = angleZ;
    }

    public void setAngleZ(long angleZ) {
        this.angleZ = angleZ;
    }

    public void setAxisXProperties(ChartAxisProperties axisXProperties) {
        this.axisXProperties = axisXProperties;
    }

    public void setAxisXProperties(ChartNumericAxisProperties axisXProperties) {
        this.axisXProperties = axisXProperties;
    }

    public void setAxisY2Properties(ChartNumericAxisProperties axisY2Properties) {
        this.axisY2Properties = axisY2Properties;
    }

    public void setAxisYProperties(ChartNumericAxisProperties axisYProperties) {
        this.axisYProperties = axisYProperties;
    }

    public void setAxisZProperties(ChartAxisProperties axisZProperties) {
        this.axisZProperties = axisZProperties;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setFloorProperties(ChartWallProperties floorProperties) {
        this.floorProperties = floorProperties;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setRotationMatrix(float[] rotationMatrix) {
        this.rotationMatrix = rotationMatrix;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setScaleZ(float scaleZ) {
        this.scaleZ = scaleZ;
    }

    public void setShowFloor(boolean showFloor) {
        this.showFloor = showFloor;
    }

    public void setShowWall(boolean showWall) {
        this.showWall = showWall;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setValueLabelPositionList(int[] valueLabelPositionList) {
        this.valueLabelPositionList = valueLabelPositionList;
    }

    public void setValueMessage(Vector valueMessage) {
        this.valueMessage = valueMessage;
    }

    public void setWallProperties(ChartWallProperties wallProperties) {
        this.wallProperties = wallProperties;
    }

    public float getAngleX() {
        return angleX;
    }

    public float getAngleY() {
        return angleY;
    }

    public float getAngleZ() {
        return angleZ;
    }

    public ChartAxisProperties getAxisXProperties() {
        return axisXProperties;
    }

    public ChartNumericAxisProperties getAxisY2Properties() {
        return axisY2Properties;
    }

    public ChartNumericAxisProperties getAxisYProperties() {
        return axisYProperties;
    }

    public ChartAxisProperties getAxisZProperties() {
        return axisZProperties;
    }

    public ChartBackground getBackground() {
        return background;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public ChartGraphProperties getGraphProperties() {
        return graphProperties;
    }

    public ChartTextStyle getHintTextStyle() {
        return hintTextStyle;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleZ() {
        return scaleZ;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int[] getValueLabelPositionList() {
        return valueLabelPositionList;
    }

    public Vector getValueMessages() {
        return valueMessages;
    }

    public boolean isCanUseDepth() {
        return canUseDepth;
    }

    public boolean isShowFloor() {
        return showFloor;
    }

    public boolean isShowWall() {
        return showWall;
    }

    public boolean isShowAxisX() {
        return showAxisX;
    }

    public void setShowAxisX(boolean showAxisX) {
        this.showAxisX = showAxisX;
    }

    public boolean isShowAxisY() {
        return showAxisY;
    }

    public void setShowAxisY(boolean showAxisY) {
        this.showAxisY = showAxisY;
    }

    public boolean isShowAxisY2() {
        return showAxisY2;
    }

    public void setShowAxisY2(boolean showAxisY2) {
        this.showAxisY2 = showAxisY2;
    }

    public boolean isShowAxisZ() {
        return showAxisZ;
    }

    public void setShowAxisZ(boolean showAxisZ) {
        this.showAxisZ = showAxisZ;
    }

    public void setCanUseDepth(boolean canUseDepth) {
        this.canUseDepth = canUseDepth;
    }

    public float[] getRotationMatrix() {
        return rotationMatrix;
    }
}
