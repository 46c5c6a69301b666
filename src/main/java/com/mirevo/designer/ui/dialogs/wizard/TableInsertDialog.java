/*
 * Asks which table edit to make. In INSERT mode the choices are a row above or below, or a column
 * before or after; in any other mode they are deleting a row or a column. The caller builds it
 * with a mode, calls show, then reads isOk and getEditType. Both modes use the same layout: delete
 * mode relabels the two column buttons as Row and Column and hides the row buttons.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class TableInsertDialog extends CommonContainer implements ActionListener {
    /**
     * Compared with the mode passed to the constructor; any value other than INSERT selects delete
     * mode.
     */
    public static int INSERT = 0;
    public static int DELETED = 1;

    /**
     * Depending on the mode, only the four insert buttons or only the two delete buttons are
     * assigned. The others stay null, and getEditType relies on that.
     */
    public JRadioButton row_insert_above;
    public JRadioButton row_insert_below;
    public JRadioButton col_insert_before;
    public JRadioButton col_insert_after;
    public JRadioButton row_delete;
    public JRadioButton col_delete;
    private JButton okButton;
    private JButton cancelButton;

    private int mode;
    private boolean okPressed = false;


    public TableInsertDialog(Container owner, int mode) {
        super(owner);
        this.mode = mode;

        initUI();
    }

    public void show() {
        simpleContainer.getDialog().setVisible(true);
    }

    public void initUI() {
        okButton = (JButton) simpleContainer.getElement("btnOK");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("btnCancel");
        cancelButton.addActionListener(this);
        ButtonGroup group = new ButtonGroup();
        if (this.mode == INSERT) {
            row_insert_above = (JRadioButton) simpleContainer.getElement("rowabove");
            row_insert_below = (JRadioButton) simpleContainer.getElement("rowbelow");
            col_insert_before = (JRadioButton) simpleContainer.getElement("columnLeft");
            col_insert_after = (JRadioButton) simpleContainer.getElement("columnRight");
            group.add(row_insert_above);
            group.add(row_insert_below);
            group.add(col_insert_before);
            group.add(col_insert_after);
            // Column before is preselected, so getEditType returns a nonzero code even if the user
            // changes nothing.
            col_insert_before.setSelected(true);

            simpleContainer.getDialog().setTitle("Insert");
        } else {
            row_delete = (JRadioButton) simpleContainer.getElement("columnLeft");
            row_delete.setText("Row");
            col_delete = (JRadioButton) simpleContainer.getElement("columnRight");
            col_delete.setText("Column");
            group.add(row_delete);
            group.add(col_delete);
            // Row is preselected, so getEditType returns its code unless the user picks Column.
            row_delete.setSelected(true);

            ((JRadioButton) simpleContainer.getElement("rowabove")).setVisible(false);
            ((JRadioButton) simpleContainer.getElement("rowbelow")).setVisible(false);
            ((JLabel) simpleContainer.getElement("label")).setText("Delete");

            simpleContainer.getDialog().setTitle("Delete");
        }
    }

    /**
     * Checks the buttons in a fixed order and returns the code of the first one that exists and is
     * selected, or 0 when none is. The delete buttons must also be enabled.
     */
    public int getEditType() {
        if (row_insert_above != null && row_insert_above.isSelected()) {
            return 97;
        } else if (row_insert_below != null && row_insert_below.isSelected()) {
            return 96;
        } else if (col_insert_before != null && col_insert_before.isSelected()) {
            return 99;
        } else if (col_insert_after != null && col_insert_after.isSelected()) {
            return 98;
        } else if (row_delete != null && row_delete.isEnabled() && row_delete.isSelected()) {
            return 312;
        } else if (col_delete != null && col_delete.isEnabled() && col_delete.isSelected()) {
            return 310;
        }
        return 0;
    }

    public boolean isOk() {
        return okPressed;
    }

    public void actionPerformed(ActionEvent e) {
        // Both OK and Cancel close the dialog; only OK sets okPressed, so isOk stays false after
        // Cancel.
        if (e.getSource().equals(okButton))
            okPressed = true;

        simpleContainer.getDialog().dispose();
    }
}
