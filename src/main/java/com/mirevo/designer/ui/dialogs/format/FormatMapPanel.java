/*
 * Map formatting panel that holds the JetObject being edited and supplies its Swing panel through
 * getPanel, which asks UiComponentLocator. The constructor and setModel both store the model and
 * call refreshFromModel only for a non-null one; a null model leaves the widgets as initComponents
 * built them.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

class FormatMapPanel extends CommonContainer implements FormatComponentPanel {

    private JetObject model = null;


    /**
     * Creates a new instance of FormatMapPanel
     */
    public FormatMapPanel(Container parentContainer) {
        this(parentContainer, null);
    }


    public FormatMapPanel(Container parentContainer, JetObject controlModel) {
        super(parentContainer);
        // Widgets are built before the model is stored, so the refresh that may follow runs on a
        // panel that is already set up.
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
