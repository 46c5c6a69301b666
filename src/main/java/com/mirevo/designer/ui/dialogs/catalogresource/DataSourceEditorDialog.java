/*
 * Edits one data-source driver in a dialog, either through a URL or through a scheme, class name
 * and parameter string, and writes the values straight into the UDSDriver it was given. The
 * constructor fills the controls from the driver and then shows the dialog. The two radio buttons
 * switch which group of fields can be edited. clickOK validates the input, changes the driver and
 * records success in bIsOk, which callers read through isOKClick once the dialog has been shown.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.JResource;
import jet.universe.dsdriver.UDSDriver;
import jet.universe.dsdriver.UDSDriverFormatException;
import jet.universe.dsdriver.UDSDriverManager;

/**
 * Driver editor dialog
 * 
 */

public class DataSourceEditorDialog extends CommonContainer implements
		ActionListener, TextListener {

	// container
	private JDialog dialog = null;

	// Tool butons
	private JButton cancelButton = null, okButton = null;

	// Driver definition components
	// General definition
	private JTextField driverNameField = null;
	private JRadioButton urlRadioButton = null;
	private JTextField urlField = null;

	// Advanced definition
	private JRadioButton driverRadioButton = null; // Advanced definition
	private JComboBox schemeComboBox = null;
	private JTextField classNameField = null;
	private JTextField parametersField = null;

	/**
	 * True only after clickOK has passed every check and closed the dialog; Cancel resets it to
	 * false.
	 */
	protected boolean bIsOk = false;
	private UDSDriver driver;
	/**
	 * When true, the duplicate-name check runs even if the name is unchanged, because there is no
	 * earlier name to compare against.
	 */
	boolean isNew;
	private ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * Constructor
	 * 
	 * @param parentContainer
	 *            parent container
	 * @param driver
	 *            driver to modify
	 * @param isNew
	 *            is this driver new
	 */
	public DataSourceEditorDialog(Container parentContainer, UDSDriver driver,
			boolean isNew) {
		// Controls must be looked up before initData fills them, and both steps run before the
		// dialog is shown.
		super(parentContainer);
		this.driver = driver;
		this.isNew = isNew;
		initControls();
		initData();
		dialog = simpleContainer.getDialog();
		simpleContainer.showDialog();
	}

	/**
	 * Initialize contols
	 */
	public void initControls() {
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);

		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);

		// General definition components
		driverNameField = (JTextField) simpleContainer
				.getElement("drivernameField");

		urlRadioButton = (JRadioButton) simpleContainer.getElement("URLRBtn");
		urlRadioButton.addActionListener(this);
		// URL mode is the starting state, so the advanced fields below begin disabled or read-only
		// to match it.
		urlRadioButton.setSelected(true);
		urlRadioButton.setFocusPainted(false);
		urlField = (JTextField) simpleContainer.getElement("URLField");

		// Advanced definition components
		driverRadioButton = (JRadioButton) simpleContainer.getElement("driverRBtn");
		driverRadioButton.addActionListener(this);
		driverRadioButton.setFocusPainted(false);

		schemeComboBox = (JComboBox) simpleContainer.getElement("schemeCbBox");
		schemeComboBox.setEnabled(false);
		classNameField = (JTextField) simpleContainer.getElement("classnameField");
		classNameField.setEditable(false);
		parametersField = (JTextField) simpleContainer.getElement("parametersField");
		parametersField.setEditable(false);
		// Grouping the two buttons keeps exactly one mode selected; actionPerformed also clears
		// the other button and switches which fields can be edited.
		buttonGroup.add(urlRadioButton);
		buttonGroup.add(driverRadioButton);
	}

	/**
	 * initialize data
	 */
	protected void initData() {
		// The combo offers only "jrquery", so a driver whose scheme matches nothing in the loop
		// below keeps index 0 selected.
		schemeComboBox.addItem("jrquery");
		schemeComboBox.setSelectedIndex(0);
		if (driver != null) {
			driverNameField.setText(driver.getDriverName());
			urlField.setText(driver.getURL());
			String scheme = driver.getScheme();
			int n = schemeComboBox.getItemCount();
			// The match ignores case, so a stored scheme of "JRQUERY" selects the "jrquery" entry.
			for (int i = 0; i < n; i++) {
				if (((String) schemeComboBox.getItemAt(i))
						.equalsIgnoreCase(scheme))
					schemeComboBox.setSelectedIndex(i);
			}
			classNameField.setText(driver.getClassName());
			parametersField.setText(driver.getParamsString());
		}
	}

	/**
	 * action dispatcher
	 */
	public void actionPerformed(ActionEvent evt) {
		Object src = evt.getSource();
		// OK returns early so that clickOK alone decides whether the dialog closes; a failed check
		// leaves it open.
		if (src == okButton) {
			clickOK();
			return;
		} else if (src == cancelButton) {
			bIsOk = false;
			dialog.dispose();
		} else if (src == urlRadioButton) {
			driverRadioButton.setSelected(false);
			urlField.setEditable(true);
			schemeComboBox.setEnabled(false);
			classNameField.setEditable(false);
			parametersField.setEditable(false);
		}
		else if (src == driverRadioButton) {
			urlRadioButton.setSelected(false);
			urlField.setEditable(false);
			schemeComboBox.setEnabled(true);
			classNameField.setEditable(true);
			parametersField.setEditable(true);
		}
	}		// OK button from driver editor dialog pressed

	public void clickOK() {
		// The selected radio button decides whether the URL or the class name and parameters are
		// validated and written.
		boolean isSimple = urlRadioButton.isSelected();
		String sDriverName = driverNameField.getText();
		// A driver name containing '=' is refused and nothing on the driver changes.
		if (sDriverName.indexOf('=') >= 0) {
			ShowMessageDialog.showMessageDialog(dialog, JResource
					.getMessage("CAT_DSDRV_MSG_1"));
			return;
		}
		// The name is looked up only for a new driver or a changed name, compared without case.
		// For example, renaming "Sales" to "sales" skips the lookup, while renaming it to "Orders"
		// fails if "Orders" already exists.
		if (isNew || !sDriverName.equalsIgnoreCase(driver.getDriverName()))
			if (UDSDriverManager.getDriverByName(sDriverName) != null) {
				ShowMessageDialog.showMessageDialog(dialog, JResource
						.getMessage("CAT_DSDRV_EXCP_12", sDriverName));
				return;
			}
		if (isSimple) {
			String sURL = urlField.getText();
			if ((sURL == null) || (sURL.length() == 0)) {
				ShowMessageDialog.showMessageDialog(dialog, JResource
						.getMessage("CAT_DSDRV_MSG_3"));
				return;
			}
			try {
				// setURL can reject the text with UDSDriverFormatException; its message is shown
				// and the dialog stays open.
				driver.setURL(sURL);
			} catch (UDSDriverFormatException udsdfe) {
				ShowMessageDialog.showMessageDialog(dialog, udsdfe.getMessage());
				return;
			}
		} else {
			String sClass = classNameField.getText();
			if ((sClass == null) || (sClass.length() == 0)) {
				ShowMessageDialog.showMessageDialog(dialog, JResource
						.getMessage("CAT_DSDRV_MSG_4"));
				return;
			}
			driver.setScheme((String) schemeComboBox.getSelectedItem());
			driver.setClassName(sClass);
			driver.setParamsString(parametersField.getText());
		}
		// Whichever mode was used, the driver's scheme must equal "jrquery" ignoring case before
		// the edit is accepted.
		if (!driver.getScheme().equalsIgnoreCase("jrquery")) {
			ShowMessageDialog.showMessageDialog(dialog, JResource
					.getMessage("CAT_DSDRV_MSG_5"));
			return;
		}
		// The name is set only once the checks above have passed, so a rejected edit leaves the
		// driver under the name the manager lists.
		driver.setDriverName(sDriverName);
		String className = driver.getClassName();
		try {
			// The class is loaded only to warn the user that it cannot be found; the dialog still
			// closes with bIsOk set to true.
			Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage(
					"CAT_DSDRV_MSG_6", className));
			bIsOk = true;
			dialog.dispose();
		}
		bIsOk = true;
		dialog.dispose();
	}

	public boolean isOKClick() {
		return bIsOk;
	}

	/**
	 * textValueChanged - listener
	 */
	public void textValueChanged(TextEvent evt) {
		Object src = evt.getSource();
		if (src == driverNameField) {
			String sValue = driverNameField.getText().trim();
			okButton.setEnabled((sValue != null) && (sValue.length() != 0));
		}
	}

	public UDSDriver getDriver() {
		return driver;
	}
}
