/*
 * General tab for cell formatting, on CommonContainer, whose uiComponentLocator supplies the
 * JPanel for getPanel. The model comes in through the constructor or setModel, and either way
 * updateView runs only when it is non-null.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

class FormatCellGeneralPanel extends CommonContainer implements FormatComponentPanel {

    private JetObject model = null;


    public FormatCellGeneralPanel(Container parent) {
        this(parent, null);
    }


    public FormatCellGeneralPanel(Container parent, JetObject model) {
        super(parent);
        // initComponents runs first, before the model is stored, so it cannot rely on model.
        initComponents();
        this.model = model;
        if (this.model != null) {
            updateView();
        }
    }


    private void initComponents() {
    }


    private void updateView() {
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
