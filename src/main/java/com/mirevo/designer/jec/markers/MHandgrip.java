/*
 * A small square marker, 13 by 13 pixels by default, drawn as a box with a four-way arrow under a
 * move cursor, standing for a target component. Showing it hides the handgrips of each
 * ECompositeContainer above the target, so it never appears together with those of its enclosing
 * containers. setCanbeMark(false) keeps it hidden whatever is asked. While displayable it forwards
 * mouse and motion events to its notify parent.
 */
package com.mirevo.designer.jec.markers;

import com.mirevo.designer.jec.ecomponents.EComponentConstants;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class MHandgrip extends JComponent implements IMarker, EComponentConstants {
    private static final long serialVersionUID = 8312075332147316562L;

    private JComponent target;
    private ECompositeContainer notifyParent;

    /**
     * When false, setVisible hides the handgrip on every call.
     */
    private boolean canBeMarked = true;

    private static int defaultWidth = 13;
    private static int defaultHeight = 13;

    public MHandgrip() {
        this(null);
    }

    public void setCanbeMark(boolean canbeMark) {
        this.canBeMarked = canbeMark;
    }

    /**
     * Showing needs a target that already sits in a container, since the upward walk starts at the
     * target's parent.
     */
    public void setVisible(boolean t) {
        if (canBeMarked) {
            super.setVisible(t);
            if (t) {
                // hide the handgrips of all enclosing composite containers
                Container cnt = target.getParent();
                do {
                    if (cnt instanceof ECompositeContainer) {
                        MHandgrip hg = ((ECompositeContainer) cnt).getHandgrip();
                        // The hidden handgrip re-enters this method with false, which only hides
                        // it and starts no further walk.
                        if (hg != null) hg.setVisible(false);
                    }
                    cnt = cnt.getParent();
                } while (cnt != null);
            }
        } else super.setVisible(false);
    }

    public MHandgrip(JComponent target) {
        super();
        this.target = target;
        this.setSize(new Dimension(defaultWidth, defaultHeight));
        this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    public void paintComponent(Graphics surface) {

        super.paintComponent(surface);

        Dimension rectSize = getSize();

        // draw the envelop rectangle of handgrip
        surface.drawRect(0, 0, rectSize.width - 1, rectSize.height - 1);

        // draw the horizontal line of the center
        surface.drawLine(2, rectSize.height / 2, rectSize.width - 3, rectSize.height / 2);
        // Each pair of short strokes from an arm end forms an arrowhead: at the default 13 by 13
        // the horizontal arm runs from x 2 to x 10 on row 6, with heads reaching one pixel up and
        // down.
        surface.drawLine(2, rectSize.height / 2, 2 + 1, rectSize.height / 2 - 1);
        surface.drawLine(2, rectSize.height / 2, 2 + 1, rectSize.height / 2 + 1);
        surface.drawLine(rectSize.width - 3, rectSize.height / 2, (rectSize.width - 3) - 1, rectSize.height / 2 - 1);
        surface.drawLine(rectSize.width - 3, rectSize.height / 2, (rectSize.width - 3) - 1, rectSize.height / 2 + 1);

        // draw the vertical line of the center
        surface.drawLine(rectSize.width / 2, 2, rectSize.width / 2, rectSize.height - 3);
        // The vertical arm repeats the pattern along column 6, from row 2 to row 10.
        surface.drawLine(rectSize.width / 2, 2, rectSize.width / 2 - 1, 2 + 1);
        surface.drawLine(rectSize.width / 2, 2, rectSize.width / 2 + 1, 2 + 1);
        surface.drawLine(rectSize.width / 2, rectSize.height - 3, rectSize.width / 2 - 1, (rectSize.height - 3) - 1);
        surface.drawLine(rectSize.width / 2, rectSize.height - 3, rectSize.width / 2 + 1, (rectSize.height - 3) - 1);
    }

    public Component getComponent() {
        return target;
    }

    public void setNotifyParent(ECompositeContainer nParent) {
        notifyParent = nParent;
    }

    /**
     * Register the notifyParent as mouse listener.
     */
    public void addNotify() {
        super.addNotify();
        if (notifyParent != null) {
            addMouseListener(notifyParent);
            addMouseMotionListener(notifyParent);
        }
    }


    /**
     *  Unregister the notifyParent as mouse listener.
     */
    public void removeNotify() {
        removeMouseListener(notifyParent);
        removeMouseMotionListener(notifyParent);
        super.removeNotify();
    }

}
