/*
 * Asks how to open a document. Three grouped radio buttons set the open mode, and a checkbox sets
 * whether all data is used. initControls selects the current-catalog option by default and sends
 * every control's events to actionPerformed. There, radio clicks enable or disable the checkbox,
 * checkbox clicks update similarFlag, OK records the chosen mode, and Cancel closes the dialog
 * without marking OK. Callers read the results through isOK, getOpenAsFlag and isSimilar.
 */
package com.mirevo.designer.ui.dialogs.document;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

public class OpenAsDialog extends CommonContainer implements ActionListener {

    private JDialog dialog = null;
    private JRadioButton directRadio = null;
    private JRadioButton currentCatalogRadio = null;
    private JRadioButton otherCatalogRadio = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private boolean okClicked;

    private ButtonGroup radioGroup = new ButtonGroup();

    private JCheckBox allDataCheckBox = null;
    public static final int OPEN_DIRECTLY = 0; //不联编，直接打开
    public static final int OPEN_AT_CURRENT_CATALOG = 1; //当前文件夹下联编
    public static final int OPEN_AT_OTHER_CATALOG = 2; //当前mdddi数据源下其他文件夹下联编

    /**
     * Keeps OPEN_DIRECTLY unless OK is pressed.
     */
    private int openAsFlag = OPEN_DIRECTLY;
    /**
     * Holds the inverse of the all-data checkbox and is updated on every toggle, even if the
     * dialog is later cancelled.
     */
    private boolean similarFlag;

    public OpenAsDialog(Container parent) {
        super(parent);
        initControls();
        simpleContainer.showDialog();
    }

    public void initControls() {
        okClicked = false;
        similarFlag = true;
        dialog = simpleContainer.getDialog();

        directRadio = (JRadioButton) simpleContainer.getElement("directlyRBtn");

        currentCatalogRadio = (JRadioButton) simpleContainer.getElement("currentcatalogRBtn");
        currentCatalogRadio.setSelected(true);

        otherCatalogRadio = (JRadioButton) simpleContainer.getElement("othercatalogRBtn");

        // Grouping the radio buttons makes them exclusive, so exactly one mode is read when OK is
        // pressed.
        radioGroup.add(directRadio);
        radioGroup.add(currentCatalogRadio);
        radioGroup.add(otherCatalogRadio);

        allDataCheckBox = (JCheckBox) simpleContainer.getElement("alldataCkBox");
        allDataCheckBox.addActionListener(this);

        directRadio.addActionListener(this);
        currentCatalogRadio.addActionListener(this);
        otherCatalogRadio.addActionListener(this);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == okButton) {
            okClicked = true;

            // The mode is read from the radio buttons only when OK is pressed; the final else
            // covers the other-catalog option.
            if (directRadio.isSelected())
                openAsFlag = OPEN_DIRECTLY;
            else if (currentCatalogRadio.isSelected())
                openAsFlag = OPEN_AT_CURRENT_CATALOG;
            else
                openAsFlag = OPEN_AT_OTHER_CATALOG;
            dialog.dispose();
        } else if (event.getSource() == allDataCheckBox) {
            similarFlag = !allDataCheckBox.isSelected();
        } else if (event.getSource() == directRadio) {
            // Direct opening disables the checkbox, but similarFlag keeps its last value.
            allDataCheckBox.setEnabled(false);
        } else if (event.getSource() == currentCatalogRadio) {
            allDataCheckBox.setEnabled(true);
        } else if (event.getSource() == otherCatalogRadio) {
            allDataCheckBox.setEnabled(true);
        } else {
            // The cancel button is the only other registered source, so reaching this line means
            // cancel.
            okClicked = false;
            dialog.dispose();
        }
    }

    public boolean isOK() {
        return okClicked;
    }

    public int getOpenAsFlag() {
        return openAsFlag;
    }

    public boolean isSimilar() {
        return similarFlag;
    }
}
