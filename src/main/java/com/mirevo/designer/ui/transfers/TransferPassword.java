/*
 * Creates the object for single-field password insertion: a text field label whose render is set
 * to text field type 1 with a maximum length of 15.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;

import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetRptTextField;
import jet.report.mode.renderer.JetRptTextFieldRender;

/**
 * Class TransferPassword defines password transfer support
 */
public class TransferPassword extends AbstractTransferSingleField {

    @Override
    protected JRObjectTemplate createInsertObject() {
        JetRptTextField textField = CreateObjectFactory.createLabel("Password", 4);
        // Both properties are looked up by name on the field's current render, so they apply to
        // that render mode.
        JetRptTextFieldRender textRender = (JetRptTextFieldRender) textField.getJetRptMode().getCurrentRender();
        JetEnumeration textFieldType = (JetEnumeration) textRender.getRenderPropertyByName("TextFieldType");
        textFieldType.set(new Integer(1));
        JetNumber maxLength = (JetNumber) textRender.getRenderPropertyByName("Maxlength");
        maxLength.set(15);
        return textField;
    }

}
