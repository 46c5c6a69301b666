/*
 * Asks for a new name for a catalog object during import, starting from a default. On each key
 * release, OK is enabled or disabled by whether the field is empty. OK or Enter runs validation,
 * which trims the text and asks the MergeCatalogResource whether the name is acceptable for this
 * object. A rejected name shows a message and keeps the dialog open; an accepted one sets the
 * confirmed flag and closes. Callers read isClickOK and getName afterwards.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.ui.catalogresource.element.MergeCatalogResource;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** A Dialog to input the new name of catalog object, this is used when import.
 */
public class CatImpNewObjNameDialog extends CommonContainer implements ActionListener {

    private JDialog dialog = null;
    JButton okButton = null;
    private JButton cancelButton = null;
    JTextField nameField = null;
    private JLabel nameLabel = null;

    private boolean clickedOk = false;
    private String name = null;
    /**
     * The object being renamed, passed to the resource so it can judge the name for that object.
     */
    private Object catalogObject = null;

    private MergeCatalogResource catalogResource = null;

    public CatImpNewObjNameDialog(Container container, Object catalogObject, String defaultName, MergeCatalogResource catalogResource) {
        super(container);
        this.catalogObject = catalogObject;
        this.catalogResource = catalogResource;

        dialog = simpleContainer.getDialog();
        dialog.setTitle(JDesgResource.getMessage("RENAME"));

        okButton = (JButton)simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        nameField = (JTextField)simpleContainer.getElement("nameField");
        nameField.setText(defaultName);
        nameField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Tests the untrimmed text, so a field of only spaces keeps OK enabled;
                // validateName rejects it after trimming.
                okButton.setEnabled(!isEmptyName(nameField.getText()));
            }
        });
        // Enter in the field takes the same confirmation path as OK.
        nameField.addActionListener(this);

        nameLabel = (JLabel)simpleContainer.getElement("nameLabel");
        nameLabel.setText(JDesgResource.getMessage("NEW") + " " + JDesgResource.getMessage("CAT_INSPECTOR_NAME") + ":");

        simpleContainer.showDialog();
    }

    public void actionPerformed(ActionEvent ae) {
        Object s = ae.getSource();
        if ( s.equals(okButton) ) {
            confirmName();
        } else if ( s.equals(cancelButton) ) {
            // Cancel always leaves isClickOK returning false.
            clickedOk = false;
            dialog.dispose();
        } else if (s.equals(nameField)) {
            confirmName();
        }
    }

    private void confirmName() {
        if (validateName()) {
            clickedOk = true;
            dialog.dispose();
        }
    }

    private boolean validateName() {
        // name is stored before checking, so after a cancel getName returns the last attempted
        // value, or null if nothing was tried.
        name = nameField.getText().trim();

        // An empty trimmed name fails silently, with no message.
        if ( name == null || name.length() == 0 )
            return false;
        else {
            // The resource decides whether the name is valid; a false answer is reported to the
            // user as an existing name.
            boolean isNameValid = catalogResource.isTextValid(catalogObject, name);
            if (!isNameValid) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("INPUT_NEWNAME_EXISTED"));
                return false;
            }
        }

        return true;
    }

    /**
     * Used by the key listener; unlike validateName it does not trim.
     */
    boolean isEmptyName(String name) {
        return 0 == name.length();
    }

    public boolean isClickOK() {
        return clickedOk;
    }

    public String getName() {
        return name;
    }
}
