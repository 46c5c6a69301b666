/*
 * Contract for one format tab: it holds a JetObject model, hands out its JPanel, and receives the
 * dialog's parameter table in apply.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

public interface FormatComponentPanel {

    public void setModel(JetObject model);


    public JetObject getModel();


    public JPanel getPanel();


    public void apply(Hashtable params);

}
