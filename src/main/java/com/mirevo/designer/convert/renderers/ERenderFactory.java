/*
 * Chooses the builder that previews a report field, keyed by the render type of the field's
 * current render. Text fields and database fields each have their own method; most numbers map to
 * matching builders, text-field ones on one side and data-bound ones on the other. In both
 * methods, types 8 and 9 share the multi-value builder and type 15 is handed to
 * BuilderEParameterControlFactory. A field without a mode or current render, and any unlisted
 * type, gets the plain text builder of its kind.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.convert.rbuilders.BuilderEMultiValue;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import jet.report.JetRptField;
import jet.report.JetRptTextField;

public class ERenderFactory {
    public static BuilderEComponent getTextFieldRenderBuilder(ELayerContainer container, IModelToECompManager manager, JetRptTextField field) {
        // Stays 0 when the field has no mode or the mode has no current render, which selects the
        // plain text builder.
        int renderType = 0;
        ELayerContainer layerContainer = container;
        if (field.getJetRptMode() != null && field.getJetRptMode().getCurrentRender() != null) {
            renderType = field.getJetRptMode().getCurrentRender().getRenderType();
        }

        switch (renderType) {
            case 0:
                return new BuilderEText(layerContainer, manager, field);
            case 1:
                return new BuilderERank(layerContainer, manager, field);
            case 2:
                return new BuilderEBarcode(layerContainer, manager, field);
            case 3:
                return new BuilderEImage(layerContainer, manager, field);
            case 4:
                return new BuilderETextField(layerContainer, manager, field);
            case 5:
                return new BuilderETextArea(layerContainer, manager, field);
            case 6:
                return new BuilderECheckBox(layerContainer, manager, field);
            case 7:
                return new BuilderERadioButton(layerContainer, manager, field);
            case 8:
            case 9:
                return new BuilderEMultiValue(layerContainer, manager, field);
            case 10:
                return new BuilderEImageButton(layerContainer, manager, field);
            case 11:
            case 12:
            // Types 11 to 13 all map to the same button builder here.
            case 13:
                return new BuilderEButton(layerContainer, manager, field);
            case 15:
                // The parameter factory casts the field to JetRptRefParameterField, so a type-15
                // field must be of that class.
                return BuilderEParameterControlFactory.getControlRenderBuilder(layerContainer, manager, field);
            // Covers 14 and any value outside the listed cases.
            default:
                return new BuilderEText(layerContainer, manager, field);
        }
    }

    /**
     * Uses the same lookup as getTextFieldRenderBuilder but returns data-bound builders. Types 12
     * and 13 have no case here, so they fall to the default data text builder.
     */
    public static BuilderEComponent getDBFieldRenderBuilder(ELayerContainer container, IModelToECompManager manager, JetRptField field) {
        int renderType = 0;
        ELayerContainer layerContainer = container;
        if (field.getJetRptMode() != null && field.getJetRptMode().getCurrentRender() != null) {
            renderType = field.getJetRptMode().getCurrentRender().getRenderType();
        }

        switch (renderType) {
            case 0:
                return new BuilderEDataText(layerContainer, manager, field);
            case 1:
                return new BuilderEDataRank(layerContainer, manager, field);
            case 2:
                return new BuilderEDataBarcode(layerContainer, manager, field);
            case 3:
                return new BuilderEDataImage(layerContainer, manager, field);
            case 4:
                return new BuilderEDataTextField(layerContainer, manager, field);
            case 5:
                return new BuilderEDataTextArea(layerContainer, manager, field);
            case 6:
                return new BuilderEDataCheckBox(layerContainer, manager, field);
            case 7:
                return new BuilderEDataRadioButton(layerContainer, manager, field);
            case 8:
            case 9:
                return new BuilderEMultiValue(layerContainer, manager, field);
            case 10:
                return new BuilderEDataImageButton(layerContainer, manager, field);
            case 11:
                return new BuilderEDataButton(layerContainer, manager, field);
            case 15:
                // The same JetRptRefParameterField requirement applies to type 15 here.
                return BuilderEParameterControlFactory.getControlRenderBuilder(layerContainer, manager, field);
            default:
                // Covers 12 to 14 and any other unlisted type.
                return new BuilderEDataText(layerContainer, manager, field);
        }
    }
}
