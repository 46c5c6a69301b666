/*
 * Draws a fill pattern as a small swatch icon. The image under the resource key trans is drawn
 * first, then the pattern, if one is set, fills a 14 by 14 square over it, then a black outline is
 * drawn. getPaintedIcon adapts this object to a Swing Icon that delegates to it.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartFillPattern;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.Icon;

public class PatternIcon {
    private ChartFillPattern fillPattern;
    private Dimension iconSize;

    /**
     * The swatch size is fixed and independent of the 20 by 18 size reported to Swing; drawRect
     * with these values covers 15 by 15 pixels, one more than the filled area.
     */
    private static final int SWATCH_WIDTH = 14;
    private static final int SWATCH_HEIGHT = 14;

    public PatternIcon() {
        iconSize = new Dimension(20, 18);
    }

    public int getIconHeight() {
        return (int) iconSize.getHeight();
    }

    public int getIconWidth() {
        return (int) iconSize.getWidth();
    }

    public void paintIcon(Graphics g, int x, int y) {
        g.drawImage(JDesgResource.getIcon("trans").getImage(), x, y, null);
        if (fillPattern != null) {
            // Filling after the backdrop lets any transparency in the pattern show the image
            // underneath.
            fillPattern.fill((Graphics2D) g, new Rectangle(x, y, SWATCH_WIDTH, SWATCH_HEIGHT));
        }
        g.setColor(Color.black);
        g.drawRect(x, y, SWATCH_WIDTH, SWATCH_HEIGHT);
    }

    public void setFillPattern(ChartFillPattern fillPattern) {
        this.fillPattern = fillPattern;
    }

    public void setIconHeight(int iconHeight) {
        iconSize.height = iconHeight;
    }

    public void setIconWidth(int iconWidth) {
        iconSize.width = iconWidth;
    }

    public Icon getPaintedIcon() {
        return new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                PatternIcon.this.paintIcon(g, x, y);
            }

            public int getIconWidth() {
                return PatternIcon.this.getIconWidth();
            }

            public int getIconHeight() {
                return PatternIcon.this.getIconHeight();
            }
        };
    }
}
