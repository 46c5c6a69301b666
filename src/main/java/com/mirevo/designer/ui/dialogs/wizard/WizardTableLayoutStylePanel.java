/*
 * Layout-and-style wizard page for tables that builds the inherited controls on construction and
 * keeps the base layout unchanged.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.style.IStyle;

import java.awt.Container;

public class WizardTableLayoutStylePanel extends WizardLayoutStylePanel {
    public WizardTableLayoutStylePanel(Container parentContainer, ILayoutType layout, IWizardType iWizardType, IStyle style) {
        super(parentContainer, layout, iWizardType, style);
        initialControls();
    }
}
