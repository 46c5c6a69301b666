/*
 * Builds the single cell that fills a map component: it is placed one pixel inside its parent and
 * takes the model's background, and its selection marker is made non-markable.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.EGoogleMapCell;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainer;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;

import jet.report.gmap.JetRptGMap;

public class BuilderEGoogleMapCell extends AbstractBuilderOtherECompnent {
    public BuilderEGoogleMapCell(ESubstantiveContainer parent,
                               IModelToECompManager manager, JetRptGMap model) {
        super(parent, manager, model);
    }

    public void build() {
        component = new EGoogleMapCell(this);
        // The one-pixel inset on every side keeps the cell inside the parent's edge; a 100x50
        // parent gives a cell at (1,1) sized 98x48.
        Rectangle compBounds = getCompBounds(1, 1, parent.getWidth() - 2, parent.getHeight() - 2);
        component.setBounds(compBounds.x, compBounds.y, compBounds.width, compBounds.height);
        ConvertTools.setBackground(component, (Color) model.backColor.getValue());
    }

    public MSelect builderMark(Component sel, DropTargetListener dlistener) {
        MSelect sele = super.builderMark(sel, dlistener);
        // The marker built by the superclass is switched to non-markable before it is returned.
        sele.canbeMark(false);
        return sele;
    }
}
