// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Arrays;

public class ChartIcon implements java.io.Serializable {
    /** By icon style; style 9, past them, is no icon. */
    public static final String[] BUILTINICON = {"Icon 1", "Icon 2", "Icon 3", "Icon 4", "Icon 5", "Icon 6",
        "Icon 7", "Icon 8", "Icon 9"};

    private ChartFillPattern color = new ChartFillPattern();
    private int iconStyle;
    private String iconFileName;
    private int iconWidth;
    private int iconHeight;
    private ChartPenStyle pen = new ChartPenStyle();
    private int iconType;

    public ChartIcon() {
    }

    public ChartIcon(int iconStyle) {
        this.iconStyle = iconStyle;
    }

    public static ChartIcon getBuiltinIcon(String name) {
        return new ChartIcon(Arrays.asList(BUILTINICON).indexOf(name));
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void paintIcon(Graphics g, int x, int y) {
    }

    public void paintIcon(Graphics2D g, int x, int y) {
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

    public ChartFillPattern getColor() {
        return color;
    }

    public void setColor(ChartFillPattern color) {
        this.color = color;
    }

    public int getIconStyle() {
        return iconStyle;
    }
}
