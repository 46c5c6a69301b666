/*
 * Dialog with three radio buttons for a group's position: above, left and above, or left. Above is
 * the default. The constructor calls show itself, and callers then read isOK and the position code
 * from getSelRBtn.
 */
package com.mirevo.designer.ui.dialogs.table;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;

/**
 * SelectGroupPosition lets the user choose where a group
 * is placed: above, left and above, or left.
 */
public class SelectGroupPosition extends CommonContainer implements ActionListener {

    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JRadioButton groupAboveRadio;
    private JRadioButton groupLeftAboveRadio;
    private JRadioButton groupLeftRadio;
    private ButtonGroup radioGroup;

    /**
     * Set only by OK; cancel leaves it false.
     */
    private boolean okPressed = false;

    public SelectGroupPosition(Container parent) {
        super(parent);
        initComponents();
        show();
    }

    /**
     * Initialize and add action listeners to all components of the form.
     */
    private void initComponents() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.setMargin(new Insets(0, 0, 0, 0));
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cBtn");
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.addActionListener(this);

        helpButton = (JButton) simpleContainer.getElement("hBtn");
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setEnabled(true);

        groupAboveRadio = (JRadioButton) simpleContainer.getElement("groupAbove");
        groupLeftAboveRadio = (JRadioButton) simpleContainer.getElement("groupLeftAbove");
        groupLeftRadio = (JRadioButton) simpleContainer.getElement("groupLeft");

        // The ButtonGroup keeps at most one of the three buttons selected.
        radioGroup = new ButtonGroup();
        radioGroup.add(groupAboveRadio);
        radioGroup.add(groupLeftAboveRadio);
        radioGroup.add(groupLeftRadio);

        // Above is preselected, so getSelRBtn returns 0 unless the user changes it.
        groupAboveRadio.setSelected(true);
    }

    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();

        if (src == okButton) {
            okPressed = true;
            dispose();
        } else if (src == cancelButton) {
            dispose();
        } else if (src == helpButton) {
            //do nothing!
        } else if (src == groupAboveRadio) {
            groupLeftAboveRadio.setSelected(false);
            groupLeftRadio.setSelected(false);
        } else if (src == groupLeftAboveRadio) {
            groupAboveRadio.setSelected(false);
            groupLeftRadio.setSelected(false);
        } else if (src == groupLeftRadio) {
            groupAboveRadio.setSelected(false);
            groupLeftAboveRadio.setSelected(false);
        }
    }

    /**
     * Free resources
     */
    public void dispose() {
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);
        // Listeners are removed before the dialog is disposed so that the buttons no longer call
        // back into this object.
        simpleContainer.getDialog().dispose();
    }

    public void show() {
        simpleContainer.getDialog().setVisible(true);
    }

    public boolean isOK() {
        return okPressed;
    }

    /**
     * Maps the selection to a position code: above is 0, left is 1, left and above is 2, and -1 if
     * none is selected. The codes do not follow the order in which the buttons are declared.
     */
    public int getSelRBtn() {
        if (groupAboveRadio.isSelected())
            return 0;
        if (groupLeftAboveRadio.isSelected())
            return 2;
        if (groupLeftRadio.isSelected())
            return 1;
        return -1;
    }

}
