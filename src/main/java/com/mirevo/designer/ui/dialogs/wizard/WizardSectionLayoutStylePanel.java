/*
 * Layout-and-style wizard page for sections that builds its controls on construction; for format
 * wizards it hides the layout list, its label and scroll pane, and moves the style label and
 * widens the style pane into the freed space.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.style.IStyle;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class WizardSectionLayoutStylePanel extends WizardLayoutStylePanel {

    public WizardSectionLayoutStylePanel(Container parentContainer, ILayoutType layout, IWizardType iWizardType, IStyle style) {
        super(parentContainer, layout, iWizardType, style);
        initialControls();
        if (iWizardType.isFormat()) {
            listLayout.setVisible(false);
            ((JLabel) UiComponentLocator.getElement("layoutLabel")).setVisible(false);
            ((JLabel) UiComponentLocator.getElement("styleLabel")).setBounds(20, 12, 150, 15);
            ((JScrollPane) UiComponentLocator.getElement("layoutSPane")).setVisible(false);
            ((JScrollPane) UiComponentLocator.getElement("styleSPane")).setBounds(20, 30, 270, 326);
        }
    }

    /**
     * Passes the mode to setPanelMode, whose inherited body does nothing.
     */
    void initialize(byte mode) {
        setPanelMode(mode);
    }
}
