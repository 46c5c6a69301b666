/*
 * A format panel whose model can be set and read and whose panel comes from the base container's
 * layout. Control setup, seeding and apply have empty bodies, so only the stored model changes.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

class FormatMailLabelGeneralPanel extends CommonContainer implements FormatComponentPanel {

    private JetObject model = null;

    /**
     * @param parent java.awt.container
     */
    public FormatMailLabelGeneralPanel(Container parent) {
        this(parent, null);
    }

    /**
     * @param parent java.awt.container
     * @param model jetobject
     */
    public FormatMailLabelGeneralPanel(Container parent, JetObject model) {
        super(parent);
        // Controls are set up before the model is seeded, the same order FormatFontPanel keeps.
        initComponents();
        this.model = model;
        if (this.model != null) {
            populate();
        }
    }

    private void initComponents() {
    }

    private void populate() {
    }

    /**
     * @param model jetobject
     */
    @Override
    public void setModel(JetObject model) {
        // A null model is stored but not seeded.
        this.model = model;
        if (this.model != null) {
            populate();
        }
    }

    /**
     * @return jetobject
     */
    @Override
    public JetObject getModel() {
        return model;
    }

    /**
     * @return javax.swing.JPanel
     */
    @Override
    public JPanel getPanel() {
        // The panel comes from the container's layout, ready for a dialog to add.
        return simpleContainer.getPanel();
    }

    /**
     * @param properties hashtable
     */
    @Override
    public void apply(Hashtable properties) {

    }
}
