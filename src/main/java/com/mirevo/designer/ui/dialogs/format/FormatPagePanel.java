/*
 * Page formatting panel that tracks a JetObject model and hands out its Swing panel from
 * UiComponentLocator. The constructor builds components, then stores the model and refreshes from
 * it when non-null; setModel repeats the same store-and-refresh step for later changes.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

public class FormatPagePanel extends CommonContainer implements FormatComponentPanel{

    private JetObject model = null;


    /**
     * Creates a new instance of FormatPagePanel
     */
    public FormatPagePanel(Container parentContainer) {
        this(parentContainer, null);
    }


    public FormatPagePanel(Container parentContainer, JetObject controlModel) {
        super(parentContainer);
        initComponents();

        this.model = controlModel;
        // A null controlModel, as passed by the one-argument constructor, skips the refresh.
        if (this.model != null)
            refreshFromModel();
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


    private void initComponents() {
    }


    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }


    public void apply(Hashtable table) {
    }


}
