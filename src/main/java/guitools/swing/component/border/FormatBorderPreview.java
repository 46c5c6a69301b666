/*
 * Shows a preview of a formatted border: margin marks, grey sample text and up to four styled
 * border lines around it. Per-side line settings live in borderInfos and per-side visibility lives
 * in draw, both indexed top, bottom, left, right; setters that take index 4 apply to all sides.
 * paintComponent paints in layers: the optional corner marks, selection frame and custom sample
 * first, then the text, and the border lines last so they lie over the text. The static drawLine
 * and getStroke are also called from other classes to draw a line in one of the numbered styles.
 */
package guitools.swing.component.border;

import com.mirevo.designer.jec.ecomponents.EComponentConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import util.RenderToolkit;

public class FormatBorderPreview extends JPanel implements EComponentConstants {
    private static final long serialVersionUID = 9165038131927933906L;

    /**
     * Font of the sample text; its ascent sets the row height.
     */
    private Font prevFont = new Font("Monospaced", Font.PLAIN, 6);
    /**
     * One unit of sample text; each row repeats it until the row's right limit.
     */
    private static String measureText = "m";
    /**
     * Distance in pixels from each panel edge to the border lines and marks; changing it through
     * setMagin does not repaint.
     */
    private int margin = 20;
    /**
     * Turns on the corner and centre marks and the indented gap in the sample text.
     */
    private boolean showPuad = true;
    private boolean selected = false;
    private boolean custom = false;

    // index 0 = top, 1 = bottom, 2 = left, 3 = right; 4 addresses all sides
    private BorderLineInfo borderInfos[] = new BorderLineInfo[4];
    /**
     * Replaced by the array passed to the constructor, which is kept rather than copied, so later
     * changes to that array by the caller show in the preview.
     */
    private boolean[] draw = new boolean[4];

    public FormatBorderPreview() {
        this(new boolean[4]);
    }

    public FormatBorderPreview(boolean[] borders) {
        // Every side starts as a black line of thickness 1 in style 1, which getStroke draws
        // solid; whether each side shows comes from borders.
        BorderLineInfo inf = new BorderLineInfo(Color.black, 1.0f, 1);
        this.setBorderInfo(4, inf);
        setBackground(Color.white);
        setForeground(Color.black);
        setOpaque(true);
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.lightGray, Color.black, Color.gray));
        draw = borders;
    }

    public void setMagin(int m) {
        margin = m;
    }

    public int getMargin() {
        return margin;
    }

    public void setSelect(boolean b) {
        selected = b;
        repaint();
    }

    public boolean getSelect() {
        return selected;
    }

    public void setPrevFont(Font font1) {
        prevFont = font1;
    }

    public void setShowPuad(boolean b) {
        showPuad = b;
        repaint();
    }

    /**
     * Index 4 sets all four sides; any other index outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setShowBorder(int index, boolean b) {
        if (index == 4) {
            for (int i = 0; i < 4; i++) {
                draw[i] = b;
            }
        } else {
            draw[index] = b;
        }
        repaint();
    }

    public void setCustom(boolean b) {
        custom = b;
        repaint();
    }

    public boolean getShowBorder(int index) {
        return draw[index];
    }

    public void setBorderInfo(int index, BorderLineInfo inf) {
        BorderLineInfo inf2 = new BorderLineInfo(inf.getColor(), inf.getThic(), inf.getStyle(), inf.getFormuColor());

        // Each side gets its own copy, so a later edit through getBorderInfo(i) affects only that
        // side. When a single side is set, the other sides keep their own thickness and style, but
        // the colour and getFormuColor value are copied onto every side that already exists.
        if (index == 4) {
            for (int i = 0; i < 4; i++) {
                this.borderInfos[i] = new BorderLineInfo(inf.getColor(), inf.getThic(), inf.getStyle(), inf.getFormuColor());
            }
        } else {
            borderInfos[index] = inf2;
            for (int i = 0; i < 4; i++) {
                if (i != index && borderInfos[i] != null) {
                    borderInfos[i].setColor(inf.getColor());
                    borderInfos[i].setFormuColor(inf.getFormuColor());
                }
            }
        }
        repaint();
    }

    /**
     * Gives every existing side the new colour while keeping its thickness and style; no repaint
     * happens here.
     */
    public void setBorderInfoColor(Color c) {
        for (int i = 0; i < 4; i++) {
            if (borderInfos[i] != null) {
                borderInfos[i] = new BorderLineInfo(c, borderInfos[i].getThic(), borderInfos[i].getStyle());
            }
        }
    }

    /**
     * Works like the Color overload but also takes the getFormuColor value from inf.
     */
    public void setBorderInfoColor(BorderLineInfo inf) {
        for (int i = 0; i < 4; i++) {
            if (borderInfos[i] != null) {
                borderInfos[i] = new BorderLineInfo(inf.getColor(), borderInfos[i].getThic(), borderInfos[i].getStyle(), inf.getFormuColor());
            }
        }
    }

    public BorderLineInfo getBorderInfo(int index) {
        return borderInfos[index];
    }

    /**
     * Returns the internal array itself, so changes to its elements show in the preview on the
     * next paint.
     */
    public BorderLineInfo[] getBorderInfo() {
        return borderInfos;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (showPuad) {
            drawCorners(g);
        }

        if (selected) {
            drawFrame(g);
        }
        if (custom) {
            drawCustom(g);
        }

        drawSampleText(g);
        drawBorderLines(g);
    }

    /**
     * Draws the selection frame halfway between the panel edge and the border lines; with margin
     * 20 it runs 10 pixels from each edge, 2 pixels wide, in dark blue.
     */
    private void drawFrame(Graphics g) {
        Color color = new Color(0, 45, 98);
        int m = this.margin / 2;

        RenderToolkit.drawLine(g, m, m, getWidth() - m, m, color, 2, 1); // TOP
        RenderToolkit.drawLine(g, m, m, m, getHeight() - m, color, 2, 1); // LEFT
        RenderToolkit.drawLine(g, m, getHeight() - m, getWidth() - m, getHeight() - m, color, 2, 1); // BOTTOM
        RenderToolkit.drawLine(g, getWidth() - m, m, getWidth() - m, getHeight() - m, color, 2, 1); // RIGHT
    }

    /**
     * A side is drawn only when its draw flag is set and its style is not 0. Lines sit at margin +
     * 1 from each edge, so with margin 20 on a panel 200 wide the top line runs from x 21 to 179.
     */
    private void drawBorderLines(Graphics g) {
        g.setColor(Color.black);
        int m = this.margin  + 1;

        BorderLineInfo actuallyTopLine = this.borderInfos[0];
        if (draw[0] && actuallyTopLine.getStyle() != 0) {
            RenderToolkit.drawLine(g, m, m, getWidth() - m, m, actuallyTopLine.getColor(), actuallyTopLine.getThic(), actuallyTopLine.getStyle()); // TOP
        }

        BorderLineInfo actuallyLeftLine = this.borderInfos[2];
        if (draw[2] && actuallyLeftLine.getStyle() != 0) {
            RenderToolkit.drawLine(g, m, m, m, getHeight() - m, actuallyLeftLine.getColor(), actuallyLeftLine.getThic(), actuallyLeftLine.getStyle()); // LEFT
        }

        BorderLineInfo actuallyBottomLine = this.borderInfos[1];
        if (draw[1] && actuallyBottomLine.getStyle() != 0) {
            RenderToolkit.drawLine(g, m, getHeight() - m, getWidth() - m, getHeight() - m, actuallyBottomLine.getColor(), actuallyBottomLine.getThic(), actuallyBottomLine.getStyle()); // BOTTOM
        }

        BorderLineInfo actuallyRightLine = this.borderInfos[3];
        if (draw[3] && actuallyRightLine.getStyle() != 0) {
            RenderToolkit.drawLine(g, getWidth() - m, m, getWidth() - m, getHeight() - m, actuallyRightLine.getColor(), actuallyRightLine.getThic(), actuallyRightLine.getStyle()); // RIGHT
        }
    }

    /**
     * Marks the four corners of the margin rectangle with dotted dark grey L shapes 7 pixels long
     * that point outward, plus short marks at the top and bottom centres. With margin 20 the
     * top-left mark runs from (13,20) to (20,20) and from (20,13) to (20,20).
     */
    private void drawCorners(Graphics g) {
        Color lightGray1 = Color.darkGray;
        int m = margin;
        int offset = 7;
        int thickness = 1;
        int style = 2;
        float thic = thickness;

        // corners
        drawLine(g, m-offset, m, m, m, lightGray1, thic, style); // TOP LEFT
        drawLine(g, m, m-offset, m, m, lightGray1, thic, style);
        
        drawLine(g, getWidth() - m + offset, m, getWidth() - m, m, lightGray1, thic, style); // TOP RIGHT
        drawLine(g, getWidth() - m, m-offset, getWidth() - m, m, lightGray1, thic, style);
        
        drawLine(g, m-offset, getHeight() - m, m, getHeight() - m, lightGray1, thic, style); // BOTTOM LEFT
        drawLine(g, m, getHeight() - m + offset, m, getHeight() - m, lightGray1, thic, style);
        
        drawLine(g, getWidth() - m + offset, getHeight() - m, getWidth() - m, getHeight() - m, lightGray1, thic, style); // BOTTOM RIGHT
        drawLine(g, getWidth() - m, getHeight() - m + offset, getWidth() - m, getHeight() - m, lightGray1, thic, style);
        
        // centers
        int x = getWidth() / 2;
        int y = m;
        // offset/2 is 3, so each centre tick runs from 3 left of the midpoint to 4 right of it, 7
        // pixels like the corner marks.
        drawLine(g, x -offset/2, y, x + offset/2 + 1, y, lightGray1, thic, style); // TOP
        drawLine(g, x, y - offset, x, y, lightGray1, thic, style);
        
        y = getHeight() - m;
        drawLine(g, x -offset/2, y, x + offset/2 + 1, y, lightGray1, thic, style); // BOTTOM
        drawLine(g, x, y + offset, x, y, lightGray1, thic, style);

    }

    /**
     * Fills the area inside the border lines with rows of grey text laid out like paragraphs. The
     * first row starts 15 pixels in. The row count is the free height divided by the font ascent,
     * with a minimum of 1. Rows lines-1 and (lines-3)/2 stop 15 pixels short.
     */
    private void drawSampleText(Graphics g) {
        g.setFont(prevFont);

        FontMetrics fm = g.getFontMetrics();
        int h = fm.getAscent();
        // Baseline of the first row: one ascent below the top margin plus the top border's share.
        float tmpx, tmpy = margin + borderThickness(0) + h;
        float xbase = margin + borderThickness(2);

        // The absolute x at which each row must end, not a width.
        float w = getWidth() - margin - borderThickness(3);
        int lines = (int) ((getHeight() - 2 * margin - borderThickness(0) - borderThickness(1)) / h);
        lines = Math.max(lines, 1);

        g.setColor(Color.lightGray);
        
        drawRepeatedText(g, xbase + 15, tmpy, w, fm);
        tmpy += h;
        for (int i = 0; i < lines; i++) {
        	tmpx = margin + borderThickness(2);
        	float rightMargin = w;
        	
        	if (i == lines -1 || i == (lines -3) / 2) {
        		rightMargin = Math.max(w - 15, 5);
        	}
        	
        	if (i == (lines -3) / 2 + 1 && showPuad) {
                tmpy += (h -3);
                tmpx += 15;
                i++;
            }
            drawRepeatedText(g, tmpx, tmpy, rightMargin, fm);
        	
            tmpy += h;
        }
    }

    /**
     * Space each drawn side takes from the sample text; left and bottom add 3 more pixels, and
     * hidden sides take none.
     */
    private float borderThickness(int side) {
        float blt = 0;
        switch (side) {
            case 0:
            	blt = draw[0] ? borderInfos[0].getThic() : 0;
            	break;
            case 1:
            	blt = draw[1] ? borderInfos[1].getThic() + 3 : 0;
            	break;
            case 2:
            	blt = draw[2] ? borderInfos[2].getThic() + 3 : 0;
            	break;
            case 3:
            	blt = draw[3] ? borderInfos[3].getThic() : 0;
            	break;
        }
        return blt;
    }

    /**
     * Skips a row whose baseline lies more than 3 pixels below the panel's height minus 3 limit.
     * Otherwise it repeats measureText while the next copy would still end before the x limit w;
     * if not even one copy fits, an empty string is drawn.
     */
    private void drawRepeatedText(Graphics g, float x, float y, float w, FontMetrics fm) {
        if (y > getHeight() - 3){
        	return;
        }

        StringBuffer sb = new StringBuffer();
        float x2 = x;
        while (true) {
            int measure = fm.stringWidth(measureText);
            if (x2 + measure >= w) {
                break;
            }
            x2 += measure;
            sb.append(measureText);
        }
        g.drawString(sb.toString(), (int) x, (int) y);
    }

    /**
     * Draws one anti-aliased line using the stroke from getStroke; a null colour draws nothing.
     * Stroke and rendering hints are restored afterwards but the colour is not, so g keeps color1.
     * g must be a Graphics2D, or the cast throws ClassCastException.
     */
    public static void drawLine(Graphics g, float x1, float y1, float x2, float y2, Color color1, float lineThic, int lineStyle) {
        if (color1 == null) {
            return;
        }

        Graphics2D g2d = (Graphics2D) g;
        Stroke previousStroke = g2d.getStroke();
        RenderingHints oldRenderingHints = g2d.getRenderingHints();

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(color1);
        g2d.setStroke(FormatBorderPreview.getStroke(lineStyle, lineThic));
        g2d.draw(new Line2D.Float(x1, y1, x2, y2));

        g2d.setRenderingHints(oldRenderingHints);
        g2d.setStroke(previousStroke);
    }

    /**
     * Maps a style number to a stroke with butt caps and miter joins. Style 1 is solid. Style 2 is
     * dots, 1 on and 2 off. Style 3 is dashes as long as the thickness with gaps of 6. Style 4 is
     * a 10-long dash, a dot as long as the thickness and gaps of 5. Style 5 is solid at twice the
     * thickness. Any other style, including 0, returns null.
     */
    public static BasicStroke getStroke(int style, float thickness) {
        BasicStroke stroke = null;
        switch (style) {
            case 1: // solid
                stroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
                break;

            case 2: // dot
                stroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {1, 2}, 0);
                break;

            case 3: // dash
                stroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {thickness, 6}, 0);
                break;

            case 4: // dash dot
                stroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {10, 5, thickness, 5}, 0);
                break;
            
            case 5: // double width
            	stroke = new BasicStroke(thickness * 2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
            	break;
        }
        return stroke;
    }
    
    /**
     * Paints a fixed sample of a custom border in black with pen width 1. It draws a double-width
     * top line, a zigzag on the left and two short double-width dashes at the bottom. The right
     * side is two parallel solid lines ending 11 pixels above the bottom edge, followed by a
     * double-width stub.
     */
    public void drawCustom(Graphics g){
    	Color color = Color.black;
    	int pen = 1;
        int m = margin;
        
        int x1 = m - 4;
        int[] xPoints = {x1, m - 1, x1, m - 1};
        int[] yPoints = new int[4];
        
        // Splits the height between the margins into three equal steps for the zigzag; with height
        // 200 and margin 20 the step is 53, so the points sit at y 20, 73, 126 and 179.
        int step = (getHeight() - 2 * m) / 3;
        yPoints[0] = m;
        yPoints[1] = m + step;
        yPoints[2] = m + 2 * step;
        yPoints[3] = m + 3 * step;
        
        FormatBorderPreview.drawLine(g, x1, m, getWidth() - m, m, color, pen, 5);
        // drawPolyline uses the graphics colour, which the preceding drawLine call left set to
        // black.
        g.drawPolyline(xPoints, yPoints, xPoints.length);
        FormatBorderPreview.drawLine(g, m + 2, getHeight() - m, m + 6, getHeight() - m, color, pen, 5);
        FormatBorderPreview.drawLine(g, m + 8 + 2, getHeight() - m, m + 14, getHeight() - m, color, pen, 5);
                
        FormatBorderPreview.drawLine(g, getWidth() - m, m, getWidth() - m, getHeight() - 11, color, pen, 1);
        FormatBorderPreview.drawLine(g, getWidth() - m + 2, m, getWidth() - m + 2, getHeight() - 11, color, pen, 1);
        FormatBorderPreview.drawLine(g, getWidth() - m, getHeight() - 11, getWidth() - m, getHeight() - m, color, pen, 5);

    }
}
