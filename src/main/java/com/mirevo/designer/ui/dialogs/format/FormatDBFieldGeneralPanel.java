/*
 * General tab for database field formatting, on CommonContainer, whose uiComponentLocator provides
 * the JPanel from getPanel. A model passed to the constructor or to setModel triggers updateView
 * when non-null; a null model is just kept.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

class FormatDBFieldGeneralPanel extends CommonContainer implements FormatComponentPanel {

    private JetObject model = null;

    public FormatDBFieldGeneralPanel(Container parent) {
        this(parent, null);
    }


    public FormatDBFieldGeneralPanel(Container parent, JetObject model) {
        super(parent);
        // initComponents runs before the model is assigned, so it sees model as null even when one
        // was passed.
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
