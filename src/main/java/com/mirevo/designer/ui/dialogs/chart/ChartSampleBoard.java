package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartBackground;
import chart.graphics.ChartCustomizedPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;

import guitools.util.SmoothUtilities;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p/>
 * This class implements &quot;sample board&quot;. By setting one of the graphic element and than updating sample board
 * user can see how this graphic element will be drawn.
 */
public class ChartSampleBoard extends JPanel {

    private static final long serialVersionUID = -8895468948421270583L;

    /**
     * Sample board type. Specifies we have to draw line sample.
     */
    public static final int LINE = 0;

    /**
     * Sample board type. Specifies we have to draw fill sample.
     */
    public static final int FILL = 1;

    /**
     * Sample board type. Specifies we have to draw font sample.
     */
    public static final int FONT = 2;

    /**
     * Sample board type. Specifies we have to draw background sample.
     */
    public static final int BACKGROUND = 3;

    /**
     * Sample board type. Specifies we have to draw value format sample.
     */
    public static final int FORMAT = 4;

    /**
     * Sample board type. Specifies we have to draw label.
     */
    public static final int LABEL = 5;

    /**
     * Sample board type. Specifies we have to draw legend key.
     */
    public static final int LEGEND = 6;

    /**
     * Fill style. Specifies that fill style is NONE.
     */
    public static final int FILL_NONE = 0;

    /**
     * Fill style. Specifies that fill style is color.
     */
    public static final int FILL_COLOR = 1;

    /**
     * Fill style. Specifies that fill style is texture.
     */
    public static final int FILL_TEXTURE = 2;

    /**
     * Fill style. Specifies that fill style is image (texture created from customized image).
     */
    public static final int FILL_IMAGE = 3;

    /**
     * Fill style. Specifies that fill style is color gradient.
     */
    public static final int FILL_GRADIENT = 4;

    private int sampleType;
    private int fillStyle;
    private ChartFillPattern fillPattern;
    private ChartPenStyle penStyle;
    private ChartTextStyle textStyle;
    private ChartBackground background;
    private String text;
    private static final String SAMPLE_TEXT = "Party";

    /**
     * Creates new <code>ChartSampleBoard</code> instance.
     *
     * @param sampleType sample board type (draws line sample, font sample and etc.)
     */
    public ChartSampleBoard(int sampleType) {
        // The type selects which draw routine paintComponent runs; LEGEND and LABEL have no
        // routine there, so a legend sample shows only the child label set by setLegendKey.
        this.sampleType = sampleType;
        setLayout(null);
        setBorder(BorderFactory.createTitledBorder("Sample"));
    }

    /**
     * Without a type the board draws the string given to setText, centred.
     */
    public ChartSampleBoard() {
        this.sampleType = FORMAT;
        setLayout(null);
        setBorder(BorderFactory.createTitledBorder("Sample"));
    }

    public int getSampleType() {
        return sampleType;
    }

    public void setSampleType(int sampleType) {
        this.sampleType = sampleType;
    }

    /**
     * The style decides how the pattern is cast when painting: FILL_GRADIENT expects a
     * ChartGradientPattern and FILL_IMAGE a ChartCustomizedPattern.
     */
    public void setFillPattern(ChartFillPattern pattern, int fillStyle) {
        this.fillPattern = pattern;
        this.fillStyle = fillStyle;
    }

    public void setPenStyle(ChartPenStyle penStyle) {
        this.penStyle = penStyle;
    }

    public void setTextStyle(ChartTextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public void setBackground(ChartBackground background) {
        this.background = background;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLegendKey(Icon icon) {
        // Replaces any earlier key so only one label is ever on the board; with a null layout the
        // label must be placed by hand.
        removeAll();
        JLabel label = new JLabel();
        label.setIcon(icon);
        add(label);
        Dimension prefSize = label.getPreferredSize();
        Dimension size = getSize();
        // Centred on the current size, so calling this before the board is laid out puts the label
        // near the top left.
        label.setBounds((size.width - prefSize.width) / 2, (size.height - prefSize.height) / 2,
                prefSize.width, prefSize.height);
        repaint();
    }

    protected void paintComponent(Graphics grphcs) {
        super.paintComponent(grphcs);
        // Drawing goes to a copy, so the XOR mode and translations set by the draw routines do not
        // leak into the caller's graphics.
        Graphics2D g2d = (Graphics2D) grphcs.create();

        switch (sampleType) {
        case LINE:
            drawLine(g2d);
            break;
        case FILL:
            drawFill(g2d);
            break;
        case FONT:
            drawFont(g2d);
            break;
        case BACKGROUND:
            drawBackground(g2d);
            break;
        case FORMAT:
            drawText(g2d);
            break;
        }
        g2d.dispose();
    }

    private void drawText(Graphics2D g2d) {
        if (text == null)
            return;
        // The layout bounds start at the baseline, so adding the height to the panel height before
        // halving moves the baseline down enough to centre the glyphs vertically.
        Dimension dim = getSize(null);
        FontRenderContext renderContext = g2d.getFontRenderContext();
        TextLayout layout = new TextLayout(text, getFont(), renderContext);
        Rectangle2D txtRect = layout.getBounds();
        layout.draw(g2d, (float)(dim.width - txtRect.getWidth()) / 2, (float)(dim.height + txtRect.getHeight()) / 2);
    }

    private void drawLine(Graphics2D g2d) {
        Dimension sz = getSize(null);
        Insets ins = getInsets();
        float x0 = ins.left;
        float y0 = ins.top;
        float w = sz.width - ins.left - ins.right;
        float h = sz.height - ins.top - ins.bottom;
        float shift = 0.5F;
        // Pulls the top and bottom of the zigzag in by half the pen width so a thick stroke stays
        // inside the area; with no pen set nothing is drawn below.
        if (penStyle != null) {
            shift = penStyle.getPenWidth() / 2.0F;
        }
        GeneralPath path = new GeneralPath();
        // The path spans 5% to 95% of the width: a flat 30% run, four 6% zigzag segments and
        // another 30% run.
        float x = x0 + .05F * w;
        float y = y0 + (.95F * h - shift);
        path.moveTo(x, y);
        x += .3F * w;
        path.lineTo(x, y);
        x += .06F * w;
        path.lineTo(x, y0 + .05F * h + shift);
        x += .06F * w;
        path.lineTo(x, y0 + .95F * h - shift);
        x += .06F * w;
        path.lineTo(x, y0 + .95F * h - shift);
        x += .06F * w;
        path.lineTo(x, y0 + .05F * h + shift);
        x += .06F * w;
        path.lineTo(x, y0 + .95F * h - shift);
        x += .3F * w;
        path.lineTo(x, y0 + .95F * h - shift);
        if (penStyle != null)
            penStyle.draw(g2d, path);
    }

    private void drawFill(Graphics2D g2d) {
        if (fillPattern == null)
            return;
        Dimension sz = getSize(null);
        Insets ins = getInsets();
        float x0 = ins.left;
        float y0 = ins.top;
        float w = sz.width - ins.left - ins.right;
        float h = sz.height - ins.top - ins.bottom;
        // Leaves a 10 pixel margin on every side; a board under 20 pixels inside its insets gives
        // a negative size.
        x0 += 10;
        y0 += 10;
        w -= 20;
        h -= 20;

        switch (fillStyle) {
        case FILL_COLOR:
        case FILL_TEXTURE:
            fillPattern.fill(g2d, new Rectangle2D.Float(x0, y0, w, h));
            break;
        case FILL_GRADIENT:
            fillPattern.fill(g2d, new Rectangle2D.Float(x0, y0, w, h));
            Composite composite = g2d.getComposite();
            g2d.setXORMode(Color.red);
            // Start and end points are fractions of the filled area, so after this translation a
            // point (0.5, 0.5) on a 200 by 100 area marks at (100, 50).
            g2d.translate(x0, y0);
            Point2D.Float startPoint = ((ChartGradientPattern) fillPattern).getStartPoint();
            Point2D.Float endPoint = ((ChartGradientPattern) fillPattern).getEndPoint();
            // Each point gets a 10 pixel cross drawn in XOR so it stays visible over any gradient
            // colour.
            g2d.draw(new Line2D.Float(startPoint.x * w - 5, startPoint.y * h, startPoint.x * w + 5, startPoint.y * h));
            g2d.draw(new Line2D.Float(startPoint.x * w, startPoint.y * h - 5, startPoint.x * w, startPoint.y * h + 5));
            g2d.draw(new Line2D.Float(endPoint.x * w - 5, endPoint.y * h, endPoint.x * w + 5, endPoint.y * h));
            g2d.draw(new Line2D.Float(endPoint.x * w, endPoint.y * h - 5, endPoint.x * w, endPoint.y * h + 5));
            g2d.translate(-x0, -y0);
            // setXORMode is not undone by restoring the composite, so paint mode stays on this
            // graphics copy until it is disposed.
            g2d.setComposite(composite);
            break;
        case FILL_IMAGE:
            ChartCustomizedPattern customizedPattern = (ChartCustomizedPattern) fillPattern;
            BufferedImage image = customizedPattern.getImageCopy();
            if (image == null)
                return;
            customizedPattern.fillScaledImage(g2d, new Rectangle2D.Float(x0, y0, w, h), image);
            composite = g2d.getComposite();
            g2d.setXORMode(Color.red);
            g2d.translate(x0, y0);
            Rectangle2D.Float anchor = ((ChartCustomizedPattern) fillPattern).getAnchor();
            // The anchor is stored as fractions of the area and is scaled the same way as the
            // gradient points.
            g2d.draw(new Rectangle2D.Float(anchor.x * w, anchor.y * h, anchor.width * w, anchor.height * h));
            g2d.translate(-x0, -y0);
            g2d.setComposite(composite);
            break;
        }
    }

    private void drawFont(Graphics2D g2d) {
        SmoothUtilities.configureGraphics(g2d);
        // Changes the panel itself from inside painting: the border is removed and the background
        // set on every font repaint.
        setBorder(null);
        setBackground(Color.WHITE);
        //draw sample
        Dimension sz = getSize();
        g2d.setBackground(Color.white);
        g2d.clearRect(5, 20, sz.width - 10, sz.height - 30);
        // textStyle must be set before a FONT board is shown.
        Rectangle2D rect = textStyle.getDimension(g2d, SAMPLE_TEXT);
        float x = ((float) sz.width - (float) rect.getWidth()) / 2;
        float y = ((float) sz.height - (float) rect.getHeight()) / 2;
        // Subtracting the bounds origin turns the centred box corner into the drawing origin the
        // text style expects.
        x -= (float) rect.getX();
        y -= (float) rect.getY();

        textStyle.drawText(g2d, SAMPLE_TEXT, x, y);
    }

    private void drawBackground(Graphics2D g2d) {
        Dimension d = getSize(null);
        // Paints the background into the middle two thirds, e.g. a 120 by 60 board gives a
        // rectangle at (20, 10) of 80 by 40.
        Rectangle rect = new Rectangle(d.width / 6, d.height / 6, d.width * 2 / 3, d.height * 2 / 3);
        if (background != null) {
            background.paintBackground(g2d, rect);
        }
    }
}
