// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

import java.awt.Graphics2D;
import java.awt.Graphics;

public class ChartIcon {
    public static final String[] BUILTINICON = new String[0];

    private int iconStyle;
    private String iconFileName;
    private int iconWidth;
    private int iconHeight;
    private ChartPenStyle pen;
    private int iconType;

    public ChartIcon() {
    }

    public ChartIcon(int iconStyle) {
        this.iconStyle = iconStyle;
    }

    public ChartIcon getBuiltinIcon(String name) {
        return null;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void paintIcon(Graphics g, int c, int iconRectangle) {
    }

    public void paintIcon(Graphics2D g, int c, int iconRectangle) {
    }

    public void setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setPen(ChartPenStyle pen) {
        this.pen = pen;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public ChartPenStyle getPen() {
        return pen;
    }

    public ChartColorPattern getColor() {
        return null;
    }

    public int getIconStyle() {
        return iconStyle;
    }
}
