/*
 * Edits how numeric values are grouped: either in fixed steps typed into the by-intervals field,
 * or by value change in an increasing or decreasing direction, plus an optional catch-all group
 * with its own name. Callers fill the controls through the setters, call show, then read isOK and
 * the getters. actionPerformed keeps the two radio choices' controls enabled in opposite pairs. On
 * OK it validates the interval through SpecFormulaIntervalChecker, using the SQL type given to
 * setSQLType. okClicked turns true only when OK passes validation; Cancel disposes the dialog
 * without setting it.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.formula.SpecFormulaIntervalChecker;

public class CustomNumericGroupDialog extends CommonContainer implements ActionListener {

    private JDialog dialog;
    private JRadioButton byIntervalsRadio;
    private JRadioButton withinRadio;
    private JTextField byIntervalsField;
    private JTextField withinField;
    private JTextField nameField;
    private JComboBox withinCombo;
    private JCheckBox keepCheckBox;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private boolean okClicked;
    private ButtonGroup radioGroup;

    private static final String INCREASING = "Increasing";
    private static final String DECREASING = "Decreasing";
    /**
     * Stays -1 until setSQLType is called, and is passed unchanged to the interval checker when OK
     * is pressed.
     */
    private int sqlType = -1;

    public void setSQLType(int type){
        sqlType=type;
    }


    public CustomNumericGroupDialog(Container container) {
        super(container);
        dialog = null;
        okClicked = false;
        radioGroup = new ButtonGroup();
        // initControls runs before dialog is assigned; it only looks up and wires controls, and
        // dialog is first needed by the event handlers.
        initControls();
        dialog = simpleContainer.getDialog();
    }

    /**
     * Looks up each control by its element name in simpleContainer, fills the direction combo, and
     * registers this as listener on both radios, the keep check box and the three buttons.
     */
    private void initControls() {
        // interval radio button
        byIntervalsRadio = (JRadioButton) simpleContainer.getElement("byIntervalsRadioBtn");
        radioGroup.add(byIntervalsRadio);
        byIntervalsRadio.addActionListener(this);
        // interval text field
        byIntervalsField = (JTextField) simpleContainer.getElement("byIntervalsTField");
        // within radio button
        withinRadio = (JRadioButton) simpleContainer.getElement("withinRadioBtn");
        radioGroup.add(withinRadio);
        withinRadio.addActionListener(this);
        // within combo box
        withinCombo = (JComboBox) simpleContainer.getElement("withinComboBox");
        // Index 0 is Increasing and index 1 is Decreasing; setIncrase and isIncrase depend on this
        // order.
        withinCombo.addItem("Increasing");
        withinCombo.addItem("Decreasing");
        // within text field
        withinField = (JTextField) simpleContainer.getElement("withinTField");
        //keep values check box
        keepCheckBox = (JCheckBox) simpleContainer.getElement("keepCheckBox");
        keepCheckBox.addActionListener(this);
        //name text field
        nameField = (JTextField) simpleContainer.getElement("nameTField");
        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        helpButton = (JButton) simpleContainer.getElement("helpBtn");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
    }

    /**
     * Dispatches on the event source: OK and Cancel dispose the dialog, the radios swap which
     * controls are enabled, and the keep check box toggles the name field.
     */
    public void actionPerformed(ActionEvent actionevent) {
        if (actionevent.getSource() == cancelButton) {
            dialog.dispose();
        } else if (actionevent.getSource() == okButton) {
            // Only the by-intervals choice is validated; the within field text is accepted as
            // typed.
            if (byIntervalsRadio.isSelected()) {
                // An empty or blank entry defaults to 1, so it then reaches the checker as "1".
                if (byIntervalsField.getText().trim().equals("")) {
                    byIntervalsField.setText("1");
                }
                // Only text that trims to exactly "0" is caught here, e.g. " 0 "; every other
                // value is left to the checker.
                if (byIntervalsField.getText().trim().equals("0")) {
                    byIntervalsField.requestFocus();
                    byIntervalsField.selectAll();
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("VALUE_SHOULD_BE_MORE_THAN_0"));                    
                    // JComponent.setVisible revalidates and repaints when visibility changes, so
                    // toggling it redraws the field after the message box.
                    byIntervalsField.setVisible(false);
                    byIntervalsField.setVisible(true);
                    // Returning leaves okClicked false and the dialog open so the value can be
                    // corrected.
                    return;
                }

                SpecFormulaIntervalChecker checker = new SpecFormulaIntervalChecker();
                boolean r = checker.check(sqlType, byIntervalsField.getText().trim());
                if (!r){
                    byIntervalsField.requestFocus();
                    byIntervalsField.selectAll();
                    ShowMessageDialog.showMessageDialog(dialog, checker.getMsg());
                    byIntervalsField.setVisible(false);
                    byIntervalsField.setVisible(true);
                    return;
                }
            }
            // Without a kept group the name is reset to Others before the dialog closes.
            if (!keepCheckBox.isSelected())
                nameField.setText("Others"); //this is always Others!

            //track for ok clicked
            okClicked = true;
            dialog.dispose();
        } else if (actionevent.getSource() == byIntervalsRadio) {
            // Each radio handler enables its own controls and disables the other choice's, so only
            // one choice is editable at a time.
            byIntervalsField.setEnabled(byIntervalsRadio.isSelected());
            withinCombo.setEnabled(!byIntervalsRadio.isSelected());
            withinField.setEnabled(!byIntervalsRadio.isSelected());
        } else if (actionevent.getSource() == withinRadio) {
            byIntervalsField.setEnabled(!withinRadio.isSelected());
            withinCombo.setEnabled(withinRadio.isSelected());
            withinField.setEnabled(withinRadio.isSelected());

        } else if (actionevent.getSource() == keepCheckBox) {
            nameField.setEnabled(keepCheckBox.isSelected());
            if (!keepCheckBox.isSelected())
                nameField.setText("Others");
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isOK() {
        return okClicked;
    }

    /**
     * A true flag selects the within (value change) choice, puts s in withinField and sets
     * byIntervalsField to 1; false does the reverse and sets withinField to 0. s goes through
     * Integer.parseInt, so "05" is shown as "5" and non-integer text throws NumberFormatException.
     */
    public void setFunctionIntervals(boolean interval, String s) {
        byIntervalsRadio.setSelected(!interval);
        byIntervalsField.setEnabled(!interval);
        if (!interval)
            byIntervalsField.setText(String.valueOf(Integer.parseInt(s)));
        else
            byIntervalsField.setText("1");
        withinRadio.setSelected(interval);
        withinCombo.setEnabled(interval);
        withinField.setEnabled(interval);
        if (interval)
            withinField.setText(String.valueOf(Integer.parseInt(s)));
        else
            withinField.setText("0");
    }

    /**
     * Same as the String overload but takes the value's intValue, so a Double 2.7 is shown as 2.
     */
    public void setFunctionIntervals(boolean interval, Number value) {
        byIntervalsRadio.setSelected(!interval);
        byIntervalsField.setEnabled(!interval);
        if (!interval)
            byIntervalsField.setText(String.valueOf(value.intValue()));
        else
            byIntervalsField.setText("1");
        withinRadio.setSelected(interval);
        withinCombo.setEnabled(interval);
        withinField.setEnabled(interval);
        if (interval)
            withinField.setText(String.valueOf(value.intValue()));
        else
            withinField.setText("0");
    }

    public void setIncrase(boolean increase) {
        if (increase) {
            withinCombo.setSelectedIndex(0);
        } else
            withinCombo.setSelectedIndex(1);
    }

    /**
     * Sets the check box and the name field's enabled state together; unlike the check box handler
     * it leaves the name text as it is.
     */
    public void setOtherGroup(boolean hasOtherGroup) {
        keepCheckBox.setSelected(hasOtherGroup);
        nameField.setEnabled(hasOtherGroup);
    }

    public boolean isOtherGroup() {
        return keepCheckBox.isSelected();
    }

    public void setOtherGroupName(String s) {
        nameField.setText(s);
    }

    public String getOtherGroupName() {
        return nameField.getText();
    }

    /**
     * True when the within radio is selected, meaning grouping by value change rather than fixed
     * intervals.
     */
    public boolean isValueChange() {
        return withinRadio.isSelected();
    }

    public boolean isIncrase() {
        // Relies on the combo order set in initControls, where index 0 is Increasing.
        return withinCombo.getSelectedIndex() == 0;
    }

    /**
     * Returns the untrimmed text of the field that belongs to the selected choice; with neither
     * radio selected it returns byIntervalsField.
     */
    public String getInterval() {
        if (withinRadio.isSelected())
            return withinField.getText();
        else
            return byIntervalsField.getText();
    }

}
