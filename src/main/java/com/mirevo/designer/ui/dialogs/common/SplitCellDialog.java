package com.mirevo.designer.ui.dialogs.common;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Asks into how many rows and columns a tabular cell is split.
 */
public class SplitCellDialog extends CommonContainer implements ActionListener {
    private JSpinner rowSpinner;
    private JSpinner colSpinner;
    private JButton okBtn;
    private JButton cancelBtn;
    private boolean clickOk = false;

    public SplitCellDialog(Container parent) {
        super(parent);
        rowSpinner = (JSpinner) d.getElement("rowSpinner");
        // Both counts run from 1 to 100 in steps of 1 and start at 1.
        rowSpinner.setModel(new SpinnerNumberModel(1, 1, 100, 1));
        colSpinner = (JSpinner) d.getElement("colSpinner");
        colSpinner.setModel(new SpinnerNumberModel(1, 1, 100, 1));
        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);
    }

    /**
     * The constructor does not show the dialog. Call setrowNum and setColNum first, then this.
     */
    public void show() {
        d.showDialog();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any source other than OK counts as Cancel. The spinner values can still be read
        // afterwards.
        clickOk = e.getSource() == okBtn;
        d.getDialog().dispose();
    }

    public boolean isClickOk() {
        return clickOk;
    }

    public void setrowNum(int rows) {
        // Values below 1 are raised to 1.
        rowSpinner.setValue(new Integer(Math.max(1, rows)));
    }

    public int getrowNum() {
        return ((Number) rowSpinner.getValue()).intValue();
    }

    public void setColNum(int cols) {
        colSpinner.setValue(new Integer(Math.max(1, cols)));
    }

    public int getColNum() {
        return ((Number) colSpinner.getValue()).intValue();
    }
}
