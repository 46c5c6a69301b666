/*
 * Number formatting panel tied to one JetObject model, with getModel returning whatever was last
 * stored, including null. Its Swing panel comes from UiComponentLocator. Construction builds
 * components first and then refreshes from the model, and setModel repeats that refresh, in both
 * cases only for a non-null model.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

class FormatNumberPanel extends CommonContainer implements FormatComponentPanel {

    private JetObject model = null;


    /**
     * Creates a new instance of FormatNumberPanel
     */
    public FormatNumberPanel(Container parentContainer) {
        this(parentContainer, null);
    }


    public FormatNumberPanel(Container parentContainer, JetObject controlModel) {
        super(parentContainer);
        initComponents();
        this.model = controlModel;
        if (this.model != null)
            refreshFromModel();
    }

    private void refreshFromModel() {
    }

    private void initComponents() {
    }

    /**
     * Replaces the model even with null; only a non-null model triggers a refresh.
     */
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
