package com.mirevo.designer.ui.dialogs.crosstab;

import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.wizard.WizardLayoutStylePanel;
import com.mirevo.designer.ui.style.IStyle;

import java.awt.Container;

/**
 * Style page of the crosstab wizard: a crosstab has no layouts to choose, only a style.
 */
public class CrosstabStylePanel extends WizardLayoutStylePanel {

    public CrosstabStylePanel(Container parentContainer, IWizardType iWizardType, IStyle style) {
        // null is passed for the layouts. initialControls runs after the super constructor has set
        // the style.
        super(parentContainer, null, iWizardType, style);
        initialControls();
    }
}
