/*
 * Draws a chart line-node marker as a small icon, using one Graph2DLineNode whose fill and border
 * pen the setters edit. The fill alpha is stored separately, so hiding the node makes its fill
 * opaque and showing it again restores the chosen transparency. getPaintedIcon wraps this object
 * as a Swing Icon that reads the current style and size each time it paints.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.chart2d.Graph2DLineNode;
import chart.graphics.ChartColorPattern;

import guitools.util.SmoothUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

public class NodeIcon {
    private Graph2DLineNode node;

    public static final int NORMALNODE = 0;
    private int nodeStyle;
    /**
     * Last transparency chosen for the fill; it takes effect only while the node is shown.
     */
    private float fillAlpha;
    private Dimension iconSize;

    public NodeIcon() {
        // style 9 means no node is drawn
        nodeStyle = 9;
        fillAlpha = 0;
        node = new Graph2DLineNode();
        iconSize = new Dimension(20, 18);
    }

    public int getIconHeight() {
        return (int) iconSize.getHeight();
    }

    public int getIconWidth() {
        return (int) iconSize.getWidth();
    }

    public void paintIcon(Graphics g, int x, int y) {
        if (node == null)
            node = new Graph2DLineNode();
        // Centres the node in the icon area and sizes it to the whole icon; with the default 20 by
        // 18 the centre is x+10, y+9.
        if (nodeStyle != 9) {
            int iconWidth = this.iconSize.width;
            int iconHeight = this.iconSize.height;
            SmoothUtilities.configureGraphics(g);
            node.drawNode(g, x + iconWidth / 2, y + iconHeight / 2, nodeStyle, iconWidth, iconHeight);
        }
    }

    public void setNodeStyle(int nodeStyle) {
        this.nodeStyle = nodeStyle;
    }

    /**
     * Builds a fresh colour pattern on each call; when the node is hidden the fill is fully opaque
     * and the stored alpha is left unchanged.
     */
    public void setFillColor(Color color, float transp, boolean isShowNode) {
        ChartColorPattern fillPattern = new ChartColorPattern();
        fillPattern.setColor(color);
        if (isShowNode) {
            fillPattern.setAlpha(transp);
            fillAlpha = transp;
        }
        else {
            fillPattern.setAlpha(1.0f);
        }
        node.setFillPattern(fillPattern);
    }

    public void setFillColor(Color color, boolean isShowNode) {
        setFillColor(color, fillAlpha, isShowNode);
    }

    /**
     * Changes the alpha of the pattern the node already holds, and stores transp even while the
     * node is hidden so that showing it later uses that value.
     */
    public void setFillColorTansparency(float transp, boolean isShowNode) {
        if (isShowNode) {
            node.getFillPattern().setAlpha(transp);
        }
        else {
            node.getFillPattern().setAlpha(1.0f);
        }
        fillAlpha = transp;
    }

    public void setNodeBorderColor(Color color) {
        node.getBorderPen().getPenColor().setColor(color);
    }

    public void setNodeBorderTansparency(float transp) {
        node.getBorderPen().getPenColor().setAlpha(transp);
    }

    public void setNodeBorderStyle(int value) {
        node.getBorderPen().setDashPattern(value);
        node.getBorderPen().setVariabledDash(true);
    }

    public void setNodeBorderWidth(float value) {
        node.getBorderPen().setPenWidth(value);
    }

    public void setIsShowNode(boolean value) {
        // Reapplies the stored alpha when showing, or full opacity when hiding.
        setFillColorTansparency(fillAlpha, value);
    }

    public void setIconHeight(int iconHeight) {
        iconSize.height = iconHeight;
    }

    public void setIconWidth(int iconWidth) {
        iconSize.width = iconWidth;
    }

    public Icon getPaintedIcon() {
        // The returned Icon delegates every call to this object, so setter changes appear on the
        // next repaint.
        return new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                NodeIcon.this.paintIcon(g, x, y);
            }

            public int getIconWidth() {
                return NodeIcon.this.getIconWidth();
            }

            public int getIconHeight() {
                return NodeIcon.this.getIconHeight();
            }
        };
    }
}
