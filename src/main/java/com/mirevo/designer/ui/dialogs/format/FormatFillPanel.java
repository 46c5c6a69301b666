/*
 * Fill tab of a format dialog, on CommonContainer, whose uiComponentLocator gives the JPanel for
 * getPanel. The model arrives through the constructor or setModel, and updateView runs only for a
 * non-null model in either path.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

class FormatFillPanel extends CommonContainer implements FormatComponentPanel {

    private JetObject model = null;


    public FormatFillPanel(Container parent) {
        this(parent, null);
    }


    public FormatFillPanel(Container parent, JetObject model) {
        super(parent);
        // initComponents runs ahead of the model assignment, so it cannot depend on model.
        initComponents();
        this.model = model;
        if (this.model != null) {
            updateView();
        }
    }


    private void updateView() {
    }


    private void initComponents() {
    }


    @Override
    public void setModel(JetObject model) {
        this.model = model;
        if (this.model != null) {
            updateView();
        }
    }


    @Override
    public JetObject getModel() {
        return model;
    }


    @Override
    public JPanel getPanel() {
        return uiComponentLocator.getPanel();
    }


    @Override
    public void apply(Hashtable params) {
    }

}
