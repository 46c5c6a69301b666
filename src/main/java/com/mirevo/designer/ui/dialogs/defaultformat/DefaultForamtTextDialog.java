/*
 * Text-export default options dialog: it gets its controls from the inherited locator, fills them
 * from the inherited dataMap in setComponet, and writes them back to dataMap when OK is pressed.
 * itemStateChanged keeps the controls consistent with each other. Ticking the standard data format
 * turns on the format combo and delimiter controls and turns off the user-defined density fields.
 * Clearing it reverses that. The delimiter is tracked in currentDelimiter and delimiterSet, which
 * itemStateChanged and getDelimiter update and applyValues reads. applyValues returns false on a
 * bad density value, so the dialog stays open.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jet.bean.TextParameter;

public class DefaultForamtTextDialog extends DefaultForamtDialog implements ActionListener, ItemListener {
	private JDialog dialog = null;

	private JPanel panel1 = null;

	private JPanel panel2 = null;

	private JLabel horizontalLabel = null;

	private JLabel verticalLabel = null;

	private JLabel formatLabel = null;

	private JLabel delimiterLabel = null;

	JTextField delimiterField = null;

	JTextField horizontalField = null;

	JTextField verticalField = null;

	JCheckBox standardDataFormatCheckBox = null;

	JCheckBox quoteMarkCheckBox = null;

	JCheckBox headerFooterCheckBox = null;

	JCheckBox repeatColCheckBox = null;

	JCheckBox userDefineCheckBox = null;

	JCheckBox compressCheckBox = null;

	JRadioButton windowsRadioButton = null;

	JRadioButton unixRadioButton = null;

	JComboBox formatComboBox = null;

	JButton okButton = null;

	JButton cancelButton = null;

	/**
	 * Comma until a format choice or getDelimiter changes it. An enabled but disabled-looking
	 * delimiter field is never read, so this value then stands.
	 */
	char currentDelimiter = ',';

	TextParameter textParameter = new TextParameter();

	public DefaultForamtTextDialog(Container owner, boolean modal, Hashtable info) {
		super(owner, info);
		// Stored so that applyValues can pass it to checkDouble, which parents its warning box on
		// it.
		parentContainer = owner;
		initComponents();
		// The dialog is fetched before showDialog runs, so actionPerformed already has a dialog to
		// dispose once the user can click.
		dialog = locator.getDialog();
		if (modal == true) {
			locator.showDialog();
		}
	}

	/*
	 * Method Description:This method will Use locator to get all component and add Action Listener to them.
	 */
	private void initComponents() {
		panel1 = (JPanel) locator.getElement("Panel1");
		panel1.setBorder(new TitledBorder(""));
		panel2 = (JPanel) locator.getElement("Panel2");
		panel2.setBorder(new TitledBorder(""));
		delimiterField = (JTextField) locator.getElement("Panel1.delimiterField");
		// The delimiter field stays inactive unless the standard data format is ticked and the
		// combo is on index 2.
		delimiterField.setEnabled(false);
		delimiterField.setEditable(false);
		horizontalField = (JTextField) locator.getElement("Panel2.horizontalField");
		verticalField = (JTextField) locator.getElement("Panel2.verticalField");
		standardDataFormatCheckBox = (JCheckBox) locator.getElement("Panel1.standardDataFormatCkBox");
		// These listeners are added before setComponet runs. If loading a value changes a
		// control's state, the resulting item event already applies the enable rules and also sets
		// itemChanged.
		standardDataFormatCheckBox.addItemListener(this);
		quoteMarkCheckBox = (JCheckBox) locator.getElement("Panel1.quoteMarkCkBox");
		// These defaults hold only until setComponet copies the stored USEQUOTEMARK value over
		// them.
		quoteMarkCheckBox.setSelected(true);
		quoteMarkCheckBox.setEnabled(false);
		repeatColCheckBox = (JCheckBox) locator.getElement("Panel1.repeatColCkBox");
		userDefineCheckBox = (JCheckBox) locator.getElement("Panel2.userDefineCkBox");
		userDefineCheckBox.addItemListener(this);
		compressCheckBox = (JCheckBox) locator.getElement("compressCkBox");
		formatComboBox = (JComboBox) locator.getElement("Panel1.formatCbBox");
		formatComboBox.setEnabled(false);
		formatComboBox.addItemListener(this);

		formatLabel = (JLabel) locator.getElement("Panel1.formatLabel");
		formatLabel.setEnabled(false);
		delimiterLabel = (JLabel) locator.getElement("Panel1.delimiterLabel");
		delimiterLabel.setEnabled(false);
		horizontalLabel = (JLabel) locator.getElement("Panel2.horizontalLabel");
		horizontalLabel.setEnabled(false);

		verticalLabel = (JLabel) locator.getElement("Panel2.verticalLabel");
		verticalLabel.setEnabled(false);
		unixRadioButton = (JRadioButton) locator.getElement("inUnixConvention");

		windowsRadioButton = (JRadioButton) locator.getElement("inWindowsConvention");
		// Grouping makes the two end-of-line choices mutually exclusive, with Windows as the
		// starting choice.
		ButtonGroup tmpGroup = new ButtonGroup();
		tmpGroup.add(windowsRadioButton);
		tmpGroup.add(unixRadioButton);
		windowsRadioButton.setSelected(true);
		// Only the Windows button is listened to. Switching to Unix deselects it, which still
		// fires an event that marks itemChanged.
		windowsRadioButton.addItemListener(this);

		headerFooterCheckBox = (JCheckBox) locator.getElement("headerFooterCkBox");
		headerFooterCheckBox.setEnabled(true);
		headerFooterCheckBox.setSelected(true);
		okButton = (JButton) locator.getElement("okBtn");
		okButton.setEnabled(true);
		okButton.addActionListener(this);
		cancelButton = (JButton) locator.getElement("cancelBtn");
		cancelButton.setEnabled(true);
		cancelButton.addActionListener(this);

		setComponet();

	}

	/*
	 * Method Description: This method will Apply setting to  dataMap and close dialog if user click OKButton, close
	 * dialog direct if the user click Cancel Button.
	 */
	public void actionPerformed(ActionEvent e) {
		Object tmpSource = e.getSource();
		// The dialog closes only if applyValues succeeds. When a density field fails validation it
		// stays open, but values written before the failure remain in dataMap.
		if (tmpSource == okButton) {
			if (applyValues()) {
				okPressed = true;
				dialog.dispose();
			}
		}
		else if (tmpSource == cancelButton) {
			dialog.dispose();
		}
	}

	/*
	 *Method Description:applyValues to dataMap and check if itemChanged
	 */
	private boolean applyValues() {

		//Standard Data Format
		setDataBooleanVal(DELIMITEDFORMAT, standardDataFormatCheckBox.isSelected());

		//format list
		setDataEnumerationVal(DELIMITERFORMAT, formatComboBox.getSelectedIndex(), (String) formatComboBox
				.getSelectedItem());

		//Delimiter
		if (dataMap.get(TEXTDELIMITER) != null) {
			// Type 5 is the TEXT index in getTypeFromStr. If the field is enabled but empty,
			// delimiterSet is false and the toolkit's TEXT default is stored instead of a blank.
			char tmepDelimiter = getDelimiter();
			String str = "";
			if (delimiterSet) {
				str = String.valueOf(tmepDelimiter);
			}
			else {
				str = DefaultForamtToolkit.getDefaultForamtValue(5, TEXTDELIMITER);
			}
			setDataStringVal(TEXTDELIMITER, str);
		}

		//	use quote mark

		setDataBooleanVal(USEQUOTEMARK, quoteMarkCheckBox.isSelected());

		//repeat previous column value if it is null

		setDataBooleanVal(REPEATLASTCOLUMNVALUEIFNULL, repeatColCheckBox.isSelected());

		//user define                                                                                             
		setDataBooleanVal(USERDEFINEDDENSITY, userDefineCheckBox.isSelected());

		//HORIZONTALDENSITY
		if (dataMap.get(HORIZONTALDENSITY) != null) {
			// A blank field takes the toolkit default. Text such as "abc" fails checkDouble, which
			// shows a warning and aborts the apply.
			if (horizontalField.getText().trim().length() == 0) {
				//set default value if there's nothing in the field
				double dHorizontal = Double.parseDouble(DefaultForamtToolkit
						.getDefaultForamtValue(5, HORIZONTALDENSITY));
				setDataDoubleVal(HORIZONTALDENSITY, dHorizontal);
			}
			else {

				if (DefaultForamtToolkit.checkDouble(horizontalField.getText().trim(), parentContainer,
						new Object[] { HORIZONTALDENSITY })) {
					setDataDoubleVal(HORIZONTALDENSITY, Double.parseDouble(horizontalField.getText()
							.trim()));
				}
				else {
					return false;
				}
			}
		}

		//VERTICALDENSITY
		if (dataMap.get(VERTICALDENSITY) != null) {
			if (verticalField.getText().trim().length() == 0) {
				//set default value if there's nothing in the field
				double dVertical = Double.parseDouble(DefaultForamtToolkit.getDefaultForamtValue(5,
						VERTICALDENSITY));
				setDataDoubleVal(VERTICALDENSITY, dVertical);
			}
			else {

				if (DefaultForamtToolkit.checkDouble(verticalField.getText().trim(), parentContainer,
						new Object[] { VERTICALDENSITY })) {
					setDataDoubleVal(VERTICALDENSITY, Double.parseDouble(verticalField.getText().trim()));
				}
				else {
					return false;
				}
			}
		}

		setDataBooleanVal(TEXTCOMPRESS, compressCheckBox.isSelected());

		setDataBooleanVal(WITHHEADERANDFOOTER, headerFooterCheckBox.isSelected());
		//end-of-line convention
		int val = -1;
		// Stored as enumeration index 0 for Windows and 1 for Unix, the same mapping setComponet
		// reads back.
		if (windowsRadioButton.isSelected()) {
			val = 0;
		}
		else {
			val = 1;
		}
		setDataEnumerationVal(ENDOFLINE, val, null);
		return true;
	}

	public void itemStateChanged(ItemEvent e) {

		Object tmpSource = e.getSource();
		// Every event from a listened control marks itemChanged, including deselect events and the
		// Windows radio button.
		itemChanged = true;
		//field relation in Standard Data Format  
		// select Standard  Data Format will enable its relative fields
		if (tmpSource == standardDataFormatCheckBox) {
			if (standardDataFormatCheckBox.isSelected()) {
				formatComboBox.setEnabled(true);
				formatLabel.setEnabled(true);
				delimiterLabel.setEnabled(true);

				//set delimiter for the selected format
				currentDelimiter = (formatComboBox.getSelectedIndex() > 0 && formatComboBox.getSelectedIndex() != 2) ? '\t' : ',';
				// Combined with the line above, index 0 or 2 gives ',', any other positive index
				// gives '\t', and an empty combo (index -1) gives ','. For example, index 1 yields
				// a tab. Only the custom index 2 opens the field for typing.
				if (formatComboBox.getSelectedIndex() == 2) {//if current item is custom, enable the delimiter field
					delimiterField.setEnabled(true);
					delimiterField.setEditable(true);
				}
				repeatColCheckBox.setEnabled(true);
				quoteMarkCheckBox.setEnabled(true);
				// The standard format and user-defined density exclude each other. Turning the
				// former on also clears and locks both density fields.
				userDefineCheckBox.setEnabled(false);
				setEndOfLineEnabled(false);
			}
			else {
				//deselect Standard  Data Format  will deselect its relative fields 
				formatComboBox.setEnabled(false);
				formatLabel.setEnabled(false);
				delimiterLabel.setEnabled(false);
				delimiterField.setEnabled(false);
				delimiterField.setEditable(false);
				delimiterField.setText("");
				repeatColCheckBox.setEnabled(false);
				quoteMarkCheckBox.setEnabled(false);
				userDefineCheckBox.setEnabled(true);
				// Once the standard format is off, the density fields follow the user-define box
				// again.
				setEndOfLineEnabled(userDefineCheckBox.isSelected());
			}
		}//field relation in Format of Standard Data Format
		else if (tmpSource == formatComboBox) {
			int curInt = formatComboBox.getSelectedIndex();
			if (curInt == 2) {
				currentDelimiter = ',';
				delimiterField.setEnabled(true);
				delimiterField.setEditable(true);
				// Selecting all lets the first keystroke replace any existing text.
				delimiterField.selectAll();
			}
			else {
				if (curInt == 0) {
					currentDelimiter = ',';
				}
				else {
					currentDelimiter = '\t';
				}

				// Clearing and disabling the field means getDelimiter skips it and returns the
				// comma or tab chosen just above.
				delimiterField.setText("");
				delimiterField.setEnabled(false);
				delimiterField.setEditable(false);
			}

		}//field relation in User Define
		else if (tmpSource == userDefineCheckBox) {
			setEndOfLineEnabled(userDefineCheckBox.isSelected());
		}
	}

	/**
	 * Enables or disables the horizontal and vertical density labels and fields together.
	 * Disabling also blanks both fields, so applyValues stores the toolkit defaults for them.
	 */
	void setEndOfLineEnabled(boolean bEnabled) {
		if (bEnabled) {
			horizontalLabel.setEnabled(true);
			verticalLabel.setEnabled(true);

			horizontalField.setEnabled(true);
			horizontalField.setEditable(true);

			verticalField.setEditable(true);
			verticalField.setEnabled(true);
		}
		else {

			horizontalLabel.setEnabled(false);
			verticalLabel.setEnabled(false);
			horizontalField.setText("");
			verticalField.setText("");
			horizontalField.setEnabled(false);
			horizontalField.setEditable(false);
			verticalField.setEditable(false);
			verticalField.setEnabled(false);
		}
	}

    /**
     * Starts true. Only getDelimiter changes it, and only while the delimiter field is enabled.
     */
    private boolean delimiterSet = true;
	/**
	 * If the field is enabled, the first non-blank character is taken. For example, " ;" yields
	 * ';'. All-blank text such as "  " yields a space and empty text yields a space with
	 * delimiterSet false. If the field is disabled, the last currentDelimiter is returned
	 * unchanged.
	 */
	public char getDelimiter() {
		if (delimiterField.isEnabled() && delimiterField.getText() != null && !delimiterField.getText().equals("")) {
			if (delimiterField.getText().trim() != null && (delimiterField.getText().trim()).length() > 0) {
				currentDelimiter = delimiterField.getText().trim().charAt(0);
			}
			else {
				currentDelimiter = delimiterField.getText().charAt(0);
			}
			delimiterSet = true;
		} else if (delimiterField.isEnabled() && delimiterField.getText() != null && delimiterField.getText().equals("")){
		    currentDelimiter = ' ';
		    delimiterSet = false;
		}

		return currentDelimiter;
	}

	public void setComponet() {
		//	Standard Data Format
		this.setCheckBox(DELIMITEDFORMAT, standardDataFormatCheckBox);

		//	format list ComboBox
		if (dataMap.get(DELIMITERFORMAT) != null) {
			// The combo is filled from the stored enumeration's choices before its stored index is
			// selected. An index outside that list would make setSelectedIndex throw an
			// IllegalArgumentException.
			DefaultForamtData tmpData = (DefaultForamtData) dataMap.get(DELIMITERFORMAT);
			int tmpInt = tmpData.getInt();
			Vector tmpVector = tmpData.getEnumerationVector();
			for (int i = 0; i < tmpVector.size(); i++) {
				formatComboBox.addItem(tmpVector.get(i));
			}
			formatComboBox.setSelectedIndex(tmpInt);
		}

		//Delimiter
		this.setTextField(TEXTDELIMITER, delimiterField);
		//	Use Quote Mark
		this.setCheckBox(USEQUOTEMARK, quoteMarkCheckBox);

		//	repeat previous column value if it is null
		this.setCheckBox(REPEATLASTCOLUMNVALUEIFNULL, repeatColCheckBox);

		//	user define
		this.setCheckBox(USERDEFINEDDENSITY, userDefineCheckBox);

		//	HorizontalDensity
		this.setTextField(HORIZONTALDENSITY, horizontalField);

		//	VerticalDensity
		this.setTextField(VERTICALDENSITY, verticalField);

		//	Compress Output
		this.setCheckBox(TEXTCOMPRESS, compressCheckBox);

		this.setCheckBox(WITHHEADERANDFOOTER, headerFooterCheckBox);

		if (dataMap.get(ENDOFLINE) != null) {
			// If ENDOFLINE is absent, the Windows default set in initComponents remains.
			if (((DefaultForamtData) dataMap.get(ENDOFLINE)).getInt() == 0) {
				windowsRadioButton.setSelected(true);
			}
			else {
				unixRadioButton.setSelected(true);
			}
		}
	}
}
