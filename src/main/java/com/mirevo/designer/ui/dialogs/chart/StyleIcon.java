/*
 * Draws a pen-style sample as one horizontal line across a fixed-size area, and getPaintedIcon
 * exposes that drawing as a Swing Icon. The size and pen set on this object are read at paint
 * time, so changes made after the Icon is handed out still show.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartPenStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;

/**
 * Icon for displaying a line in the specified pen style, width and color.
 */
public class StyleIcon {
    private ChartPenStyle penStyle = new ChartPenStyle();
    private Dimension iconSize = new Dimension(100, 24);

    public int getIconHeight() {
        return (int) iconSize.getHeight();
    }

    public int getIconWidth() {
        return (int) iconSize.getWidth();
    }

    public void paintIcon(Graphics g, int x, int y) {
        // A null pen, set through setPenStyle, is replaced here by a blue pen, and the replacement
        // is kept for later paints.
        if (penStyle == null) {
            penStyle = new ChartPenStyle(new ChartColorPattern(Color.blue));
        }

        Graphics2D g2d = (Graphics2D) g;
        GeneralPath gp = new GeneralPath();
        int w = iconSize.width;
        int h = iconSize.height;

        // The line runs at half the icon height: with the default 100 by 24 size and y = 10, it
        // goes from (x, 22) to (x + 100, 22).
        gp.moveTo(x, y + h / 2);
        gp.lineTo(x + w, y + h / 2);

        penStyle.draw(g2d, gp);
    }

    public void setPenStyle(ChartPenStyle ps) {
        penStyle = ps;
    }

    public void setIconHeight(int height) {
        iconSize.height = height;
    }

    public void setIconWidth(int width) {
        iconSize.width = width;
    }

    public Icon getPaintedIcon() {
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                StyleIcon.this.paintIcon(g, x, y);
            }

            @Override
            public int getIconWidth() {
                return StyleIcon.this.getIconWidth();
            }

            @Override
            public int getIconHeight() {
                return StyleIcon.this.getIconHeight();
            }
        };
    }
}
