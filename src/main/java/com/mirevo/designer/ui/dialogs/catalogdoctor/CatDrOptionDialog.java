/*
 * Shows the catalog doctor options as three radio-button groups (warning messages, item sorting
 * and merge catalog check). When OK is pressed, it writes the choice back to the shared option
 * object from CatalogDoctorOption.getOption(). The constructor wires the buttons, copies the
 * stored integer codes into the radio selections, and only then shows the dialog. OK runs
 * saveOptions, which maps each group back to its code, calls a setter only for changed values, and
 * notifies the catalog handler when the sort code differs from the one loaded. Cancel disposes the
 * dialog without touching the option object.
 */
package com.mirevo.designer.ui.dialogs.catalogdoctor;

import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.viewers.catalogdoctor.CatalogDoctorOption;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

public class CatDrOptionDialog extends CommonContainer implements ActionListener {
    /**
     * Shared settings object: loadOptions reads it when the dialog opens and saveOptions updates
     * it on OK.
     */
    private CatalogDoctorOption option = CatalogDoctorOption.getOption();

    private JDialog dialog;

    private JRadioButton showWarnRadio, showWarnConRadio, noShowWarnRadio, noSortRadio, sortAscRadio,
            sortDescRadio, strictCheckRadio, differentCheckRadio, noCheckRadio;
    private JButton OKButton, cancelButton;

    /**
     * Sort code seen when the dialog opened; saveOptions compares against it to decide whether a
     * "Sort" notification is needed, and updates it after notifying.
     */
    private int lastSortItemMsg;

    public CatDrOptionDialog(Container parent) {
        super(parent);
        initComponents();
        loadOptions();
        // dialog is assigned before showDialog so that actionPerformed can dispose it when OK or
        // Cancel events arrive.
        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    private void initComponents() {
        this.showWarnRadio = (JRadioButton) simpleContainer.getElement("warningmsgPane.showWarnRBtn");
        showWarnRadio.setFocusPainted(false);
        this.showWarnConRadio = (JRadioButton) simpleContainer.getElement("warningmsgPane.showWarnConRBtn");
        showWarnConRadio.setFocusPainted(false);
        this.noShowWarnRadio = (JRadioButton) simpleContainer.getElement("warningmsgPane.noShowWarnRBtn");
        noShowWarnRadio.setFocusPainted(false);

        // Each ButtonGroup keeps at most one button of its trio selected, so selecting one radio
        // clears the other two.
        ButtonGroup warningGroup = new ButtonGroup();
        warningGroup.add(showWarnRadio);
        warningGroup.add(showWarnConRadio);
        warningGroup.add(noShowWarnRadio);

        this.noSortRadio = (JRadioButton) simpleContainer.getElement("sortitemPane.noSortRBtn");
        noSortRadio.setFocusPainted(false);
        this.sortAscRadio = (JRadioButton) simpleContainer.getElement("sortitemPane.sortAscRBtn");
        sortAscRadio.setFocusPainted(false);
        this.sortDescRadio = (JRadioButton) simpleContainer.getElement("sortitemPane.sortDescRBtn");
        sortDescRadio.setFocusPainted(false);

        ButtonGroup sortItemGroup = new ButtonGroup();
        sortItemGroup.add(noSortRadio);
        sortItemGroup.add(sortAscRadio);
        sortItemGroup.add(sortDescRadio);

        this.strictCheckRadio = (JRadioButton) simpleContainer.getElement("mergeCatalogPane.strictCheckRBtn");
        strictCheckRadio.setFocusPainted(false);
        this.differentCheckRadio = (JRadioButton) simpleContainer.getElement("mergeCatalogPane.differentCheckRBtn");
        differentCheckRadio.setFocusPainted(false);
        this.noCheckRadio = (JRadioButton) simpleContainer.getElement("mergeCatalogPane.noCheckRBtn");
        noCheckRadio.setFocusPainted(false);

        ButtonGroup mergeCatalogGroup = new ButtonGroup();
        mergeCatalogGroup.add(strictCheckRadio);
        mergeCatalogGroup.add(differentCheckRadio);
        mergeCatalogGroup.add(noCheckRadio);

        this.OKButton = (JButton) simpleContainer.getElement("okBtn");
        OKButton.addActionListener(this);
        this.cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    private void loadOptions() {
        // Warning code 0 selects showWarnRadio, 1 selects showWarnConRadio and 2 selects
        // noShowWarnRadio.
        showWarnRadio.setSelected(option.getShowWarnMsg() == 0);
        showWarnConRadio.setSelected(option.getShowWarnMsg() == 1);
        noShowWarnRadio.setSelected(option.getShowWarnMsg() == 2);

        lastSortItemMsg = option.getSortItemMsg();
        // Sort codes run from -1 to 1: -1 selects noSortRadio, 0 selects sortAscRadio and 1
        // selects sortDescRadio.
        noSortRadio.setSelected(option.getSortItemMsg() == -1);
        sortAscRadio.setSelected(option.getSortItemMsg() == 0);
        sortDescRadio.setSelected(option.getSortItemMsg() == 1);

        // Merge check code 0 selects strictCheckRadio, 1 selects differentCheckRadio and 2 selects
        // noCheckRadio.
        strictCheckRadio.setSelected(option.getMergeCatalogCheck() == 0);
        differentCheckRadio.setSelected(option.getMergeCatalogCheck() == 1);
        noCheckRadio.setSelected(option.getMergeCatalogCheck() == 2);
    }

    private void saveOptions() {
        // value is reused for all three groups; each if-chain maps the selected radio back to the
        // same code that loadOptions read.
        int value = 0;
        if (showWarnRadio.isSelected())
            value = 0;
        else if (showWarnConRadio.isSelected())
            value = 1;
        else if (noShowWarnRadio.isSelected())
            value = 2;
        // The setter runs only when the code differs from the stored one, so an unchanged group
        // leaves the option object alone.
        if (option.getShowWarnMsg() != value)
            option.setShowWarnMsg(value);

        if (noSortRadio.isSelected())
            value = -1;
        else if (sortAscRadio.isSelected())
            value = 0;
        else if (sortDescRadio.isSelected())
            value = 1;
        if (option.getSortItemMsg() != value)
            option.setSortItemMsg(value);

        if (strictCheckRadio.isSelected())
            value = 0;
        else if (differentCheckRadio.isSelected())
            value = 1;
        else if (noCheckRadio.isSelected())
            value = 2;
        if (option.getMergeCatalogCheck() != value)
            option.setMergeCatalogCheck(value);

        // Example: the dialog opens with sort code 0 and the user picks descending, so the option
        // becomes 1. Because 0 differs from 1, lastSortItemMsg becomes 1 and the catalog handler
        // receives Integer 1 with the action "Sort".
        if (lastSortItemMsg != option.getSortItemMsg()) {
            lastSortItemMsg = option.getSortItemMsg();
            CatalogOperation.getHandler().notifyToCatalog(new Integer(lastSortItemMsg), "Sort");
        }
    }

    // implement interface 'ActionListener'
    @Override
    public void actionPerformed(ActionEvent e) {
        // OK saves and then disposes; Cancel only disposes, so the selections made in the dialog
        // are discarded.
        if (e.getSource() == OKButton) {
            saveOptions();
            dialog.dispose();
        } else if (e.getSource() == cancelButton)
            dialog.dispose();
    }

}
