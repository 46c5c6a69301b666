/*
 * An MLabel with a move cursor whose mouse and motion events go to a notifying ECompositeContainer
 * instead of to MLabel's own click selection.
 */
package com.mirevo.designer.jec.markers;

import com.mirevo.designer.jec.ecomponents.ECompositeContainer;

import java.awt.Cursor;

public class MColumnLabel extends MLabel {
    private static final long serialVersionUID = 1L;
    private ECompositeContainer notifyParent;

    public MColumnLabel(String text) {
        super(text);
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        // MLabel's constructor registers the label as its own mouse listener; removing it here
        // drops the click-to-select handling.
        removeMouseListener(this);
    }

    /**
     * Takes effect only at the next addNotify, so set it before the label is added to a displayed
     * container.
     */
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
        // AWT ignores a null listener here, so this does nothing when no notify parent was set.
        removeMouseListener(notifyParent);
        removeMouseMotionListener(notifyParent);
        super.removeNotify();
    }
}
