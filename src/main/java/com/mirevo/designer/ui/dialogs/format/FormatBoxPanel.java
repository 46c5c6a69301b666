/*
 * Box tab of a format dialog, built on CommonContainer, whose uiComponentLocator supplies the
 * JPanel returned by getPanel. A model may be given to the constructor or later to setModel; in
 * both paths a non-null model triggers updateView, while null is only stored.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

class FormatBoxPanel extends CommonContainer implements FormatComponentPanel {

    private JetObject model = null;


    public FormatBoxPanel(Container parent) {
        this(parent, null);
    }


    public FormatBoxPanel(Container parent, JetObject model) {
        super(parent);
        // initComponents runs before the model field is set, so it always sees model as null.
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
