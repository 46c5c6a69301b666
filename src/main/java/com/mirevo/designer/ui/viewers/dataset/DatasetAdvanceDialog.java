/*
 * Dialog that picks one of three column-list modes with radio buttons, coded as listType 0, 1 or
 * 2. The constructor selects the radio for the given code, wires the listeners and shows the
 * dialog. After construction, isClickOK says whether OK was pressed and getListType gives the
 * chosen code. Each radio click updates listType at once, while OK only sets the flag and closes.
 */
package com.mirevo.designer.ui.viewers.dataset;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;

public class DatasetAdvanceDialog extends CommonContainer implements ActionListener {

    private JButton okButton, cancelButton;
    private JRadioButton onlyColumnRadio,
            allColumnSelectedRadio,
            allColumnInQueryRadio;
    private boolean clickOk = false;
    // 0: all columns in query, 1: only column, 2: all columns selected
    private int listType;

    public DatasetAdvanceDialog(Container parent, int listType) {
        super(parent);
        this.listType = listType;
        initControls();
    }

    private void initControls() {

        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

        onlyColumnRadio = (JRadioButton) simpleContainer.getElement("onlyColumnBtn");
        allColumnSelectedRadio = (JRadioButton) simpleContainer.getElement("allColumnSelectedBtn");
        allColumnInQueryRadio = (JRadioButton) simpleContainer.getElement("allColumnInQueryBtn");
        ButtonGroup group = new ButtonGroup();
        group.add(onlyColumnRadio);
        group.add(allColumnSelectedRadio);
        group.add(allColumnInQueryRadio);
        // A code other than 0, 1 or 2 leaves every radio unselected and listType unchanged until
        // the user clicks one.
        switch (listType) {
            case 0:
                allColumnInQueryRadio.setSelected(true);
                break;
            case 1:
                onlyColumnRadio.setSelected(true);
                break;
            case 2:
                allColumnSelectedRadio.setSelected(true);

        }

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        onlyColumnRadio.addActionListener(this);
        allColumnSelectedRadio.addActionListener(this);
        allColumnInQueryRadio.addActionListener(this);

        // The dialog is shown from inside the constructor, so there is no separate show call.
        simpleContainer.showDialog();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        // A cancelled dialog can still report a changed listType if a radio was clicked first, so
        // callers should check isClickOK before using getListType.
        if (source.equals(okButton)) {
            clickOk = true;
            simpleContainer.getDialog().dispose();

        } else if (source.equals(cancelButton)) {
            simpleContainer.getDialog().dispose();

        } else if (source.equals(onlyColumnRadio)) {
            listType = 1;

        } else if (source.equals(allColumnSelectedRadio)) {
            listType = 2;

        } else if (source.equals(allColumnInQueryRadio)) {
            listType = 0;

        }
    }

    public boolean isClickOK() {
        return clickOk;
    }

    public int getListType() {
        return listType;
    }
}
