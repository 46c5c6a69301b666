/*
 * Edits how string values are grouped by a number of leading or trailing letters, with a
 * case-sensitivity switch, an output case format and an optional catch-all group name. Callers
 * fill the controls through the setters, call show, then read isOK and the getters. On OK the
 * letters count must parse to an integer from 1 to 254 and must also pass
 * SpecFormulaIntervalChecker for the type given to setSQLType; only then is okClicked set.
 * Checking case-sensitive disables the three format radios and forces the default one.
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

public class CustomStringGroupDialog extends CommonContainer implements ActionListener {
    private JDialog dialog;
    private boolean okClicked;
    private JComboBox funcTypeCombo;
    private JTextField lettersField, nameField;
    private JCheckBox caseCheckBox, keepCheckBox;
    private JRadioButton defaultRadio, upperRadio, lowerRadio;
    public static final String FIRST_FUNCTION = "First";
    public static final String LAST_FUNCTION = "Last";
    /**
     * Format codes returned by getFormat and accepted by setFormat, one for each case radio.
     */
    public static final int DEFAULT_FORMAT = 1;
    public static final int TOUPPERCASE_FORMAT = 2;
    public static final int TOLOWERCASE_FORMAT = 3;


    private JButton okButton, cancelButton, helpButton;
    private ButtonGroup formatGroup;

    /**
     * Stays -1 until setSQLType is called, and is handed unchanged to the checker on OK.
     */
    private int sqlType = -1;

    public void setSQLType(int type){
        sqlType=type;
    }


    public CustomStringGroupDialog(Container container) {
        super(container);
        dialog = null;
        okClicked = false;
        formatGroup = new ButtonGroup();
        // initControls runs before dialog is assigned; it only wires controls, and dialog is first
        // used by the event handlers.
        initControls();
        dialog = this.simpleContainer.getDialog();
    }

    /**
     * Finds each control by element name in simpleContainer, fills the function combo with First
     * and Last, puts the three format radios in one ButtonGroup, and registers this on both check
     * boxes and the three buttons.
     */
    private void initControls() {
        //function type combo box
        funcTypeCombo = (JComboBox) this.simpleContainer.getElement("funcTypeComboBox");
        funcTypeCombo.addItem(FIRST_FUNCTION);
        funcTypeCombo.addItem(LAST_FUNCTION);
        //letters text field
        lettersField = (JTextField) this.simpleContainer.getElement("lettersTField");
        //case sensitive check box
        caseCheckBox = (JCheckBox) this.simpleContainer.getElement("caseCheckBox");
        caseCheckBox.addActionListener(this);
        //radio buttons
        defaultRadio = (JRadioButton) this.simpleContainer.getElement("defaultRadioBtn");
        upperRadio = (JRadioButton) this.simpleContainer.getElement("upperRadioBtn");
        lowerRadio = (JRadioButton) this.simpleContainer.getElement("lowerRadioBtn");
        // add radios to button group
        formatGroup.add(defaultRadio);
        formatGroup.add(upperRadio);
        formatGroup.add(lowerRadio);
        //keep values check box
        keepCheckBox = (JCheckBox) this.simpleContainer.getElement("keepCheckBox");
        keepCheckBox.addActionListener(this);
        //name text field
        nameField = (JTextField) this.simpleContainer.getElement("nameTField");
        okButton = (JButton) this.simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) this.simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        helpButton = (JButton) this.simpleContainer.getElement("helpBtn");
        helpButton.addActionListener(this);
    }

    /**
     * Dispatches on the event source: OK and Cancel dispose the dialog, and the two check boxes
     * adjust the controls that depend on them.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == cancelButton) {
            dialog.dispose();
        } else if (event.getSource() == okButton) {
            // The letters field must hold an integer. Empty or non-numeric text is treated as
            // out of range below.
            int size;
            try {
                size = Integer.parseInt(lettersField.getText().trim());
            } catch (NumberFormatException e) {
                size = 0;
            }
            // Example: "abc" or "" becomes 0 and "255" is too large, so both are rejected; "10"
            // passes on to the checker.
            if (size <= 0 || size >= 255) {
                lettersField.requestFocus();
                lettersField.selectAll();
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("VALUE_SHOULD_BE_BETWEEN"));
                // setVisible revalidates and repaints when visibility changes, so the pair redraws
                // the field after the message box.
                lettersField.setVisible(false);
                lettersField.setVisible(true);
                return;
            }

            // The checker sees the same trimmed text, so a count must satisfy both the 1 to 254
            // range and the SQL-type check.
            SpecFormulaIntervalChecker checker = new SpecFormulaIntervalChecker();
            boolean r = checker.check(sqlType, lettersField.getText().trim());
            if (!r){
                lettersField.requestFocus();
                lettersField.selectAll();
                ShowMessageDialog.showMessageDialog(dialog, checker.getMsg());
                lettersField.setVisible(false);
                lettersField.setVisible(true);
                return;
            }

            // Without a kept group the name is forced to Others before closing.
            if (!keepCheckBox.isSelected()) {
                nameField.setText("Others");
            }
            //track for ok clicked
            okClicked = true;
            dialog.dispose();
        } else if (event.getSource() == keepCheckBox) {
            nameField.setEnabled(keepCheckBox.isSelected());
            if (!keepCheckBox.isSelected())
                nameField.setText("Others");
        } else if (event.getSource() == caseCheckBox) {
            // Case-sensitive grouping disables the format choice and resets it to default, so
            // getFormat then returns DEFAULT_FORMAT.
            defaultRadio.setEnabled(!caseCheckBox.isSelected());
            upperRadio.setEnabled(!caseCheckBox.isSelected());
            lowerRadio.setEnabled(!caseCheckBox.isSelected());
            if (caseCheckBox.isSelected()) {
                defaultRadio.setSelected(true);
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void initData() {

    }

    public void setFunctionType(String type) {
        funcTypeCombo.setSelectedItem(type);
    }

    /**
     * String.valueOf shows the number's toString, e.g. Integer 3 as "3".
     */
    public void setLetters(Number number) {
        lettersField.setText(String.valueOf(number));
    }

    public void setLetters(String number) {
        lettersField.setText(number);
    }

    /**
     * Unlike the check box handler, this only enables or disables the format radios and leaves the
     * selected one unchanged.
     */
    public void setCaseSensitive(boolean sensitive) {
        caseCheckBox.setSelected(sensitive);
        defaultRadio.setEnabled(!caseCheckBox.isSelected());
        upperRadio.setEnabled(!caseCheckBox.isSelected());
        lowerRadio.setEnabled(!caseCheckBox.isSelected());
    }

    public boolean isCaseSensitive() {
        return caseCheckBox.isSelected();
    }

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

    /**
     * Returns First or Last, the two items added in initControls.
     */
    public String getStartType() {
        return (String) funcTypeCombo.getSelectedItem();
    }

    public String getOtherGroupName() {
        return nameField.getText();
    }

    /**
     * Returns the raw, untrimmed text; OK validates only its trimmed integer value.
     */
    public String getLetters() {
        return lettersField.getText();
    }

    public boolean isOK() {
        return okClicked;
    }

    public void setFormat(int format) {
        defaultRadio.setSelected(format == DEFAULT_FORMAT);
        upperRadio.setSelected(format == TOUPPERCASE_FORMAT);
        lowerRadio.setSelected(format == TOLOWERCASE_FORMAT);
    }

    /**
     * Upper is checked before lower; when neither is selected the default code 1 is returned.
     */
    public int getFormat() {
        if (upperRadio.isSelected())
            return TOUPPERCASE_FORMAT;
        else
            if (lowerRadio.isSelected())
                return TOLOWERCASE_FORMAT;
            else
                return DEFAULT_FORMAT;
    }
}
