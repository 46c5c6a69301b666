// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import chart.graphics.ChartBackground;
import chart.graphics.ChartIcon;
import chart.graphics.ChartTextStyle;

public class ChartLabelProperties implements ChartPropertiesable {
    private ChartTextStyle textStyle = new ChartTextStyle();
    private ChartBackground background = new ChartBackground();
    private float bottomMargin;
    private ChartIcon icon = new ChartIcon();
    private int iconAlignment;
    private int iconTextGap;
    private float leftMargin;
    private float rightMargin;
    private String text;
    private int textAlignment;
    private float topMargin;

    public void setBackground(ChartBackground background) {
        this.background = background;
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setIcon(ChartIcon icon) {
        this.icon = icon;
    }

    public void setIconAlignment(int iconAlignment) {
        this.iconAlignment = iconAlignment;
    }

    public void setIconTextGap(int iconTextGap) {
        this.iconTextGap = iconTextGap;
    }

    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public ChartBackground getBackground() {
        return background;
    }

    public ChartIcon getIcon() {
        return icon;
    }

    public int getIconAlignment() {
        return iconAlignment;
    }

    public int getIconTextGap() {
        return iconTextGap;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public String getText() {
        return text;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public ChartTextStyle getTextStyle() {
        return textStyle;
    }

    public float getTopMargin() {
        return topMargin;
    }
}
