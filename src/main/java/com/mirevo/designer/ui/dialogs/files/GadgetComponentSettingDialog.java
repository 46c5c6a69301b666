/*
 * Collects a title, author and email from the user and requires a non-blank title. initComponents
 * looks up the fields and buttons by name before showDialog runs, so the handlers have their
 * widgets. OK with a blank title shows a warning and keeps the dialog open; otherwise it sets ok
 * and disposes the dialog. Callers check isOk and then read the trimmed values through the
 * getters.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Input the Title, Author and Email while saving to light component file.
 */
public class GadgetComponentSettingDialog extends CommonContainer implements ActionListener {
    private JDialog      dialog;
    
    private JTextField   titleField;
    private JTextField   authorField;
    private JTextField   emailField;
    
    private JButton      okButton;
    private JButton      cancelButton;

    /**
     * Stays false on Cancel and also when the window is closed directly, since no window listener
     * is registered.
     */
    private boolean      ok = false;
    
    /**
     * Creates a new instance of GadgetComponentSettingDialog
     */
    public GadgetComponentSettingDialog(Container comp) {
        super(comp);
        initComponents();
        
        this.simpleContainer.showDialog();        
    }
    
    private void initComponents() {
        dialog = this.simpleContainer.getDialog();
        
        titleField = (JTextField) this.simpleContainer.getElement("titleTField");
        authorField = (JTextField) this.simpleContainer.getElement("authorTField");
        emailField = (JTextField) this.simpleContainer.getElement("emailTField");
        
        okButton = (JButton) this.simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) this.simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }
    
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            // Trimming first means a title made only of spaces is treated as empty.
            if (titleField.getText().trim().length() == 0) {
                ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage("SAVETOLC_WARNING2"));
            } else {
                ok = true;
                dialog.dispose();
            }
        } else if (e.getSource() == cancelButton) {
            ok = false;
            dialog.dispose();
        }
    }
    
    public boolean isOk() {
        return ok;
    }
    
    /**
     * The getters trim too, so the caller receives the same value that the OK check validated.
     */
    public String getTitle() {
        return titleField.getText().trim();
    }
    
    public String getAuthor() {
        return authorField.getText().trim();
    }
    
    public String getEmail() {
        return emailField.getText().trim();
    }
}
