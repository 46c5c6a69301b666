/*
 * A Swing dialog for default PDF export settings: it binds toolkit-built widgets to entries in the
 * inherited dataMap, covering margins, drill-down, table of contents, image compression level,
 * chart and barcode rendering, encryption and digital signature. setComponet copies stored values
 * into the widgets and into a PDFSecurityInfo object, user events edit that state, and applyData
 * writes it back when OK is pressed. The security object is shared with the encrypt and signature
 * sub-dialogs, which hand back an updated object only when confirmed. The compression text field
 * and slider keep each other in sync and stay within 0 to 100.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import com.mirevo.designer.ui.dialogs.export.PDFDigitalSignDialog;
import com.mirevo.designer.ui.dialogs.export.PDFEncryptDialog;
import com.mirevo.designer.ui.dialogs.export.PDFSecurityInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JIntegerField;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the sole listener for all its controls and tells event sources apart in each handler by
 * comparing against the widget fields.
 */
public class DefaultForamtPDFDialog extends DefaultForamtDialog implements ActionListener, ItemListener, KeyListener, ChangeListener {
	private JDialog dialog = null;
	private JButton okButton;
	private JButton cancelButton;
	private JCheckBox tocCheckBox;
	private JCheckBox drilldownCheckBox;
	private JCheckBox marginCheckBox;
	private JCheckBox imageCheckBox;
	private JRadioButton stimulatedRadio;
	private JRadioButton standardRadio;
	/**
	 * Slider and text field show the same compression level; stateChanged and keyReleased copy
	 * each one into the other.
	 */
	private JSlider levelSlider = null;
	private JIntegerField testField;
	private JCheckBox encryptCheckBox;
	private JCheckBox digitalSignCheckBox;
	private JButton encrySettingButton;
	private JButton digitalSignSettingButton;
	/**
	 * Last level parsed from the text field, reset to 20 before each parse so that unparsable
	 * input falls back to 20.
	 */
	private int levelValue;
	/**
	 * Holds the encryption and signature settings edited by this dialog and its sub-dialogs;
	 * replaced whenever a sub-dialog is confirmed.
	 */
	private PDFSecurityInfo securityInfo = new PDFSecurityInfo();
	private PDFEncryptDialog encryptDialog;
	private PDFDigitalSignDialog digitalSignDialog;

	/**
	 * Widgets must exist before the dialog is fetched and shown, so initComponents runs first;
	 * isShow lets a caller build the dialog without displaying it.
	 */
	public DefaultForamtPDFDialog(Container parent, boolean isShow, Hashtable dataMap) {
		super(parent, dataMap);
		initComponents();
		this.dialog = uiComponentLocator.getDialog();
		if (isShow) {
			uiComponentLocator.showDialog();
		}
	}

	/**
	 * Hard-coded defaults (level 20, image compression on, "stimulated" radio) are set before
	 * setComponet so that stored values override them. Listeners are attached last, so
	 * setComponet's programmatic selections do not fire itemStateChanged and set itemChanged.
	 */
	private void initComponents() {
		testField = (JIntegerField) uiComponentLocator.getElement("ToPDFPanel.testField");
		testField.setHorizontalAlignment(JTextField.CENTER);
		levelSlider = (JSlider) uiComponentLocator.getElement("ToPDFPanel.testSlider");
		levelSlider.setOrientation(JSlider.HORIZONTAL);
		levelSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
		levelSlider.setValue(20);
		testField.setText("20");
		testField.setEnabled(true);
		okButton = (JButton) uiComponentLocator.getElement("okBtn");
		cancelButton = (JButton) uiComponentLocator.getElement("cancelBtn");

		marginCheckBox = (JCheckBox) uiComponentLocator.getElement("ToPDFPanel.marginCkBox");
		encryptCheckBox = (JCheckBox) uiComponentLocator.getElement("ToPDFPanel.encryptCkBox");
		digitalSignCheckBox = (JCheckBox) uiComponentLocator.getElement("ToPDFPanel.digitalSignCkBox");
		encrySettingButton = (JButton) uiComponentLocator.getElement("ToPDFPanel.encrySettingBtn");
		// Setting buttons start disabled; setComponet enables each one only if its checkbox loads
		// as selected.
		encrySettingButton.setEnabled(false);
		digitalSignSettingButton = (JButton) uiComponentLocator.getElement("ToPDFPanel.digitalSignSettingBtn");
		digitalSignSettingButton.setEnabled(false);

		imageCheckBox = (JCheckBox) uiComponentLocator.getElement("ToPDFPanel.imageCkBox");
		imageCheckBox.setSelected(true);
		stimulatedRadio = (JRadioButton) uiComponentLocator.getElement("ToPDFPanel.stimulatedRBtn");
		standardRadio = (JRadioButton) uiComponentLocator.getElement("ToPDFPanel.standardRBtn");
		// The group makes the two radio buttons mutually exclusive, so applyData can tell the
		// choice from stimulatedRadio alone.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(stimulatedRadio);
		buttonGroup.add(standardRadio);
		stimulatedRadio.setSelected(true);

		tocCheckBox = (JCheckBox) uiComponentLocator.getElement("ToPDFPanel.tocCkBox");
		drilldownCheckBox = (JCheckBox) uiComponentLocator.getElement("ToPDFPanel.drilldownCkBox");
		setComponet();
		addListeners();
	}

	private void addListeners() {
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		digitalSignSettingButton.addActionListener(this);
		encrySettingButton.addActionListener(this);

		imageCheckBox.addItemListener(this);
		marginCheckBox.addItemListener(this);
		tocCheckBox.addItemListener(this);
		drilldownCheckBox.addItemListener(this);

		levelSlider.addChangeListener(this);
		testField.addKeyListener(this);
		encryptCheckBox.addItemListener(this);
		digitalSignCheckBox.addItemListener(this);
	}

	/**
	 * Mirrors addListeners one for one, so the cancelled dialog no longer reacts to events.
	 */
	private void removeListeners() {
		okButton.removeActionListener(this);
		cancelButton.removeActionListener(this);
		digitalSignSettingButton.removeActionListener(this);
		encrySettingButton.removeActionListener(this);

		imageCheckBox.removeItemListener(this);
		marginCheckBox.removeItemListener(this);
		tocCheckBox.removeItemListener(this);
		drilldownCheckBox.removeItemListener(this);

		levelSlider.removeChangeListener(this);
		testField.removeKeyListener(this);

		encryptCheckBox.removeItemListener(this);
		digitalSignCheckBox.removeItemListener(this);
	}

	/**
	 * The child dialog is created once and reused, receiving the current securityInfo each time.
	 * After showDialog returns, securityInfo is replaced only if the user confirmed; the return
	 * value reports that confirmation.
	 */
	private boolean showDigitalSignDialog() {
		if (digitalSignDialog == null) {
			digitalSignDialog = new PDFDigitalSignDialog(dialog, securityInfo);
		} else {
			digitalSignDialog.setSecurityInfo(securityInfo);
		}
		digitalSignDialog.showDialog();
		if (digitalSignDialog.isOK()) {
			securityInfo = digitalSignDialog.getSecurityInfo();
			return true;
		}
		return false;
	}

	/**
	 * Same lazy create-or-refresh pattern as showDigitalSignDialog, but for encryption settings.
	 */
	private boolean showEncryptDialog() {
		if (encryptDialog == null) {
			encryptDialog = new PDFEncryptDialog(dialog, securityInfo);
		} else {
			encryptDialog.setSecurityInfo(securityInfo);
		}
		encryptDialog.showDialog();
		if (encryptDialog.isOK()) {
			securityInfo = encryptDialog.getSecurityInfo();
			return true;
		}
		return false;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		// Any item change, including one reverted below, marks the data as changed.
		itemChanged = true;
		if (source.equals(imageCheckBox)) {
			boolean flag = imageCheckBox.isSelected();
			// The level can be edited only while image compression is on.
			levelSlider.setEnabled(flag);
			testField.setEditable(flag);
		} else if (source.equals(encryptCheckBox)) {
			// The listener is detached while the box is set programmatically at the end, so that
			// setSelected does not re-enter this handler.
			encryptCheckBox.removeItemListener(this);
			// Checking the box opens the encrypt dialog only when no encryption is configured yet.
			// If the user cancels, securityInfo is unchanged and the box is reset below from
			// hasEncryption.
			if (encryptCheckBox.isSelected() && (securityInfo == null || !securityInfo.hasEncryption())) {
				this.showEncryptDialog();
			} else if (!encryptCheckBox.isSelected()) {
				// Unchecking resets permissions and passwords and calls setEncryption with type 1
				// and no passwords.
				securityInfo.setIsPermissions(false);
				securityInfo.setEnableCopy(false);
				securityInfo.setEnableAccess(true);
				securityInfo.setChangeAllowed(0);
				securityInfo.setPrintAllowed(0);
				securityInfo.setEncryption(1, null, null, 0, false);
			}
			// The checkbox and settings button always end up following securityInfo rather than
			// the click itself.
			encryptCheckBox.setSelected(securityInfo.hasEncryption());
			encrySettingButton.setEnabled(securityInfo.hasEncryption());
			encryptCheckBox.addItemListener(this);
		} else if (source.equals(digitalSignCheckBox)) {
			// Same pattern as encryption: detach, open or clear, then resync the box from
			// hasSignature and reattach.
			digitalSignCheckBox.removeItemListener(this);
			if (digitalSignCheckBox.isSelected() && (securityInfo == null || !securityInfo.hasSignature())) {
				this.showDigitalSignDialog();
			} else if (!digitalSignCheckBox.isSelected()) {
				securityInfo.setDigitalSignature(0, null, null);
				securityInfo.setReason("None");
				securityInfo.setLocation(null);
				securityInfo.setContact(null);
				securityInfo.setDigitalSignMethodIndex(0);
				securityInfo.setSignature(false);
			}
			digitalSignCheckBox.setSelected(securityInfo.hasSignature());
			digitalSignSettingButton.setEnabled(securityInfo.hasSignature());
			digitalSignCheckBox.addItemListener(this);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// applyData returns true on every path shown, so OK always stores the values, sets
		// okPressed and closes.
		if (source == okButton) {
			if (applyData()) {
				okPressed = true;
				dialog.dispose();
			}

		} else if (source == cancelButton) {
			// Cancel closes without touching dataMap, so the stored values stay as loaded.
			removeListeners();
			dialog.dispose();
		} else if (source == digitalSignSettingButton) {
			itemChanged = true;
			// After a confirmed signature dialog the box is checked with its listener detached;
			// otherwise itemStateChanged would run and, with a signature now present, only resync.
			if (this.showDigitalSignDialog()) {
				digitalSignCheckBox.removeItemListener(this);
				digitalSignCheckBox.setSelected(true);
				digitalSignCheckBox.addItemListener(this);
			}
		} else if (source == encrySettingButton) {
			itemChanged = true;
			if (this.showEncryptDialog()) {
				encryptCheckBox.removeItemListener(this);
				encryptCheckBox.addItemListener(this);
			}
			// Runs whether or not the dialog was confirmed. The listener is attached here, so a
			// change in selection also goes through itemStateChanged.
			encryptCheckBox.setSelected(securityInfo.hasEncryption());
		}

	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		Object source = e.getSource();
		if (source.equals(testField)) {
			itemChanged = true;
			// Fallback used when parsing fails; the field is then rewritten as "20".
			levelValue = 20;
			try {
				// Blank input counts as 0. For example, "150" parses to 150, is capped to 100
				// below, and the slider moves to 100; "abc" shows the error message and leaves 20.
				levelValue = Integer.parseInt((testField.getText().trim().equals("")) ? "0" : testField.getText().trim());
			} catch (NumberFormatException exc) {
				ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DATA_INPUT_UNCORRECT"));
			}
			if (levelValue > 100) {
				levelValue = 100;
				testField.setText("100");
			}
			// Rewriting the field normalises it (for example "007" becomes "7"). Moving the slider
			// fires stateChanged, which writes the same text again.
			testField.setText(String.valueOf(levelValue));
			levelSlider.setValue(levelValue);
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		Object source = e.getSource();
		if (source.equals(levelSlider)) {
			// Keeps the text field equal to the slider, so applyData can parse the level from the
			// field.
			testField.setText(Integer.toString(levelSlider.getValue()));
		}
	}

	/**
	 * Writes every widget's state into dataMap through the inherited setters, then stores
	 * encryption and signature details from securityInfo.
	 */
	private boolean applyData() {
		setDataBooleanVal(DefaultForamtToolkit.NOMARGIN, marginCheckBox.isSelected());
		setDataBooleanVal(DefaultForamtToolkit.DRILLDOWN, drilldownCheckBox.isSelected());
		// ENCRYPT and SIGN come from the checkboxes, which itemStateChanged keeps in line with
		// hasEncryption and hasSignature.
		setDataBooleanVal(DefaultForamtToolkit.ENCRYPT, encryptCheckBox.isSelected());
		setDataBooleanVal(DefaultForamtToolkit.PDFTOC, tocCheckBox.isSelected());
		setDataBooleanVal(DefaultForamtToolkit.SIGN, digitalSignCheckBox.isSelected());
		setDataBooleanVal(DefaultForamtToolkit.NEEDCOMPRESSIMAGE, imageCheckBox.isSelected());
		// The level is stored as a double parsed from the field text, which the key and slider
		// handlers keep as a whole number.
		setDataDoubleVal(DefaultForamtToolkit.COMPRESSIMAGE, Double.parseDouble(testField.getText().trim()));

		int index = -1;
		// Radio index 0 means "stimulated" and 1 means "standard"; setComponet reads it back the
		// same way.
		if (stimulatedRadio.isSelected()) {
			index = 0;
		} else {
			index = 1;
		}
		setDataEnumerationVal(DefaultForamtToolkit.GENERATECHARTSANDBARCODES, index, null);
		storeSecurityInfo();
		storeSignInfo();
		return true;
	}

	@Override
	public void setComponet() {
		setCheckBox(DefaultForamtToolkit.NOMARGIN, marginCheckBox);
		setCheckBox(DefaultForamtToolkit.DRILLDOWN, drilldownCheckBox);

		boolean boolVal = setCheckBox(DefaultForamtToolkit.ENCRYPT, encryptCheckBox);
		encrySettingButton.setEnabled(boolVal);

		setCheckBox(DefaultForamtToolkit.PDFTOC, tocCheckBox);
		boolVal = setCheckBox(DefaultForamtToolkit.SIGN, digitalSignCheckBox);
		digitalSignSettingButton.setEnabled(boolVal);

		setCheckBox(DefaultForamtToolkit.NEEDCOMPRESSIMAGE, imageCheckBox);

		if (dataMap.get(DefaultForamtToolkit.COMPRESSIMAGE) != null) {
			double value = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.COMPRESSIMAGE)).getDouble();
			// A stored value of -1 is shown as 0. Any other value is truncated to an int, so 35.7
			// sets the slider to 35 and the text to "35".
			if ((value == -1) || (value == -1)) {
				levelSlider.setValue(0);
				testField.setText("0");
			} else {
				levelSlider.setValue((int) value);
				testField.setText(String.valueOf((int) value));
			}
		}

		if (dataMap.get(DefaultForamtToolkit.GENERATECHARTSANDBARCODES) != null) {
			// A stored 0 selects "stimulated"; any other integer selects "standard".
			if (((DefaultForamtData) dataMap.get(DefaultForamtToolkit.GENERATECHARTSANDBARCODES)).getInt() == 0) {
				stimulatedRadio.setSelected(true);
			} else {
				standardRadio.setSelected(true);
			}
		}
		// loadSignInfo must come after the SIGN checkbox is set above, because it reads that
		// checkbox to fill the signature flag.
		loadSecurityInfo();
		loadSignInfo();

	}

	/**
	 * Staging fields for security values read from dataMap. A key that is absent leaves the field
	 * at its default or at its value from an earlier load.
	 */
	private int changesAllowedValue = 0;
	private int printAllowedValue = 0;
	private int encryptionType = 0;
	private String openPassword = null;
	private String ownerPassword = null;
	private String levelValueStr = null;
	private boolean requirePassword;
	private boolean permissions;
	private boolean enableCopy;
	private boolean enableAccess;
	private int keyLength = 0;
	private boolean strongEncryption;

	/**
	 * Copies the stored encryption and permission settings into securityInfo. Each key is read
	 * only when present in dataMap.
	 */
	private void loadSecurityInfo() {
		if (dataMap.get(DefaultForamtToolkit.PDFCOMPATIBILITY) != null) {
			encryptionType = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.PDFCOMPATIBILITY)).getInt();
		}

		if (dataMap.get(DefaultForamtToolkit.ENCRYPTIONLEVEL) != null) {
			levelValueStr = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.ENCRYPTIONLEVEL)).getStr();
		}

		if (dataMap.get(DefaultForamtToolkit.REQUIREPASSWORD) != null) {
			requirePassword = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.REQUIREPASSWORD)).getBoolean();
		}

		if (dataMap.get(DefaultForamtToolkit.OPENDOCPASSWORD) != null) {
			openPassword = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.OPENDOCPASSWORD)).getStr();
		}

		if (dataMap.get(DefaultForamtToolkit.RESTRICTWITHPASSWORD) != null) {
			permissions = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.RESTRICTWITHPASSWORD)).getBoolean();
		}

		if (dataMap.get(DefaultForamtToolkit.PERMISSIONPASSWORD) != null) {
			ownerPassword = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.PERMISSIONPASSWORD)).getStr();
		}

		if (dataMap.get(DefaultForamtToolkit.PRINTINGALLOWED) != null) {
			printAllowedValue = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.PRINTINGALLOWED)).getInt();
		}

		if (dataMap.get(DefaultForamtToolkit.CHANGESALLOWED) != null) {
			changesAllowedValue = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.CHANGESALLOWED)).getInt();
		}

		if (dataMap.get(DefaultForamtToolkit.ENABLECOPYING) != null) {
			enableCopy = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.ENABLECOPYING)).getBoolean();
		}

		if (dataMap.get(DefaultForamtToolkit.ENABLETEXTACCESS) != null) {
			enableAccess = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.ENABLETEXTACCESS)).getBoolean();
		}
		keyLength = 0;
		// Strong encryption is on whenever an open password or a permissions password is required.
		strongEncryption = (requirePassword || permissions) ? true : false;

		securityInfo.setIsPermissions(permissions);
		securityInfo.setEnableCopy(enableCopy);
		securityInfo.setEnableAccess(enableAccess);
		// The allowed-change and allowed-print values are set to 0, while the stored choices go
		// through the setSelected variants on the next two lines.
		securityInfo.setChangeAllowed(0);
		securityInfo.setPrintAllowed(0);
		securityInfo.setSelectedChangesAllow(changesAllowedValue);
		securityInfo.setSelectedPrintAllow(printAllowedValue);

		// Key length is always passed as 0 here.
		securityInfo.setEncryption(encryptionType, openPassword, ownerPassword, keyLength, strongEncryption);
		securityInfo.setLevelvalueStr(levelValueStr);
		securityInfo.setRequirePassword(requirePassword);
	}

	/**
	 * Writes securityInfo back under the same keys that loadSecurityInfo reads. The compatibility
	 * entry takes securityInfo's selected index rather than the encryption type loaded into it.
	 */
	private void storeSecurityInfo() {
		this.setDataEnumerationVal(DefaultForamtToolkit.PDFCOMPATIBILITY, securityInfo.getSelectedIndex(), null);
		setDataStringVal(DefaultForamtToolkit.ENCRYPTIONLEVEL, securityInfo.getLevelvalueStr());
		setDataBooleanVal(DefaultForamtToolkit.REQUIREPASSWORD, securityInfo.isRequirePassword());
		setDataStringVal(DefaultForamtToolkit.OPENDOCPASSWORD, securityInfo.getOpenPassword());
		setDataBooleanVal(DefaultForamtToolkit.RESTRICTWITHPASSWORD, securityInfo.isPermissions());
		setDataStringVal(DefaultForamtToolkit.PERMISSIONPASSWORD, securityInfo.getOwnerPassword());
		setDataIntVal(DefaultForamtToolkit.PRINTINGALLOWED, securityInfo.getSelectedPrintAllow());
		setDataIntVal(DefaultForamtToolkit.CHANGESALLOWED, securityInfo.getselectedChangesAllow());
		setDataBooleanVal(DefaultForamtToolkit.ENABLECOPYING, securityInfo.isEnableCopy());
		setDataBooleanVal(DefaultForamtToolkit.ENABLETEXTACCESS, securityInfo.isEnableAccess());
	}

	/**
	 * Staging fields for the signature settings, filled from dataMap in loadSignInfo.
	 */
	private int signMethodIndex = 0;
	private String digitalIdFilePath;
	private String digitalIdFilePassword;
	private String reason;
	private String location;
	private String contact;
	private boolean signature;

	private void loadSignInfo() {
		if (dataMap.get(DefaultForamtToolkit.IMPORTDIGITALIDMETHOD) != null) {
			signMethodIndex = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.IMPORTDIGITALIDMETHOD)).getInt();
		}
		if (dataMap.get(DefaultForamtToolkit.DIGITALIDFILE) != null) {
			digitalIdFilePath = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.DIGITALIDFILE)).getStr();
		}
		if (dataMap.get(DefaultForamtToolkit.DIGITFILEUSERPASSWORD) != null) {
			digitalIdFilePassword = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.DIGITFILEUSERPASSWORD)).getStr();
		}
		if (dataMap.get(DefaultForamtToolkit.REASONFORSIGNING) != null) {
			reason = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.REASONFORSIGNING)).getStr();
		}
		if (dataMap.get(DefaultForamtToolkit.LOCATION) != null) {
			location = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.LOCATION)).getStr();
		}
		if (dataMap.get(DefaultForamtToolkit.CONTACTINFORMATION) != null) {
			contact = ((DefaultForamtData) dataMap.get(DefaultForamtToolkit.CONTACTINFORMATION)).getStr();
		}
		// The signature flag follows the checkbox, which setComponet has already set from the
		// stored SIGN value.
		signature = digitalSignCheckBox.isSelected();
		securityInfo.setDigitalSignature(signMethodIndex, digitalIdFilePath, digitalIdFilePassword);
		securityInfo.setReason(reason);
		securityInfo.setLocation(location);
		securityInfo.setContact(contact);
		securityInfo.setDigitalSignMethodIndex(signMethodIndex);
		securityInfo.setSignature(signature);
	}

	/**
	 * Stores the signature details under the keys loadSignInfo reads. The signature flag itself is
	 * saved as SIGN by applyData from the checkbox.
	 */
	private void storeSignInfo() {
		setDataEnumerationVal(DefaultForamtToolkit.IMPORTDIGITALIDMETHOD, securityInfo.getDigitalSignMethodIndex(), null);
		setDataStringVal(DefaultForamtToolkit.DIGITALIDFILE, securityInfo.getDigitalIDFilePath());
		setDataStringVal(DefaultForamtToolkit.DIGITFILEUSERPASSWORD, securityInfo.getDigitalIDFilePassword());
		setDataStringVal(DefaultForamtToolkit.REASONFORSIGNING, securityInfo.getReason());
		setDataStringVal(DefaultForamtToolkit.LOCATION, securityInfo.getLocation());
		setDataStringVal(DefaultForamtToolkit.CONTACTINFORMATION, securityInfo.getContact());
	}
}
