/*
 * Draws a thin bevelled bar that the user drags to resize, with the cursor chosen by orientation.
 * Mouse handling is delegated. When the bar is added to the component tree it registers its
 * parent, which must be an ECompositeContainer, as its mouse and motion listener, and it removes
 * that listener again on removal.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ModelPeer;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;

public class ESplitbar extends JComponent implements EPeer {

    private static final long serialVersionUID = 6459598339172619087L;

    public static final int VER = 0;

    public static final int HOR = 1;

    private int orientation;

    private int minimum = Integer.MAX_VALUE;

    private ModelPeer control;

    public void setOrientation(int flag) {
        // VER selects the north-resize cursor; any other value, not only HOR, is treated as
        // horizontal.
        orientation = flag;
        if (orientation == VER) {
            setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
        } else {
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        }
    }

    public void setMinimum(int flag) {
        minimum = flag;
    }

    public ESplitbar(ModelPeer modelpeer) {
        // A bar built from a model peer is vertical; the int constructor leaves the model peer
        // null.
        this(VER);
        control = modelpeer;
    }

    public ESplitbar(int flag) {
        setOrientation(flag);
    }

    @Override
    public void paint(Graphics graphics) {
        Dimension dimension = getSize();
        int i = dimension.width - 1;
        int j = dimension.height - 1;
        // Both orientations draw dark lines on the two long edges, a light highlight just inside
        // the first and the plain control colour just inside the second, which gives a raised
        // look.
        graphics.setColor(SystemColor.controlDkShadow);
        if (orientation == VER) {
            graphics.drawLine(0, 0, i, 0);
            graphics.drawLine(0, j, i, j);
            graphics.setColor(SystemColor.controlLtHighlight);
            graphics.drawLine(0, 1, i, 1);
            graphics.setColor(SystemColor.control);
            graphics.drawLine(0, j - 1, i, j - 1);
        } else {
            graphics.drawLine(0, 0, 0, j);
            graphics.drawLine(i, 0, i, j);
            graphics.setColor(SystemColor.controlLtHighlight);
            graphics.drawLine(1, 0, 1, j);
            graphics.setColor(SystemColor.control);
            graphics.drawLine(i - 1, 0, i - 1, j);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        ECompositeContainer ecc = (ECompositeContainer) getParent();
        addMouseListener(ecc);
        addMouseMotionListener(ecc);
    }

    @Override
    public ModelPeer getModelPeer() {
        return control;
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        ECompositeContainer ecc = (ECompositeContainer) getParent();
        removeMouseListener(ecc);
        removeMouseMotionListener(ecc);
    }

    @Override
    public Object getAdapter(Class adapter) {
        return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
    }
}
