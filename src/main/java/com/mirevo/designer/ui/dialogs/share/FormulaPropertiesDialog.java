/*
 * Shows a formula's SQL data type, precision and scale in three text fields looked up from the
 * CommonContainer layout, and lets the user change precision and scale. The constructor wires the
 * controls, fills them from the formula, captures the dialog and then shows it. OK parses both
 * numbers and writes them back to the formula before disposing. Cancel only disposes. The caller
 * reads the outcome through isClickOK.
 */
package com.mirevo.designer.ui.dialogs.share;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import jet.JResource;
import jet.formula.DataTypeDef;
import jet.universe.JetUFormula;

/**
 * The FormulaPropertiesDialog class create a dialog box to view a formula properties
 */
public class FormulaPropertiesDialog extends CommonContainer implements ActionListener {

    private JDialog dialog = null;
    private JTextField dataTypeField = null;
    private JTextField precisionField = null;
    private JTextField scaleField = null;
    private JButton okButton = null;
    private JButton cancelButton = null;

    boolean confirmed = false;
    private JetUFormula formula;

    /**
     * Creates a new FormulaPropertiesDialog instance.
     */
    public FormulaPropertiesDialog(Container parent, JetUFormula formula) {
        super(parent);
        this.formula = formula;
        controls();
        initData();
        // The dialog is captured before showDialog because both button handlers dispose it, and
        // clickOK uses it as the parent of its error message.
        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    /**
     * Instantiates the components in this screen.
     */
    public void controls() {

        // text fields
        dataTypeField = (JTextField) simpleContainer.getElement("dataTypeField");

        precisionField = (JTextField) simpleContainer.getElement("precisionField");

        scaleField = (JTextField) simpleContainer.getElement("scaleField");

        // buttons
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.setEnabled(true);
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.setEnabled(true);
        cancelButton.addActionListener(this);

    }

    public void initData() {
        // The stored SQL type is first mapped to a formula type and then rendered as lowercase
        // text, so the field shows a type name rather than a numeric code.
        dataTypeField.setText(DataTypeDef.toTypeString(DataTypeDef.SqlToFml(formula.getSqlType(), false)).toLowerCase());
        precisionField.setText(String.valueOf(formula.getPrecision()));
        scaleField.setText(String.valueOf(formula.getScale()));
    }

    /**
     * The ActionEvent handler method.
     *
     * @param ae ActionEvent object
     */
    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();
        if (obj == okButton) {
            clickOK();
            confirmed = true;
        }
        else if (obj == cancelButton) {
            confirmed = false;
            dialog.dispose();
        }
    }

    /**
     * Applies the entered precision and scale to the formula and closes the dialog.
     */
    public void clickOK() {
        int precision;
        int scale;

        // Both values are parsed before either is applied. Input such as precision 10 and scale
        // abc changes nothing: the error message appears and the dialog stays open for correction.
        try {
            precision = Integer.parseInt(precisionField.getText());
            scale = Integer.parseInt(scaleField.getText());
        } catch (NumberFormatException ne) {
            ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("FML_40"));
            return;
        }

        formula.setPrecision(precision);
        formula.setScale(scale);
        dialog.dispose();
    }

    public boolean isClickOK() {
        return confirmed;
    }
}
