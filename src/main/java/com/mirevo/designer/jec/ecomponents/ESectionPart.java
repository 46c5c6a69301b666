/*
 * Represents one transparent band inside a section object that holds an adjust grid size and a
 * marker label. It draws grid dots from its parent's grid settings and decides whether its model
 * may be removed. paintGrid requires the parent to implement GridControl, as ESectionObj does.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.GridControl;
import com.mirevo.designer.jec.markers.MLabel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import jet.controls.JetObject;

public class ESectionPart extends ELayerDataContainer {

    private static final long serialVersionUID = -3718844246066364811L;
    private int adjustGridSize;
    private MLabel mLabel;

    public ESectionPart(DataPeer peer) {
        super(peer);
        setOpaque(false);
        setLayout(null);
    }

    public void setAdjustGridSize(int gridSize) {
        this.adjustGridSize = gridSize;
    }

    public int getAdjustGridSize() {
        return adjustGridSize;
    }

    public void setMLabel(MLabel mLabel) {
        this.mLabel = mLabel;
    }

    public MLabel getMLabel() {
        return mLabel;
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
    }

    protected void paintGrid(Graphics graphics) {
        if (((GridControl) getParent()).isShowGrid()) {
            Dimension dimension = getSize();
            // Shrinking by one pixel means a part only one pixel wide or high draws no dots.
            dimension.width -= 1;
            dimension.height -= 1;
            graphics.setColor(((GridControl) getParent()).getDotColor());
            drawDots(graphics, ((GridControl) getParent()).getGridSize(), dimension);
        }
    }

    private void drawDots(Graphics g, int gridSize, Dimension d) {
        if (d.width > 0 && d.height > 0) {
            // Only the grid cells covering the clip rectangle are drawn: with clip x 20, width 30
            // and gridSize 8, columns 2 to 6 give dots at x 18, 26, 34, 42 and 50, each offset by
            // 2 pixels.
            int x = g.getClipBounds().x / gridSize;
            int i2 = (g.getClipBounds().x + g.getClipBounds().width) / gridSize;
            int y = g.getClipBounds().y / gridSize;
            int j2 = (g.getClipBounds().y + g.getClipBounds().height) / gridSize;

            for (int k2 = x; k2 <= i2; k2++) {
                for (int l2 = y; l2 <= j2; l2++) {
                    g.drawLine(k2 * gridSize + 2, l2 * gridSize + 2, k2 * gridSize + 2, l2 * gridSize + 2);
                }
            }
        }
    }

    @Override
    public boolean canbeRemoveOwner() {
        // Counts the model's siblings, itself included, that have the same class name; removal is
        // allowed only when another one remains, so the last part of its kind stays.
        int count = 0;
        JetObject jobj = (JetObject) getModelPeer().getModel();
        Vector brother = jobj.getParent().getChildren();
        for (int i = 0; i < brother.size(); i++) {
            if (brother.get(i).getClass().getName().equals(jobj.getClass().getName()))
                count++;
        }
        if (count > 1)
            return true;
        else
            return false;
    }

}
