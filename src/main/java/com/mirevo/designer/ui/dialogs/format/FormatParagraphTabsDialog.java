/*
 * Tab-stop dialog whose widgets are looked up by name through UiComponentLocator, given alignment
 * and leader choices and a tab-stop spinner, and wired to this object as action and caret
 * listener. The constructor runs setupComponents before showDialog, so listeners and combo models
 * exist when the dialog appears. Text in the position field controls whether Set and Clear are
 * enabled, and OK or Cancel disposes the dialog.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class FormatParagraphTabsDialog extends CommonContainer implements ActionListener, CaretListener {

    private JDialog dialog;
    private JTextField positionField;
    private JList positionList;
    private JButton setButton;
    private JButton clearButton;
    private JButton clearAllButton;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JLabel showClearedLabel;

    private JComboBox alignComboBox;
    private JComboBox leaderComboBox;
    private NumbericUpDownField tabStopField;

    /**
     * Spinner settings passed to setValue in this order: start value 50, minimum value and bound
     * 0, step 0.5, unit Inch.
     */
    private static final float DEFAULT_VALUE = 50;
    private static final float MIN_VALUE = 0;
    private static final float MIN_BOUND = 0;
    private static final float STEP = 0.5f;
    private static final String UNIT = "Inch";


    public FormatParagraphTabsDialog(Container parent) {
        super(parent);
        setupComponents();
        UiComponentLocator.showDialog();
    }

    /**
     * Looks up the dialog's components and registers the listeners.
     */
    private void setupComponents() {
        this.dialog = UiComponentLocator.getDialog();

        // Each name must resolve to a component of the cast type; a wrong type throws
        // ClassCastException, and a null element fails at its first use, such as the listener call
        // below.
        positionField = (JTextField) UiComponentLocator.getElement("positionTField");
        positionField.addCaretListener(this);

        positionList = (JList) UiComponentLocator.getElement("forSPane.positionList");

        setButton = (JButton) UiComponentLocator.getElement("setBtn");
        setButton.addActionListener(this);

        clearButton = (JButton) UiComponentLocator.getElement("clearBtn");
        clearButton.addActionListener(this);

        clearAllButton = (JButton) UiComponentLocator.getElement("clearAllBtn");
        clearAllButton.addActionListener(this);

        okButton = (JButton) UiComponentLocator.getElement("OKBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) UiComponentLocator.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        helpButton = (JButton) UiComponentLocator.getElement("helpBtn");
        helpButton.addActionListener(this);

        showClearedLabel = (JLabel) UiComponentLocator.getElement("showClearedLabel");

        alignComboBox = (JComboBox) UiComponentLocator.getElement("alignCbBox");
        // The combo box lists these choices in this order and starts with Left selected.
        String[] alignStrings = {"Left", "Right", "Centered", "Decimal"};
        alignComboBox.setModel(new DefaultComboBoxModel<String>(alignStrings));

        leaderComboBox = (JComboBox) UiComponentLocator.getElement("leaderCbBox");

        String[] leaderStrings = {"None", "Bottom dot", "Center dot", "Short line", "Bottom line"};
        leaderComboBox.setModel(new DefaultComboBoxModel<String>(leaderStrings));

        tabStopField = (NumbericUpDownField) UiComponentLocator.getElement("tabStopField");
        tabStopField.setValue(DEFAULT_VALUE, MIN_VALUE, MIN_BOUND, STEP, UNIT);

        // No caret event has fired yet, so the initial button state is set here with the same
        // empty-text test that caretUpdate uses.
        if (positionField.getText().equals("")) {
            setButton.setEnabled(false);
            clearButton.setEnabled(false);
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Buttons are matched against the stored references; OK and Cancel both close the dialog
        // with dispose, and neither reads the position, alignment, leader or tab-stop values
        // first.
        if (source.equals(setButton)) {

        } else if (source.equals(clearButton)) {

        } else if (source.equals(clearAllButton)) {

        } else if (source.equals(okButton)) {
            dialog.dispose();
        } else if (source.equals(cancelButton)) {
            dialog.dispose();
        } else if (source.equals(helpButton)) {

        }
    }

    /**
     * Called for each caret move or edit in the position field; empty text disables Set and Clear,
     * and any other text, spaces included, enables both.
     */
    public void caretUpdate(CaretEvent e) {
        if (positionField.getText().equals("")) {
            setButton.setEnabled(false);
            clearButton.setEnabled(false);
        } else {
            setButton.setEnabled(true);
            clearButton.setEnabled(true);
        }
    }
}
