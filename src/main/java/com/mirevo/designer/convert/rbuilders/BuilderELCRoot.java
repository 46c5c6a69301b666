/*
 * Builds the root report set for an LCObject: build creates an ESReportSet with one sheet, and the
 * builder offers no selection marker.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.jec.ecomponents.ESReportSet;
import com.mirevo.designer.jec.ecomponents.IMReportSet;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;

import jet.lc.LCObject;

/**
 * Builds the report set.
 */
public class BuilderELCRoot implements BuilderEComponent {
    private IMReportSet reportSet;
    private LCObject model;

    public BuilderELCRoot(LCObject model) {
        this.model = model;
    }

    public void build() {
        reportSet = new ESReportSet(this);
        // The two arrays are parallel, so this declares exactly one sheet, "LCRoot", paired with
        // "Component".
        reportSet.initReportSheets(new String[] {"LCRoot"}, new String[] {"Component"}) ;
    }

    public Component[] getEComponent() {
        return new JComponent[] {(JComponent) reportSet};
    }

    public Object getModel() {
        return model;
    }

    /**
     * The root has no marker, so this always returns null.
     */
    public MSelect builderMark(Component sel, DropTargetListener dlistener) {
        return null;
    }
}
