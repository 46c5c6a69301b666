/*
 * Builds the object to insert as a multi-value container, made by createMultiValueContainer(9),
 * holding one label from createLabel("DropdownList", 0); the single-field base class does the
 * placement.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;

import jet.report.JRObjectTemplate;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptTextField;

public class TransferDropdown extends AbstractTransferSingleField {
    @Override
    protected JRObjectTemplate createInsertObject() {
        JetRptTextField textField = CreateObjectFactory.createLabel("DropdownList", 0);
        JetRptMultiValueContainer dropdownContainer = CreateObjectFactory.createMultiValueContainer(9);
        dropdownContainer.add(textField);
        return dropdownContainer;
    }
}
