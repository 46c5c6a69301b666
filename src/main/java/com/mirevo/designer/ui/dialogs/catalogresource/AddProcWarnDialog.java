/*
 * Asks the user to confirm adding a stored procedure named by resName, with a check box that turns
 * the warning off. Yes sets both clickedOk and pressed, No sets only pressed, and either one
 * closes the dialog. A dialog closed without either button leaves both false, so isPressBtn lets
 * callers tell that case apart from No. The check box writes the static bShowWarning at once,
 * whichever button is pressed later.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;

/**
 * Add Stored Procedure Warning
 */
public class AddProcWarnDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;
    private JTextArea promptArea = null;
    private JCheckBox notShowCheckBox = null;
    private JButton yesButton = null, noButton = null;
    private boolean clickedOk = false, pressed = false;
    /**
     * Static, so the choice is shared by all instances and outlives this dialog; it stays true
     * until the check box is ticked.
     */
    public static boolean bShowWarning = true;

    public AddProcWarnDialog(Container parent, String resName) {
        super(parent);
        this.dialog = simpleContainer.getDialog();
        this.promptArea = (JTextArea) simpleContainer.getElement("promptLabel");
        // The text area is styled as a read-only label. Disabled text is normally greyed out, so
        // the disabled text color is set to the dialog foreground to keep the prompt readable.
        this.promptArea.setBackground(dialog.getBackground());
        this.promptArea.setBorder(BorderFactory.createEmptyBorder());
        this.promptArea.setText(JDesgResource.getMessage("CAT_PROCEDURE_ADD_2", resName));
        this.promptArea.setEditable(false);
        this.promptArea.setEnabled(false);
        this.promptArea.setDisabledTextColor(dialog.getForeground());
        this.notShowCheckBox = (JCheckBox) simpleContainer.getElement("notShowCkBox");
        this.notShowCheckBox.addActionListener(this);
        this.yesButton = (JButton) simpleContainer.getElement("yesBtn");
        yesButton.addActionListener(this);
        this.noButton = (JButton) simpleContainer.getElement("noBtn");
        noButton.addActionListener(this);
        simpleContainer.showDialog();
    }

    /**
     * Action Performed
     *
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object eventSource = e.getSource();
        if (eventSource.equals(yesButton)) {
            clickedOk = true;
            pressed = true;
            dialog.dispose();
        } else if (eventSource.equals(noButton)) {
            pressed = true;
            dialog.dispose();
        } else if (eventSource.equals(notShowCheckBox)) {
            bShowWarning = !notShowCheckBox.isSelected();
        }
    }

    public boolean isClickOk() {
        return clickedOk;
    }

    public boolean isPressBtn() {
        return pressed;
    }
}
