/*
 * General panel for table formatting that keeps the JetObject it edits and returns its Swing panel
 * from UiComponentLocator. Components are set up first in the constructor; the model is then
 * stored and loaded by refreshFromModel if non-null, the same rule setModel follows.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

class FormatTableGeneralPanel extends CommonContainer implements FormatComponentPanel {

    private JetObject model = null;


    /**
     * Creates a new instance of FormatTableGeneralPanel
     */
    public FormatTableGeneralPanel(Container parentContainer) {
        // The one-argument form passes null, leaving the panel without a model until setModel is
        // called.
        this(parentContainer, null);
    }


    public FormatTableGeneralPanel(Container parentContainer, JetObject controlModel) {
        super(parentContainer);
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
