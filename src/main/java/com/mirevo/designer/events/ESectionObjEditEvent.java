package com.mirevo.designer.events;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.ecomponents.ESplitbar;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jet.controls.JetUnitNumber;
import jet.report.JetRptSection;

/**
 * This class is handling edit event for a section object (banded object). A drag on the splitbar
 * of a part resizes that part: its height for the bar under a band, its width for the bar of a
 * horizontal object.
 */
public class ESectionObjEditEvent extends EDataContainerEditEvent {

    /** The XOR outline of the bar being dragged, in the page; null when none is. */
    private Rectangle barArea;

    /**
     * Adds only the handling of splitbar drags to the data container's events.
     */
    public ESectionObjEditEvent(ESectionObj relier) {
        super(relier);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Only a left-button press on a splitbar starts a bar drag; any other press is handled as
        // for any data container.
        if (!(e.getComponent() instanceof ESplitbar) || !SwingUtilities.isLeftMouseButton(e)) {
            super.mousePressed(e);
            return;
        }
        initX = e.getX();
        initY = e.getY();
        // The outline is drawn once here; every later draw of the same rectangle erases it again.
        barArea = barOutline(e);
        page().drawXorRect(barArea);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // barArea is null if the press did not start a bar drag (for example a right-button
        // press), so those drags fall through.
        if (!(e.getComponent() instanceof ESplitbar) || barArea == null) {
            super.mouseDragged(e);
            return;
        }
        // Drawing the old outline again erases it.
        page().drawXorRect(barArea);
        barArea = barOutline(e);
        page().drawXorRect(barArea);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!(e.getComponent() instanceof ESplitbar) || barArea == null) {
            super.mouseReleased(e);
            return;
        }
        page().drawXorRect(barArea);
        // Cleared so that the next drag or release is not taken for a bar drag.
        barArea = null;
        ESplitbar bar = (ESplitbar) e.getComponent();
        JetRptSection part = (JetRptSection) bar.getModelPeer().getModel();
        boolean vertical = bar.getOrientation() == ESplitbar.VER;
        JetUnitNumber size = vertical ? part.height : part.width;
        int moved = barShift(e);
        // A part cannot shrink below zero: a height of 30 with the bar dragged up by 50 gives 0,
        // not -20.
        int pixels = Math.max(0, size.get() + moved);
        // Snapping only when the bar moved keeps a plain click from resizing a part whose size is
        // off the grid.
        if (moved != 0 && gridc.isSnapToGrid()) {
            // Rounds to the nearest grid line: with a grid of 10, 47 pixels become 50 and 44
            // become 40.
            pixels = Math.round((float) pixels / gridc.getGridSize()) * gridc.getGridSize();
        }
        // A drag that leaves the size unchanged makes no edit.
        if (pixels != size.get()) {
            Vector parts = new Vector(1);
            parts.add(part);
            int shift = pixels - size.get();
            // The view selects the resized part, not the object the toolkit inserted last.
            DesignerAPI.getToolKit().insertObjects(parts);
            // A bar under a band changes the height (dy); the bar of a horizontal object changes
            // the width (dx).
            DesignerAPI.changeSectionSize(parts, vertical ? 0 : shift, vertical ? shift : 0);
        }
    }

    /** How far the bar is dragged from where it was pressed, across it. */
    private int barShift(MouseEvent e) {
        // A VER bar moves up and down, so only the y distance counts; otherwise only the x
        // distance.
        return ((ESplitbar) e.getComponent()).getOrientation() == ESplitbar.VER ? e.getY() - initY : e.getX() - initX;
    }

    /** The page, whose graphics show the outline below the banded object's bottom edge too. */
    private EPage page() {
        return (EPage) SwingUtilities.getAncestorOfClass(EPage.class, relier);
    }

    private Rectangle barOutline(MouseEvent e) {
        // The bar's bounds are in its parent's coordinates; drawXorRect draws on the page, so they
        // are converted first.
        Rectangle r = SwingUtilities.convertRectangle(e.getComponent().getParent(), e.getComponent().getBounds(), page());
        if (((ESplitbar) e.getComponent()).getOrientation() == ESplitbar.VER) {
            r.y += barShift(e);
        } else {
            r.x += barShift(e);
        }
        return r;
    }
}
