package com.mirevo.designer.ui.dialogs.common;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import jet.reportLogic.objectInfo.ParamFormInfo;

/**
 * Confirms the insertion of a parameter form into the report. The dialog is modal and shows from
 * the constructor.
 */
public class SecRepWithParamDialog extends CommonContainer implements ActionListener {
    private JButton okBtn;
    private JButton cancelBtn;
    private boolean isOK = false;

    public SecRepWithParamDialog(Container parent) {
        super(parent);
        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);
        d.showDialog();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any source other than OK counts as Cancel.
        isOK = e.getSource() == okBtn;
        d.getDialog().dispose();
    }

    public boolean isOK() {
        return isOK;
    }

    public ParamFormInfo getParamertFormInfo() {
        // Returns a new ParamFormInfo on every call, whether or not OK was pressed.
        return new ParamFormInfo();
    }
}
