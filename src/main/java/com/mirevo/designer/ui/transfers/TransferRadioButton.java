/*
 * Supplies the object inserted for a radio button: a text field label with the text RadioButton,
 * created with type 7 and returned without further properties.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;

import jet.report.JRObjectTemplate;
import jet.report.JetRptTextField;

/**
 * Class TransferRadioButton defines RadioButton transfer support
 */
public class TransferRadioButton extends AbstractTransferSingleField {
    @Override
    protected JRObjectTemplate createInsertObject() {
        JetRptTextField label = CreateObjectFactory.createLabel(
                "RadioButton", 7);
        return label;
    }
}
