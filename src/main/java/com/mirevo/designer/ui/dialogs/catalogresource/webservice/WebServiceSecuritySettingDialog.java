/*
 * Edits the security settings of a web-service connection: a username token, a keystore, and a
 * client and a server key alias. The constructor looks up each Swing component by its element key,
 * fills the fields, then registers item listeners, so the initial filling raises no item events.
 * Each text field holds either a literal or a formula name. On OK the values are written back to
 * the connection with a formula flag, or, when there is no connection, into a new SecurityOption.
 * Picking "<Create Formula>" in any formula chooser opens naming and editing dialogs and adds the
 * new formula to every chooser.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.webservice;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.SecurityOption;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.component.properties.CustomComboBox;
import guitools.swing.component.properties.CustomInputField;
import guitools.swing.component.properties.CustomLocalFileInputField;
import guitools.swing.component.properties.PropertyEditor;
import guitools.swing.dialog.CommonContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import jet.controls.JetString;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUWebServiceConnection;

public class WebServiceSecuritySettingDialog extends CommonContainer
	implements ActionListener, ItemListener {

	/**
	 * Taken from the container; it is the parent of every sub-dialog and is disposed on OK or
	 * Cancel.
	 */
	private JDialog dialog = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JHelpButton helpButton = null;

	//Usernametoken 
	private CustomInputField usernameField; 
	private CustomInputField passwordField;

	//Certificate - KeyStore and Key
	private JComboBox keyStoreTypeCombo;
	/**
	 * Switched between modes by setJKS whenever the keystore type changes.
	 */
	private CustomLocalFileInputField keyStoreFileField;
	private CustomInputField keyStorePasswordField;
	private CustomInputField clientAliasNameField;
	private CustomInputField clientAliasPasswordField;
	private CustomInputField serverAliasNameField;
	private CustomInputField serverAliasPasswordField;

	//Values
	private JetUWebServiceConnection connection;
	/**
	 * Null when there is no connection, and passed on as null to the formula lookups.
	 */
	private JetUDatabase database;

	/**
	 * Created only when the connection is null, so it stays null for dialogs bound to a
	 * connection.
	 */
	private SecurityOption securityOption = null;

	/**
	 * Order matters: the elements must exist before values are loaded, and listeners come last so
	 * that loading raises no item events.
	 */
	public WebServiceSecuritySettingDialog(JDialog parent, JetUWebServiceConnection connection) {
		super(parent);
		this.connection = connection;
		database = (connection != null) ? connection.getDatabase() : null;

		initElements();
		initValues();
		registerItemListeners();
	}

	private void initElements() {
		// Must be fetched first, because every setParent call below uses it.
		dialog = simpleContainer.getDialog();

		okButton = (JButton)simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		helpButton = (JHelpButton)simpleContainer.getElement("helpBtn");

		usernameField = (CustomInputField)simpleContainer.getElement("usernametokenPanel.nameField");
		usernameField.setParent(dialog);
		passwordField = (CustomInputField)simpleContainer.getElement("usernametokenPanel.pwField");
		passwordField.setPassword(true);
		passwordField.setParent(dialog);

		keyStoreTypeCombo = (JComboBox)simpleContainer.getElement("keystorePanel.typeCmb");
		keyStoreFileField = (CustomLocalFileInputField)simpleContainer.getElement("keystorePanel.fileField");
		keyStoreFileField.setParent(dialog);
		keyStoreFileField.setParent(dialog);
		keyStorePasswordField = (CustomInputField)simpleContainer.getElement("keystorePanel.pwField2");
		keyStorePasswordField.setPassword(true);
		keyStorePasswordField.setParent(dialog);

		clientAliasNameField = (CustomInputField)simpleContainer.getElement("clientkeyPanel.cAliasNameField");
		clientAliasNameField.setParent(dialog);
		clientAliasPasswordField = (CustomInputField)simpleContainer.getElement("clientkeyPanel.cAliaspwField");
		clientAliasPasswordField.setPassword(true);
		clientAliasPasswordField.setParent(dialog);

		serverAliasNameField = (CustomInputField)simpleContainer.getElement("serverkeyPanel.sAliasNameField");
		serverAliasNameField.setParent(dialog);
		serverAliasPasswordField = (CustomInputField)simpleContainer.getElement("serverkeyPanel.sAliaspwField");
		serverAliasPasswordField.setPassword(true);
		serverAliasPasswordField.setParent(dialog);
	}

	/**
	 * Fills the formula lists first, so each chooser already holds the formula names that setValue
	 * may select.
	 */
	private void initValues() {
		loadFormulaValues();

		if(connection != null) {
			// A JetString bound to another object is shown in formula mode with that object's
			// name; otherwise its literal text is shown. For example, a user bound to a formula
			// appears as that formula's name with the flag set to true.
			JetString value = connection.getSecurityUser();
			boolean formula = value.isChangeByOther();
			usernameField.setValue(formula, formula ? value.getChangeByObject().toString() : value.get());
			
			value = connection.getSecurityPassword();
			formula = value.isChangeByOther();
			passwordField.setValue(formula, formula ? value.getChangeByObject().toString() : value.get());

			// The stored keystore type is a combo index, so the order of the combo items must
			// match the stored values.
			keyStoreTypeCombo.setSelectedIndex(connection.getKeyStoreType().get());

			value = connection.getKeyStoreFile();
			formula = value.isChangeByOther();
			keyStoreFileField.setValue(formula, formula ? value.getChangeByObject().toString() : value.get());
            
			value = connection.getKeyStorePassword();
			formula = value.isChangeByOther();
			keyStorePasswordField.setValue(formula, formula ? value.getChangeByObject().toString() : value.get());

			// The server fields map to the server-key alias, while the client fields map to the
			// signature alias.
			value = connection.getServerKeyAliasName();
			formula = value.isChangeByOther();
			serverAliasNameField.setValue(formula, formula ? value.getChangeByObject().toString() : value.get());

			value = connection.getServerKeyAliasPassword();
			formula = value.isChangeByOther();
			serverAliasPasswordField.setValue(formula, formula ? value.getChangeByObject().toString() : value.get());

			value = connection.getSignatureAliasName();
			formula = value.isChangeByOther();
			clientAliasNameField.setValue(formula, formula ? value.getChangeByObject().toString() : value.get());

			value = connection.getSignatureAliasPassword();
			formula = value.isChangeByOther();
			clientAliasPasswordField.setValue(formula, formula ? value.getChangeByObject().toString() : value.get());
		} else
			securityOption = new SecurityOption();
	}

	private void loadFormulaValues() {
		// All eight fields share one list of formulas whose results match VARCHAR. createFormula
		// checks new formulas against the same 100 and VARCHAR arguments.
		Vector formulas = DesignerWrapAPI.getFormulasMatchedSQLType(database, 100, Types.VARCHAR, true);
		usernameField.setFormulaBoxValues(formulas);
		passwordField.setFormulaBoxValues(formulas);
		keyStoreFileField.setFormulaBoxValues(formulas);
		keyStorePasswordField.setFormulaBoxValues(formulas);
		clientAliasNameField.setFormulaBoxValues(formulas);
		clientAliasPasswordField.setFormulaBoxValues(formulas);
		serverAliasNameField.setFormulaBoxValues(formulas);
		serverAliasPasswordField.setFormulaBoxValues(formulas);
	}

	/**
	 * Besides the formula chooser of each text field, this also covers the keystore type combo,
	 * which drives the mode of the file field.
	 */
	private void registerItemListeners() {
		keyStoreTypeCombo.addItemListener(this);
		usernameField.getFxChooser().addItemListener(this);
		passwordField.getFxChooser().addItemListener(this);
		keyStoreFileField.getFxChooser().addItemListener(this);
		keyStorePasswordField.getFxChooser().addItemListener(this);
		clientAliasNameField.getFxChooser().addItemListener(this);
		clientAliasPasswordField.getFxChooser().addItemListener(this);
		serverAliasNameField.getFxChooser().addItemListener(this);
		serverAliasPasswordField.getFxChooser().addItemListener(this);
	}

	/**
	 * Detaches the formula choosers while itemStateChanged reloads the lists and selects the new
	 * formula, so those changes do not re-enter the handler.
	 */
	private void unregisterItemListeners() {
		usernameField.getFxChooser().removeItemListener(this);
		passwordField.getFxChooser().removeItemListener(this);
		keyStoreFileField.getFxChooser().removeItemListener(this);
		keyStorePasswordField.getFxChooser().removeItemListener(this);
		clientAliasNameField.getFxChooser().removeItemListener(this);
		clientAliasPasswordField.getFxChooser().removeItemListener(this);
		serverAliasNameField.getFxChooser().removeItemListener(this);
		serverAliasPasswordField.getFxChooser().removeItemListener(this);
	}

	public void show() {
		dialog.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent){
		Object obj = actionEvent.getSource();

		// OK commits and then closes the dialog; Cancel closes it without writing anything.
		if (obj.equals(okButton)){
			clickOK();
			dialog.dispose();
		} else if (obj.equals(cancelButton))
			dialog.dispose();
	}

	/**
	 * A current state of 1 means the field is in formula mode, so the value is stored as a formula
	 * name. Without a connection, only the raw values are copied and the formula flag is dropped.
	 */
	public void clickOK() {
		if(connection != null) {
			connection.setSecurityUser(usernameField.getCurrentState() == 1,
									   usernameField.getValue());
			connection.setSecurityPassword(passwordField.getCurrentState() == 1,
										   passwordField.getValue());

			connection.setKeyStoreType(keyStoreTypeCombo.getSelectedIndex());
			connection.setKeyStoreFile(keyStoreFileField.getCurrentState() == 1,
									   keyStoreFileField.getValue());
			connection.setKeyStorePassword(keyStorePasswordField.getCurrentState() == 1,
										   keyStorePasswordField.getValue());

			connection.setServerKeyAliasName(serverAliasNameField.getCurrentState() == 1,
											 serverAliasNameField.getValue());
			connection.setServerKeyAliasPassword(serverAliasPasswordField.getCurrentState() == 1,
												 serverAliasPasswordField.getValue());
			connection.setSignatureAliasName(clientAliasNameField.getCurrentState() == 1,
											 clientAliasNameField.getValue());
			connection.setSignatureAliasPassword(clientAliasPasswordField.getCurrentState() == 1,
												 clientAliasPasswordField.getValue());
		} else {
			securityOption.securityUser = usernameField.getValue();
			securityOption.securityPassword = passwordField.getValue();

			securityOption.keyStoreType = keyStoreTypeCombo.getSelectedIndex();
			securityOption.keyStoreFile = keyStoreFileField.getValue();
			securityOption.keyStorePassword = keyStorePasswordField.getValue();

			securityOption.serverKeyAliasName = serverAliasNameField.getValue();
			securityOption.serverKeyAliasPassword = serverAliasPasswordField.getValue();
			securityOption.signatureAliasName = clientAliasNameField.getValue();
			securityOption.signatureAliasPassword = clientAliasPasswordField.getValue();
		}
	}

	/**
	 * Returns null unless the dialog was built without a connection.
	 */
	public SecurityOption getSecurityOption() {
		return securityOption;
	}

	@Override
	public void itemStateChanged(ItemEvent evt) {
		// Handles two cases: a SELECTED event from any formula chooser, and any item event from
		// the keystore type combo.
		if (evt.getStateChange() == ItemEvent.SELECTED && evt.getSource() instanceof CustomComboBox) {
			CustomComboBox comboBox = (CustomComboBox) evt.getSource();
			// The sentinel entry is matched case-insensitively.
			if ("<Create Formula>".equalsIgnoreCase(comboBox.getSelectedItem().toString())) {
				if (dialog == null)
					return;

				String formulaName = createFormula(database, comboBox);
				// A cancelled or rejected formula resets the chooser to an empty selection, so the
				// sentinel does not stay selected.
				if (formulaName == null)
					comboBox.setSelectedItem("");
				else {
					unregisterItemListeners();
					// Adds the name only if the model lacks it. loadFormulaValues then refreshes
					// every other chooser too.
					if (!PropertyEditor.comboBoxContainerFormula(comboBox.getModel(), formulaName))
						comboBox.addItem(formulaName);
					loadFormulaValues();
					comboBox.setSelectedItem(formulaName);
					registerItemListeners();
				}
			}
		} else if (evt.getSource() == keyStoreTypeCombo)
			keyStoreFileField.setJKS(keyStoreTypeCombo.getSelectedIndex() == 0);
	}

	/**
	 * Asks for a name, adds an empty formula under it, and opens the formula editor. It returns
	 * the name only if the user clicked OK or saved and the formula passes the same VARCHAR check
	 * as the lists; otherwise it returns null.
	 */
	private String createFormula(JetUDatabase database, CustomComboBox comboBox) {
		String formulaName = null;

		InputFormulaNameDialog inputFormulaNameDialog = new InputFormulaNameDialog(dialog, database, JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource.getMessage("FORMULA_NAME") + ": ", JDesgResource.getMessage("CAT_TYPE_FORMULA"));
		inputFormulaNameDialog.show();

		if(inputFormulaNameDialog.isClickOK()) {
			String name = inputFormulaNameDialog.getName();
			DataBuilderImpl designer = new DataBuilderImpl();
			JetUFormula formula = designer.addFormula(database, name, "", "");

			EditFormulaDialog editFormulaDialog = null;
			if(dialog instanceof JDialog)
				editFormulaDialog = new EditFormulaDialog(dialog, formula, false);

			editFormulaDialog.show();
			if(editFormulaDialog.isClickOK() || editFormulaDialog.isSaved()) {
				// Rejects formulas whose result type would not appear in the lists filled by
				// loadFormulaValues.
				if(DesignerWrapAPI.isValidFormulaMatchedSQLType(database, formula, 100, Types.VARCHAR))
					return name;
			}
		}

		return null;
	}

}
