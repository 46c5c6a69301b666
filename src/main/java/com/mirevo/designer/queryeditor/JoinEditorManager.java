/*
 * Desktop manager for internal frames inside a JoinEditor. It keeps a dragging flag, repaints the
 * editor when a drag or resize starts, and marks the editor's tableModified flag when one ends. It
 * then passes the frame's title and bounds to the editor's update method. After a drag it sets the
 * enclosing component's preferred size to the bounding box of all frames. Drag positions are
 * clamped to non-negative coordinates.
 */
package com.mirevo.designer.queryeditor;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;

public class JoinEditorManager extends DefaultDesktopManager {

    private static final long serialVersionUID = -8628855905567881176L;

    /**
     * Read through isDragging; true from the begin call of a drag or resize until the matching end
     * call.
     */
    boolean dragging = false;

    public void beginDraggingFrame(JComponent f) {
        super.beginDraggingFrame(f);
        dragging = true;
        Container par = f.getParent();

        if (par instanceof JoinEditor) {
            par.repaint();
        }
    }

    public void endDraggingFrame(JComponent f) {
        super.endDraggingFrame(f);
        dragging = false;
        Container cont = f.getParent();
        if (cont instanceof JoinEditor) {
            JoinEditor sc = (JoinEditor) cont;
            sc.tableModified = true;
            JInternalFrame[] frames = sc.getAllFrames();
            Dimension pref = new Dimension();
            // The preferred size becomes the farthest right and bottom edge of any frame. For
            // example, frames at (10,20) sized 100x50 and at (200,0) sized 30x30 give 230x70.
            for (int i = 0; i < frames.length; i++) {
                JInternalFrame frame = frames[i];
                int bx = frame.getX() + frame.getWidth();
                pref.width = (pref.width < bx) ? bx : pref.width;
                int by = frame.getY() + frame.getHeight();
                pref.height = (pref.height < by) ? by : pref.height;
            }
            ((JComponent) cont.getParent()).setPreferredSize(pref);
            ((JComponent) cont).updateUI();

            ((JoinEditor) cont).update(((JInternalFrame) f).getTitle(), f.getBounds());
        }
    }

    public void beginResizingFrame(JComponent f, int direction) {
        super.beginDraggingFrame(f);
        dragging = true;
        Container par = f.getParent();
        if (par instanceof JoinEditor) {
            par.repaint();
        }
    }

    public void endResizingFrame(JComponent f) {
        super.beginDraggingFrame(f);
        dragging = false;
        Container par = f.getParent();
        if (par instanceof JoinEditor) {

            ((JoinEditor) par).update(((JInternalFrame) f).getTitle(), f.getBounds());
            ((JoinEditor) par).tableModified = true;
            par.repaint();
        }
    }

    public void dragFrame(JComponent f, int newX, int newY) {
        // Negative targets become 0; for example a drag to (-5,40) lands at (0,40), so no frame
        // moves above or left of the origin.
        super.dragFrame(f, (newX < 0) ? 0 : newX, (newY < 0) ? 0 : newY);
    }

    public boolean isDragging() {
        return dragging;
    }
}
