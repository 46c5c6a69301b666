/*
 * Extends the field-insertion dialog with a choice between picking fields from the tree and
 * inserting All. Choosing All disables the dataset box and the tree, sets the inherited
 * isSpecialField flag and enables Insert, so Insert produces the single All entry; choosing the
 * list brings the tree back. The constructor flag disable0 disables the All button.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;

public class InsertDBFieldWithAllDialog extends InsertDBFieldDialog {
    private JRadioButton dbFieldListButton;
    private JRadioButton allButton;
    private RadioButtonListener radioButtonListener = new RadioButtonListener();
    private boolean allDisabled = false;

    public InsertDBFieldWithAllDialog(Container host, int type, JetRptDataSets dataset, JetRptDataSet defaultDs, boolean disable0) {
        super(host, type, dataset, defaultDs);
        // This is assigned after the superclass constructor has run, so initRadioButtons has to
        // come after it to see the flag.
        allDisabled = disable0;

        initRadioButtons();
        // This private method is separate from the superclass's private registerListeners, which
        // has already run inside super.
        registerListeners();
    }

    private void initRadioButtons() {
        dbFieldListButton = (JRadioButton) simpleContainer.getElement("dbfieldlistButton");
        allButton = (JRadioButton) simpleContainer.getElement("allButton");

        ButtonGroup group = new ButtonGroup();
        group.add(dbFieldListButton);
        group.add(allButton);
        dbFieldListButton.setSelected(true);

        if(allDisabled) allButton.setEnabled(false);
    }

    private void registerListeners() {
        dbFieldListButton.addActionListener(radioButtonListener);
        allButton.addActionListener(radioButtonListener);
    }

    /**
     * Overrides the superclass method that its Insert and Cancel handling calls, so these
     * listeners are removed on close too.
     */
    public void removeListener() {
        super.removeListener();
        dbFieldListButton.removeActionListener(radioButtonListener);
        allButton.removeActionListener(radioButtonListener);
    }

    class RadioButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            Object obj = ae.getSource();
            if (obj.equals(dbFieldListButton)) {
                dataSetPanel.setChooseBoxEnabled(true);
                dataSetPanel.getDataSetTree().setEnabled(true);
                // Insert stays enabled after switching back, and its state then follows the next
                // tree selection change.
                isSpecialField = false;
            } else if (obj.equals(allButton)) {
                dataSetPanel.setChooseBoxEnabled(false);
                dataSetPanel.getDataSetTree().setEnabled(false);
                isSpecialField = true;
                insertBtn.setEnabled(true);
            }
        }
    }
}
