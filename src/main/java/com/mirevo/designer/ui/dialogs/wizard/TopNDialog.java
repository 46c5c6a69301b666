/*
 * Shows a dialog that edits the row-selection settings of an AdvanceOption: all rows, the top N or
 * the bottom N, where N is a typed integer or an integer parameter of the given database, plus an
 * optional name for the rows left out. The constructor stores its arguments and then wires and
 * fills the controls from the option. Callers call show, then isClickOk; only the OK button writes
 * the controls back into the AdvanceOption passed in, which getAdvanceOption returns. Events from
 * the type combo box and the check box keep the enabled states of the dependent fields in step.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import jet.reportLogic.objectInfo.AdvanceOption;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;

public class TopNDialog extends CommonContainer implements ActionListener {
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Set only by the OK button, just before saveSelection changes advanceOption.
     */
    private boolean clickedOk = false;

    private JComboBox selectTypeComboBox;
    private JComboBox topNComboBox;
    private JCheckBox otherCheckBox;
    private JTextField otherField;
    private JTextField inField;

    private AdvanceOption advanceOption;

    /**
     * When null or empty, the in field shows the whole-report label and the keep-others controls
     * stay disabled.
     */
    private String inName = null;

    /**
     * These display labels map to the stored select types "ALL", "TOP_N" and "BOTTOM_N" in
     * applyOption and saveSelection.
     */
    private static final String ALL_LABEL = "All";
    private static final String TOP_N_LABEL = "Top N";
    private static final String BOTTOM_N_LABEL = "Bottom N";


    private JetUDatabase database;


    public TopNDialog(Container parent, AdvanceOption advance, String nm, JetUDatabase base) {
        super(parent);
        database = base;
        advanceOption = advance;
        inName = nm;

        SEDU();
    }

    public AdvanceOption getAdvanceOption() {
        return advanceOption;
    }

    private void SEDU() {
        selectTypeComboBox = (JComboBox) simpleContainer.getElement("selTypeCbBox");
        selectTypeComboBox.addItem(ALL_LABEL);
        selectTypeComboBox.addItem(TOP_N_LABEL);
        selectTypeComboBox.addItem(BOTTOM_N_LABEL);
        selectTypeComboBox.addActionListener(this);

        topNComboBox = (JComboBox) simpleContainer.getElement("topnCbBox");
        topNComboBox.setEditable(true);
        topNComboBox.setEnabled(false);
        // Parameters are listed before applyOption runs, so a parameter name it puts in the editor
        // also appears among the combo's items.
        addIntegerParameters();

        otherField = (JTextField) simpleContainer.getElement("otherTField");
        otherField.setEnabled(false);

        otherCheckBox = (JCheckBox) simpleContainer.getElement("otherCkBox");
        // Must follow the otherCheckBox lookup: setSelectedItem inside applyOption fires this
        // dialog's listener, and updateControls reads otherCheckBox.
        applyOption(advanceOption);
        otherCheckBox.addActionListener(this);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        inField = (JTextField) simpleContainer.getElement("inTField");
        inField.setEnabled(false);

        if (inName != null && !inName.equals(""))
            inField.setText(inName);
        else
            inField.setText(JDesgResource.getLabel("DS_Whole_Report"));

    }

    /**
     * For "ALL" the type box keeps its first item, All, selected by default. A selectN of -1 means
     * N comes from a parameter, so for example 10 shows "10" while -1 shows the stored parameter
     * name.
     */
    private void applyOption(AdvanceOption option) {
        if (option.getSelectType().equals("ALL")) {
            topNComboBox.getEditor().setItem("");
            topNComboBox.setEnabled(false);
        } else {
            if (option.getSelectType().equals("TOP_N"))
                selectTypeComboBox.setSelectedItem(TOP_N_LABEL);
            else
                selectTypeComboBox.setSelectedItem(BOTTOM_N_LABEL);
            topNComboBox.setEnabled(true);

            if (option.getSelectN() != -1)
                topNComboBox.getEditor().setItem("" + option.getSelectN());
            else
                topNComboBox.getEditor().setItem(option.getParameterNameForSelectN());

            topNComboBox.setEnabled(true);
        }

        // The keep-others controls are live only when a limit is chosen and there is a named in
        // field.
        if (option.getSelectType().equals("ALL") || inName == null || inName.equals("")) {
            otherCheckBox.setEnabled(false);
            otherField.setEnabled(false);
            otherField.setText("");
        } else {
            otherCheckBox.setEnabled(true);
            otherCheckBox.setSelected(option.isKeepOthers());
            otherField.setEnabled(option.isKeepOthers());
            otherField.setText(option.getOtherName());
        }
    }

    /**
     * Finds the database in the current universe equal to the dialog's database and offers each of
     * its single-valued Integer parameters by resource name; it stops at the first match.
     */
    private void addIntegerParameters() {
        Vector colls = DataInfo.getCurUniverse().getAllDatabases();
        for (int i = 0; i < colls.size(); i++) {
            if (database.equals(colls.get(i))) {
                JetUDatabase base = (JetUDatabase) colls.get(i);
                Vector parameters = base.getParameters();

                JetUParameter parameter;

                for (int j = 0; j < parameters.size(); j++) {
                    parameter = (JetUParameter) parameters.get(j);
                    if (parameter.getType().equals("Integer") && parameter.isMultipleValue.get() == false)
                        topNComboBox.addItem(parameter.getResourceName());
                }
                break;
            }
        }
    }

    public void show() {
        simpleContainer.showDialog();
    }

    /**
     * Cancel closes without saving; OK saves and then closes, and the other two sources only
     * refresh enabled states.
     */
    public void actionPerformed(ActionEvent e) {

        Object o = e.getSource();

        if (o == cancelButton) {
            simpleContainer.getDialog().dispose();
        } else if (o == okButton) {
            clickedOk = true;
            saveSelection();
            simpleContainer.getDialog().dispose();
        } else if (o == selectTypeComboBox) {
            updateControls();
        } else if (o == otherCheckBox) {
            updateOtherField();
        }
    }

    private void updateOtherField() {
        // Checking the box replaces any earlier name with the default "Other".
        if (otherCheckBox.isSelected()) {
            otherField.setEnabled(true);
            otherField.setText("Other");
        } else {
            otherField.setEnabled(false);
            otherField.setText("");
        }
    }

    private void saveSelection() {
        // A numeric N is clamped to at least 1, so "0" or "-3" is saved as 1, and the parameter
        // name is cleared.
        if (!((String) selectTypeComboBox.getSelectedItem()).equals(ALL_LABEL)) {
            String str = "";
            try {
                str = (String) topNComboBox.getEditor().getItem();
                int theN = Integer.parseInt(str);

                if (theN < 1)
                    theN = 1;
                advanceOption.setSelectN(theN);
                advanceOption.setParameterNameForSelectN(null);
            } catch (Exception ex) {
                // Not a number: use the matching parameter name, if any
                int size = topNComboBox.getItemCount();
                String tmp;
                for (int i = 0; i < size; i++) {
                    tmp = (String) topNComboBox.getItemAt(i);
                    if (tmp.equals(topNComboBox.getEditor().getItem())) {
                        advanceOption.setParameterNameForSelectN(tmp);
                        advanceOption.setSelectN(-1);
                        break;
                    }
                }
            }

            if (((String) selectTypeComboBox.getSelectedItem()).equals(TOP_N_LABEL))
                advanceOption.setSelectType("TOP_N");
            else
                advanceOption.setSelectType("BOTTOM_N");
        } else {
            advanceOption.setSelectN(-1);
            advanceOption.setParameterNameForSelectN(null);
            advanceOption.setSelectType("ALL");
        }

        // The keep-others flag follows the check box whatever the select type, and its name is
        // trimmed.
        if (otherCheckBox.isSelected()) {
            advanceOption.setKeepOthers(true);
            advanceOption.setOtherName(otherField.getText().trim());
        } else {
            advanceOption.setKeepOthers(false);
            advanceOption.setOtherName("");
        }
    }

    /**
     * Moving from All to Top N or Bottom N enables the N box with a default of "5". Switching
     * between Top N and Bottom N keeps the current N because the box is already enabled.
     */
    private void updateControls() {
        if (!((String) selectTypeComboBox.getSelectedItem()).equals(ALL_LABEL)) {
            if (topNComboBox.isEnabled() == false) {
                topNComboBox.setEnabled(true);
                topNComboBox.getEditor().setItem("5");
            }

            if (!(inName == null || inName.equals(""))) {
                otherCheckBox.setEnabled(true);
                otherField.setEnabled(otherCheckBox.isSelected());
            }

        } else {
            topNComboBox.setEnabled(false);
            topNComboBox.getEditor().setItem("");

            if (!(inName == null || inName.equals(""))) {
                otherCheckBox.setEnabled(false);
                otherCheckBox.setSelected(false);
                otherField.setEnabled(false);
                otherField.setText("");
            }
        }
    }


    /**
     * Callers check this after show to know whether advanceOption was changed.
     */
    public boolean isClickOk() {
        return clickedOk;
    }
}
