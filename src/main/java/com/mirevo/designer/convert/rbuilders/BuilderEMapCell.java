/*
 * Creates the EMapCell inside an EMap, inset one pixel from each side of the parent. It takes the
 * map's background colour, and its selection marker is set not to be markable.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.EMapCell;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainer;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;

import jet.report.JetRptMap;

public class BuilderEMapCell extends AbstractBuilderOtherECompnent {

    public BuilderEMapCell(ESubstantiveContainer parent, IModelToECompManager modelManager, JetRptMap model) {
        super(parent, modelManager, model);
    }

    public void build() {
        component = new EMapCell(this);
        // The parent must already have its size. For example, a 202x102 map gives a 200x100 area
        // at (1,1) before getCompBounds.
        Rectangle bound = getCompBounds(1, 1, parent.getWidth() - 2, parent.getHeight() - 2);
        component.setBounds(bound.x, bound.y, bound.width, bound.height);
        // The background property value must be a Color at runtime.
        ConvertTools.setBackground(component, (Color) model.backColor.getValue());
    }

    public MSelect builderMark(Component comp, DropTargetListener dropTarget) {
        // The marker from the superclass is kept but flagged with canbeMark(false).
        MSelect mselect = super.builderMark(comp, dropTarget);
        mselect.canbeMark(false);
        return mselect;
    }

}
