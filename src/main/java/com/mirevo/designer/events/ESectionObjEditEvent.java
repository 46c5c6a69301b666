package com.mirevo.designer.events;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.ecomponents.ESplitbar;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jet.controls.JetUnitNumber;
import jet.report.JetRptSection;

/**
 * This class is handling edit event for a section object (banded object). A drag on the splitbar
 * of a part resizes that part: its height for the bar under a band, its width for the bar of a
 * horizontal object.
 */
public class ESectionObjEditEvent extends EDataContainerEditEvent {

    /** The XOR outline of the bar being dragged, in the banded object; null when none is. */
    private Rectangle barArea;

    public ESectionObjEditEvent(ESectionObj relier) {
        super(relier);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!(e.getComponent() instanceof ESplitbar)) {
            super.mousePressed(e);
            return;
        }
        initX = e.getX();
        initY = e.getY();
        barArea = barOutline(e);
        relier.drawXorRect(barArea);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (!(e.getComponent() instanceof ESplitbar) || barArea == null) {
            super.mouseDragged(e);
            return;
        }
        // Drawing the old outline again erases it.
        relier.drawXorRect(barArea);
        barArea = barOutline(e);
        relier.drawXorRect(barArea);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!(e.getComponent() instanceof ESplitbar) || barArea == null) {
            super.mouseReleased(e);
            return;
        }
        relier.drawXorRect(barArea);
        barArea = null;
        ESplitbar bar = (ESplitbar) e.getComponent();
        JetRptSection part = (JetRptSection) bar.getModelPeer().getModel();
        boolean vertical = bar.getOrientation() == ESplitbar.VER;
        JetUnitNumber size = vertical ? part.height : part.width;
        int pixels = Math.max(0, size.get() + barShift(e));
        if (gridc.isSnapToGrid()) {
            pixels = Math.round((float) pixels / gridc.getGridSize()) * gridc.getGridSize();
        }
        if (pixels != size.get()) {
            Vector parts = new Vector(1);
            parts.add(part);
            int shift = pixels - size.get();
            DesignerAPI.changeSectionSize(parts, vertical ? 0 : shift, vertical ? shift : 0);
        }
    }

    /** How far the bar is dragged from where it was pressed, across it. */
    private int barShift(MouseEvent e) {
        return ((ESplitbar) e.getComponent()).getOrientation() == ESplitbar.VER ? e.getY() - initY : e.getX() - initX;
    }

    private Rectangle barOutline(MouseEvent e) {
        Rectangle r = e.getComponent().getBounds();
        if (((ESplitbar) e.getComponent()).getOrientation() == ESplitbar.VER) {
            r.y += barShift(e);
        } else {
            r.x += barShift(e);
        }
        return r;
    }
}
