// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class ChartTextStyle implements java.io.Serializable {
    private String fontName;
    private int fontStyle;
    private double rotation;
    private float shearing;
    private int strikethrough;
    private int underline;
    private int fontSize;
    private ChartFillPattern fontColor = new ChartFillPattern();

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public void setShearing(float shearing) {
        this.shearing = shearing;
    }

    public void setStrikethrough(int strikethrough) {
        this.strikethrough = strikethrough;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public void drawText(Graphics2D g2, String str, float x, float y) {
    }

    /** By style code, the java.awt.Font styles. */
    public static String[] getBuiltinFontStyles() {
        return new String[] {"Plain", "Bold", "Italic", "Bold Italic"};
    }

    public static String[] getBuiltinStrikethrough() {
        return new String[] {"None", "Single"};
    }

    public static String[] getBuiltinUnderlines() {
        return new String[] {"None", "Single"};
    }

    /** The bounds of the text in the style's font, from its baseline point. */
    public Rectangle2D getDimension(Graphics2D g2, String name) {
        return getFont().getStringBounds(name, g2.getFontRenderContext());
    }

    public Font getFont() {
        return new Font(fontName, fontStyle, fontSize);
    }

    public ChartFillPattern getFontColor() {
        return fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public double getRotation() {
        return rotation;
    }

    public float getShearing() {
        return shearing;
    }

    public int getStrikethrough() {
        return strikethrough;
    }

    public int getUnderline() {
        return underline;
    }

    public boolean isEmbossed() {
        return false;
    }

    public boolean isEngraved() {
        return false;
    }

    public boolean isOutlined() {
        return false;
    }

    public boolean isShadowed() {
        return false;
    }

    public boolean isSubscript() {
        return false;
    }

    public boolean isSuperscript() {
        return false;
    }

    public void toggleEmbossed() {
    }

    public void toggleEngraved() {
    }

    public void toggleOutlined() {
    }

    public void toggleShadowed() {
    }

    public void toggleSubscript() {
    }

    public void toggleSuperscript() {
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontColor(ChartFillPattern fontColor) {
        this.fontColor = fontColor;
    }
}
