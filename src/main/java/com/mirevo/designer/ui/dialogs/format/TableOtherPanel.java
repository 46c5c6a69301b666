/*
 * Table panel that meets FormatComponentPanel without keeping a model: setModel discards its
 * argument, getModel returns null, and getPanel defers to UiComponentLocator.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

public class TableOtherPanel extends CommonContainer implements FormatComponentPanel{

    public void setModel(JetObject model) {
    }

    public JetObject getModel() {
        return null;
    }

    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }

    public void apply(Hashtable table) {

    }

}
