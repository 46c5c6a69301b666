/*
 * Edits three applet export settings through a dialog whose controls are fetched by name: a popup
 * checkbox, a zip checkbox, and a pair of grouped radio buttons. init applies fallback selections
 * and then calls setComponet. setComponet overwrites those selections from the stored data and
 * records each control's starting state. On OK, validate writes every control back through the
 * inherited setters and sets itemChanged when any control differs from its starting state. Because
 * validate always returns true, OK always sets okPressed and disposes the dialog. Cancel disposes
 * the dialog without writing anything.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

public class DefaultForamtAppletDialog extends DefaultForamtDialog
        implements ActionListener {
    private JDialog dialog = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JCheckBox popupCheckBox;
    private JCheckBox zipCheckBox;
    private JRadioButton java12Button;
    private JRadioButton java13Button;
    private boolean popupInitial;
    private boolean zipInitial;
    private boolean appletInitial;

    public DefaultForamtAppletDialog(Container parent, boolean show, Hashtable paramHash) {
        super(parent, paramHash);
        parentContainer = parent;
        init();
        // The dialog reference is taken only after init, so it is still null while the controls
        // are being wired.
        dialog = UiComponentLocator.getDialog();
        if (show) {
            UiComponentLocator.showDialog();
        }
    }

    private void init() {
        popupCheckBox = (JCheckBox) UiComponentLocator.getElement("popCkBox");
        popupCheckBox.setSelected(true);
        zipCheckBox = (JCheckBox) UiComponentLocator.getElement("zipCkBox");
        java12Button = (JRadioButton) UiComponentLocator.getElement("javaTwelveRBtn");
        java13Button = (JRadioButton) UiComponentLocator.getElement("javaThirteenRBtn");
        ButtonGroup group = new ButtonGroup();
        group.add(java12Button);
        group.add(java13Button);
        // This is the default when the stored data has no APPLETTYPE entry, and it matches
        // appletInitial's default of false, so an untouched dialog records no change.
        java13Button.setSelected(true);
        okButton = (JButton) UiComponentLocator.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) UiComponentLocator.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        // This must run last, because it writes into controls that are only fetched above.
        setComponet();
    }

    public void actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource();
        if (obj == okButton) {
            if (validate() == true) {
                okPressed = true;
                dialog.dispose();
            }
        } else if (obj == cancelButton) {
            dialog.dispose();
        }
    }

    private boolean validate() {
        boolean popupFlag = false;
        setDataBooleanVal(DefaultForamtToolkit.POPUPWINDOW, popupCheckBox.isSelected());
        // The condition is true exactly when the current state differs from the starting state, an
        // exclusive-or; for example, a box that started checked and was cleared sets the flag.
        if ((!popupCheckBox.isSelected() && popupInitial)
            || (popupCheckBox.isSelected() && !popupInitial)) {
            popupFlag = true;
        }

        boolean zipFlag = false;
        setDataBooleanVal(DefaultForamtToolkit.ZIPRESULT, zipCheckBox.isSelected());
        if ((!zipCheckBox.isSelected() && zipInitial)
            || (zipCheckBox.isSelected() && !zipInitial)) {
            zipFlag = true;
        }

        boolean appletFlag = false;
        // The first radio button is stored as enumeration index 0, and any other choice as 1, with
        // no enumeration string.
        if (java12Button.isSelected()) {
            setDataEnumerationVal(DefaultForamtToolkit.APPLETTYPE, 0, null);
        } else {
            setDataEnumerationVal(DefaultForamtToolkit.APPLETTYPE, 1, null);
        }
        // appletInitial is true when the first radio button was selected at load, so this flags a
        // move in either direction.
        if ((!java12Button.isSelected() && appletInitial)
            || (java12Button.isSelected() && !appletInitial)) {
            appletFlag = true;
        }

        itemChanged = popupFlag || zipFlag || appletFlag;
        // No input here can fail, so the result is always true.
        return true;
    }

    public void setComponet() {
        // Whatever setCheckBox returns is kept as the starting state used by the change check in
        // validate.
        popupInitial = setCheckBox(DefaultForamtToolkit.POPUPWINDOW, popupCheckBox);
        zipInitial = setCheckBox(DefaultForamtToolkit.ZIPRESULT, zipCheckBox);
        // Without a stored APPLETTYPE entry, the radio buttons keep the selection made in init and
        // appletInitial stays false.
        if (dataMap.get(DefaultForamtToolkit.APPLETTYPE) != null) {
            if (((DefaultForamtData) dataMap.get(DefaultForamtToolkit.APPLETTYPE))
                .getInt() == 0) {
                java12Button.setSelected(true);
                appletInitial = true;
            } else {
                java13Button.setSelected(true);
                appletInitial = false;
            }
        }
    }
}
