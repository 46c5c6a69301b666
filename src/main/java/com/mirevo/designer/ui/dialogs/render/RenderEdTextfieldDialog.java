/*
 * Specializes RenderEditDialog only by its render type: getRenderTypebyList returns 15 while
 * isParameterControl is true and 4 otherwise, and the constructor forwards every argument
 * unchanged.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.Container;

import jet.report.JRObjectTemplate;

public class RenderEdTextfieldDialog extends RenderEditDialog {
    public RenderEdTextfieldDialog(Container parent, JRObjectTemplate template, ViewMediator t, boolean isSupportFormula){
        super(parent, template, t, isSupportFormula);
    }

    protected int getRenderTypebyList() {
        return isParameterControl ? 15 : 4;
    }
}
