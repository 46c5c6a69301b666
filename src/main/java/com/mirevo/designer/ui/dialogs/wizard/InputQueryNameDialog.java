/*
 * A dialog that asks whether to keep using an existing query, named in the first radio button's
 * label, or to add a query under a new name. The constructor loads its controls from the container
 * layout by element name and registers itself as their action listener. The radio buttons switch
 * the name field on and off and decide whether OK is enabled. OK rejects a new name that already
 * exists in the database, and for the existing query it may first ask the user to confirm its
 * username and password. After the dialog closes, callers read isClickOK, isAddNewQuery and
 * getName.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.dialogs.catalogresource.ModifyUserInfoDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.universe.JetUDatabase;
import jet.universe.JetUQuery;

public class InputQueryNameDialog extends CommonContainer implements ActionListener {
    private JDialog ownerDialog = null;
    private JRadioButton oldQueryRadioButton = null;
    private JRadioButton newQueryRadioButton = null;
    JTextField newQueryNameField = null;
    JButton okButton = null;
    private JButton cancelButton = null;
    private ButtonGroup radioButtonGroup = null;
    /**
     * Set true only on the OK paths that close the dialog, and false on Cancel.
     */
    private boolean clickOK = false;
    /**
     * Only the OK path that closes without the credential prompt sets this, so getName returns
     * null after any other outcome.
     */
    private String queryName = null;
    private boolean addNewQuery = false;
    private JetUDatabase database = null;
    private JetUQuery query = null;
	/**
	 * When true, OK never opens the credential prompt, whatever the stored username and password
	 * are.
	 */
	private boolean hideCredentials = false;

    public InputQueryNameDialog(Container host, JetUDatabase database, String queryName) {
		// Delegates with hideCredentials false, so the credential prompt can appear.
		this(host, database, queryName, false);
	}

	public InputQueryNameDialog(Container host, JetUDatabase database, String queryName, boolean hideCredentials) {
        super(host);
        this.database = database;
        // The query is looked up once here by resource name, and onOkClicked later reads its
        // username and password.
        query = database.GetQueryByResourceName(queryName);

        ownerDialog = simpleContainer.getDialog();

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        oldQueryRadioButton = (JRadioButton) simpleContainer.getElement("oldQueryRBtn");
        // The label comes from the layout and gets the query name appended directly after it.
        oldQueryRadioButton.setText(oldQueryRadioButton.getText() + queryName);
        oldQueryRadioButton.addActionListener(this);
        // The existing query is the default choice, which matches the name field starting disabled
        // and addNewQuery starting false.
        oldQueryRadioButton.setSelected(true);

        newQueryRadioButton = (JRadioButton) simpleContainer.getElement("newQueryRBtn");
        newQueryRadioButton.addActionListener(this);

        radioButtonGroup = new ButtonGroup();
        radioButtonGroup.add(oldQueryRadioButton);
        radioButtonGroup.add(newQueryRadioButton);

        newQueryNameField = (JTextField) simpleContainer.getElement("newQueryNameField");
        newQueryNameField.addKeyListener(new KeyListener() {
                                             public void keyPressed(KeyEvent e) {}

                                             // Re-checked on every key release, so OK stays
                                             // enabled only while the field holds at least one
                                             // character; spaces alone count as content.
                                             public void keyReleased(KeyEvent e) {
                                                 okButton.setEnabled(!isEmptyName(newQueryNameField.getText()));
                                             }

                                             public void keyTyped(KeyEvent e) {}
                                         });
        // Pressing Enter here fires an action whose source is the field, and actionPerformed has
        // no branch for it, so nothing happens.
        newQueryNameField.addActionListener(this);
        newQueryNameField.setEnabled(false);

		this.hideCredentials = hideCredentials;
    }


    private void onOkClicked() {
        // The lookup trims the typed name, so a name that differs from an existing one only by
        // surrounding spaces still counts as a clash; the warning leaves the dialog open.
        if (newQueryRadioButton.isSelected() && database.getQueriableByResourceName(newQueryNameField.getText().trim()) != null) {
            ShowMessageDialog.showMessageDialog(ownerDialog, JDesgResource.getMessage("CAT_15", newQueryNameField.getText()), JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
        } else {
				// Closes at once when credentials are hidden, when the new-name choice is active,
				// or when the stored username is null or shorter than 4 characters or the password
				// is null or shorter than 6. For example, a 3-character username skips the prompt.
				if (hideCredentials || !oldQueryRadioButton.isSelected() || query.getUsername() == null || query.getUsername().length() < 4 || query.getPassword() == null || query.getPassword().length() < 6) {
					clickOK = true;
					setQueryName(newQueryNameField.getText());
					ownerDialog.dispose();
				} else {
					// Otherwise the stored username and password are shown in a sub-dialog, and
					// its status is read once show returns.
					ModifyUserInfoDialog modifyUserInfoDialog = new ModifyUserInfoDialog(ownerDialog, "Enter Queries Username and PassWord");
					modifyUserInfoDialog.setUsername(query.getUsername());
					modifyUserInfoDialog.setPassword(query.getPassword());
					modifyUserInfoDialog.show();
					boolean ok = modifyUserInfoDialog.getStatus();
					if (ok) {
						clickOK = true;
						ownerDialog.dispose();
					} else {
						// Declining the prompt switches to the new-name choice the same way that
						// radio button does, and the dialog stays open.
						newQueryRadioButton.setSelected(true);
						addNewQuery = true;
						newQueryNameField.setEnabled(true);
						okButton.setEnabled(!isEmptyName(newQueryNameField.getText()));
					}
			}
		}
    }

    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();

        if (src.equals(okButton)) {
            onOkClicked();
        } else if (src.equals(cancelButton)) {
            clickOK = false;
            ownerDialog.dispose();
        } else if (src.equals(oldQueryRadioButton)) {
            addNewQuery = false;
            newQueryNameField.setEnabled(false);
            // Keeping the existing query needs no name, so OK is enabled unconditionally.
            okButton.setEnabled(true);
        } else if (src.equals(newQueryRadioButton)) {
            addNewQuery = true;
            newQueryNameField.setEnabled(true);
            okButton.setEnabled(!isEmptyName(newQueryNameField.getText()));
        }
    }

    private void setQueryName(String name) {
        this.queryName = name;
    }

    /**
     * Only a zero-length string counts as empty; the text is not trimmed first.
     */
    boolean isEmptyName(String str) {
        if (str.length() == 0)
            return true;
        return false;
    }

    public boolean isClickOK() {
        return clickOK;
    }

    /**
     * Returns the untrimmed field text captured on OK, which may differ from the trimmed name
     * checked for clashes.
     */
    public String getName() {
        return queryName;
    }

    public boolean isAddNewQuery() {
        return addNewQuery;
    }

    public void showDialog() {
        simpleContainer.showDialog();
    }
}
