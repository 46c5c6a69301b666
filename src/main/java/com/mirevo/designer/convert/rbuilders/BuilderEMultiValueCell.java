/*
 * Builds the cell layer of a multi-value container. When the model is visible, it creates an
 * EMultiValueCell at the model's unscaled size and picks list or non-list display from the current
 * render type. It styles the render component's background, borders and shadow from the model,
 * then adds the cell to the parent EMultiValue and registers it there with setCell. builderMark
 * returns a marker that cannot be marked.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EMultiValue;
import com.mirevo.designer.jec.ecomponents.EMultiValueCell;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTargetListener;

import jet.report.JRObjectTemplate;
import jet.report.JetRptBox;

public class BuilderEMultiValueCell extends AbstactBuilderELayerContainer {
    public BuilderEMultiValueCell(Container parent,
                                  IModelToECompManager modelManager, JRObjectTemplate model) {
        super(parent, modelManager, model);
    }

    public void build() {
        boolean visible = isVisible();
        if (!visible) return;
        int jmpCellRender = 8;
        int renderType = model.getJetRptMode().getCurrentRender()
                .getRenderType();
        component = new EMultiValueCell(this);
        // Width and height are used without getCompBounds, so the cell is not zoomed. For example,
        // a 120x40 model gives a 120x40 cell at (0,0).
        int w = model.width.get();
        int h = model.height.get();
        component.setBounds(0, 0, w, h);
        // render types 9 and 15 are shown as non-list cells
        switch (renderType) {
            // Type 8 and every type other than 9 or 15 give a list cell.
            case 8:
                ((EMultiValueCell) component).setIsList(true);
                break;
            case 9:
            case 15:
                ((EMultiValueCell) component).setIsList(false);
                break;
            default:
                ((EMultiValueCell) component).setIsList(true);
                break;

        }
        EComponentPainter ep = ((EMultiValueCell) component)
                .getRenderComponent();
        ep.setVisible(visible);
        ConvertTools.setBackground(component, model.backColor.get());
        int borderColor = 0xff000000;
        // Properties are looked up by name. A missing BorderColor leaves opaque black
        // (0xff000000).
        if (model.nameToProperty("BorderColor") != null)
            borderColor = ((Color) model.nameToProperty("BorderColor")
                    .getValue()).getRGB();
        ep.setBorderColor(borderColor);
        // The cast through Object compiles for any template, but the model must be a JetRptBox at
        // runtime.
        ep.setBorderWidth(((JetRptBox) (Object) model).borderWidth.get());
        ep.setBorders(((JetRptBox) (Object) model).top.intValue(),
                ((JetRptBox) (Object) model).left.intValue(),
                ((JetRptBox) (Object) model).bottom.intValue(),
                ((JetRptBox) (Object) model).right.intValue());
        // The Shadow property has no fallback: it must exist and hold a Boolean.
        ep.setHasShadow(((Boolean) model.nameToProperty("Shadow").getValue())
                .booleanValue());
        // A missing ShadowColor leaves opaque black, as for the border.
        int shadowColor = 0xff000000;
        if (model.nameToProperty("ShadowColor") != null)
            shadowColor = ((Color) model.nameToProperty("ShadowColor")
                    .getValue()).getRGB();
        ep.setShadowColor(shadowColor);

        // The parent must be an EMultiValue. The cell is added as a child first and then set as
        // the container's cell.
        parent.add(component);
        ((EMultiValue) parent).setCell((EMultiValueCell) component);
    }

    public MSelect builderMark(Component comp, DropTargetListener dropTarget) {
        // Stores the marker in the inherited mselect field before disabling marking.
        mselect = super.builderMark(comp, dropTarget);
        mselect.canbeMark(false);
        return mselect;
    }
}
