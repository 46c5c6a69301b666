/*
 * Builds the designer component for a visible parameter form model: creates the form, copies its
 * display, float and other properties, and adds it to the parent, which must be an
 * ELayerContainer. It then builds the form's single cell through BuilderEParameterFormCell, sets
 * it on the form, attaches a title editing listener and records the cell builder among the layer
 * builders.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.EComponentWithTitleEvent;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EParameterForm;
import com.mirevo.designer.jec.ecomponents.EParameterFormCell;

import java.awt.Container;

import jet.report.JRObjectTemplate;
import jet.report.JetRptParamForm;

public class BuilderEParameterForm extends AbstractBuilderEWebControlECompositeContainer {
    private Mediator mediator;

    public BuilderEParameterForm(Container parent, IModelToECompManager converter,
                                 JRObjectTemplate model, Mediator mediator) {
        super(parent, converter, model);
        this.mediator = mediator;
    }

    @Override
    public void build() {
        // Invisible models yield nothing: no component is created or added.
        if (isVisible()) {
            component = new EParameterForm(this);
            // The block flag is true only when the display inspector value is exactly "block".
            JetRptParamForm model = (JetRptParamForm) getModel();
            ((EParameterForm) component).setBlockFlag(model.display.getInspValue().equals("block"));
            convertProperties((EParameterForm)component);
            ConvertTools.setFloatType((EParameterForm) component, ((JetRptParamForm) getModel()).Float.intValue());
            ((ELayerContainer)parent).addComponent((EParameterForm) component);
            // The cell is built only after the form has joined the parent, and the editing
            // listener is attached once the cell is set.
            BuilderEParameterFormCell cellBuilder =
                    new BuilderEParameterFormCell((EParameterForm) component, modelManager, model, mediator);
            cellBuilder.build();
            EParameterFormCell cell = (EParameterFormCell)cellBuilder.getEComponent()[0];
            ((EParameterForm) component).setCell(cell);
            ((EParameterForm) component).setEditingListener(new EComponentWithTitleEvent((EParameterForm) component));
            layerCBuilderVec.add(cellBuilder);
            // The cell, not the form, gets the model's back color.
            ConvertTools.setBackground(cell, model.backColor.get());
        }
    }


}
