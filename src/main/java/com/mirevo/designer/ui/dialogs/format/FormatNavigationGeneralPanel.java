/*
 * General panel for navigation formatting: it keeps the edited JetObject and returns its Swing
 * panel from UiComponentLocator. The single-argument constructor delegates with a null model,
 * which skips refreshFromModel; setModel later stores a model and refreshes only if it is
 * non-null.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

class FormatNavigationGeneralPanel extends CommonContainer implements FormatComponentPanel {

    private JetObject model = null;


    /**
     * Creates a new instance of FormatNavigationGeneralPanel
     */
    public FormatNavigationGeneralPanel(Container parentContainer) {
        this(parentContainer, null);
    }


    public FormatNavigationGeneralPanel(Container parentContainer, JetObject controlModel) {
        super(parentContainer);
        // initComponents must come before the model assignment so that refreshFromModel, the next
        // step, runs after component setup.
        initComponents();
        this.model = controlModel;
        if (this.model != null)
            refreshFromModel();
    }


    private void initComponents() {
    }

    private void refreshFromModel() {
    }

    public void setModel(JetObject controlModel) {
        this.model = controlModel;
        if (this.model != null)
            refreshFromModel();
    }


    public JetObject getModel() {
        return this.model;
    }

    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }


    public void apply(Hashtable formatAction) {

    }


}
