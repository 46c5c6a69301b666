package com.mirevo.designer.events;

import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EPageViewPanel;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jet.controls.JetObject;
import jet.controls.editor.JetGuideline;

/**
 * Shows which sides of the selected objects lie on a guideline of their report. An object is
 * attached to a guideline when a side lies on it; the attachment follows from the positions, so
 * it is checked again after each move or resize.
 */
public class GuideLineAttachManager {

    /** How far, in pixels, a side may lie from a guideline and still touch it. */
    private static final int TOLERANCE = 1;

    /** The orientation of a vertical guideline, which lies at an x position. */
    private static final int VERTICAL = 1;

    private ViewMediator viewMediator;

    public GuideLineAttachManager(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
    }

    /**
     * Marks, on each marker, the sides of its object that lie on a guideline of the report.
     */
    public void checkMarkToAttchGuideline(Vector marks) {
        // A null vector is taken as empty, and markers other than MSelect are skipped.
        for (int i = 0; marks != null && i < marks.size(); i++) {
            if (marks.get(i) instanceof MSelect)
                checkMark((MSelect) marks.get(i));
        }
    }

    /**
     * Leaves the marker untouched if its component has no report object, no page view or no
     * parent.
     */
    private void checkMark(MSelect mark) {
        Component comp = mark.getComponent();
        if (!(comp instanceof EPeer) || ((EPeer) comp).getModelPeer() == null)
            return;
        Object model = ((EPeer) comp).getModelPeer().getModel();
        // Guidelines are placed on the report's page view, so positions are measured from it.
        Component report = SwingUtilities.getAncestorOfClass(EPageViewPanel.class, comp);
        if (!(model instanceof JetObject) || report == null || comp.getParent() == null)
            return;
        // The guidelines are looked up from the root of the object's report, so guidelines of
        // every part apply.
        Vector guidelines = getGuidelines(JetObject.getRoot((JetObject) model));
        Rectangle r = SwingUtilities.convertRectangle(comp.getParent(), comp.getBounds(), report);
        boolean left = false, right = false, top = false, bottom = false;
        for (int i = 0; i < guidelines.size(); i++) {
            JetGuideline gl = (JetGuideline) guidelines.get(i);
            int pos = gl.getPosition();
            // Any orientation other than VERTICAL is taken as a horizontal guideline, which lies
            // at a y position.
            if (gl.getOrientation() == VERTICAL) {
                // With TOLERANCE 1, a left side at x 99, 100 or 101 touches a guideline at 100;
                // one at 102 does not.
                left |= Math.abs(r.x - pos) <= TOLERANCE;
                // The right side lies at x + width: an object at x 20 that is 80 wide ends at 100.
                right |= Math.abs(r.x + r.width - pos) <= TOLERANCE;
            } else {
                top |= Math.abs(r.y - pos) <= TOLERANCE;
                bottom |= Math.abs(r.y + r.height - pos) <= TOLERANCE;
            }
        }
        // All four sides are set every time, so a side moved off a guideline loses its mark.
        mark.setAttach(left, right, top, bottom);
        mark.repaint();
    }

    /**
     * Only direct children of the root count; a null root or one without children gives an empty
     * vector.
     */
    private static Vector getGuidelines(JetObject root) {
        Vector v = new Vector();
        Vector children = root == null ? null : root.getChildren();
        for (int i = 0; children != null && i < children.size(); i++) {
            if (children.get(i) instanceof JetGuideline)
                v.add(children.get(i));
        }
        return v;
    }

    /**
     * Detaches removed objects from the guidelines. The attachment is not stored but follows
     * from the positions, so nothing is left to detach once the objects are gone.
     */
    public static void removeAttach(Vector objects, Vector guidelines) {
    }
}
