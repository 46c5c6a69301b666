/*
 * Binds the export options page of a dialog (HTML, e-mail and fax settings) to a ReportOption
 * object. Construction looks up widgets that the CommonContainer base already holds by their
 * dotted names, groups the radio buttons and fills the fixed combo lists. getValue copies option
 * values into the widgets and setValue copies widget state back. While the user edits, listeners
 * keep the page consistent: the fax radios swap the machine and server field sets, the
 * flow-control choice refills the command list, the scope checkbox locks the link and data-table
 * choices, and key releases in minute or second fields normalize the time.
 */
package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Implements its own ActionListener, ItemListener and KeyListener, so one handler per interface
 * serves several widgets and tells them apart by event source.
 */
public class OptionDetailExportToPanel extends CommonContainer
		implements ActionListener, IOptionDetailPanel, ItemListener, KeyListener {

	/**
	 * Read in getValue and written in setValue; taken once from ReportOption.getOption() in the
	 * constructor, so edits go straight to that object.
	 */
	private ReportOption option;
	/**
	 * These eight radios form four pairs, each pair joined in a ButtonGroup in initComponents so
	 * selecting one clears its partner; getValue and setValue map each pair to a "0"/"1" string or
	 * a boolean.
	 */
	private JRadioButton embedAppletRadio;
	private JRadioButton multifileRadio;
	private JRadioButton singleRadio;
	private JRadioButton embedGifRadio;
	private JRadioButton faxMachineRadio;
	private JRadioButton faxServerRadio;
	private JRadioButton absoluteRadio;
	private JRadioButton relativeRadio;
	private JTextField smtpPortField;
	private JTextField mailboxField;
	private JTextField smtpServerField;
	/**
	 * Filled from option.getAllMailFormat(); its selected index, not the item text, is what
	 * setValue stores as the default mail format.
	 */
	private JComboBox mailFormatComboBox;
	private JCheckBox compressCheckBox;
	private JCheckBox serverAuthCheckBox;
	private JCheckBox useScopeAttributeCheckBox;
	private JCheckBox htmlDataTableCheckBox;
	private JComboBox dialingComboBox;
	private JComboBox flowControlComboBox;
	private JComboBox modemClassComboBox;
	/**
	 * Contents depend on the flow-control selection and are rebuilt by the listener in
	 * initComponents, which is why its item text rather than its index is saved.
	 */
	private JComboBox commandComboBox;
	private JTextField initStringField;
	private JTextField portField;
	private JTextField retriesField;
	/**
	 * Machine-mode and server-mode time triples; only the minute and second fields of each triple
	 * get a key listener, so typing in an hour field starts no normalization.
	 */
	private JTextField hourField;
	private JTextField minuteField;
	private JTextField secondField;
	private JTextField hourServerField;
	private JTextField minuteServerField;
	private JTextField secondServerField;
	private JTextField faxGatewayField;
	private JTextField serverIpField;
	private JTextField serverPortField;
	private JTextField usernameField;
	/**
	 * Read back through getPassword() and turned into a String only inside setValue.
	 */
	private JPasswordField passwordField;
	private JTextField retriesServerField;
	private JTextField userIdField;
	private JTextField specialParamField;
	private JButton setDefaultButton;
	private JButton precisionSettingButton;
	/**
	 * Validated at the end of setFaxPaneFieldsVisible so its layout is recomputed after the
	 * machine and server fields swap.
	 */
	private JPanel faxPane;
	/**
	 * Labels are kept as fields only so setFaxPaneFieldsVisible can hide or show them together
	 * with their input widgets.
	 */
	private JLabel dialingLabel;
	private JLabel modemClassLabel;
	private JLabel initStringLabel;
	private JLabel flowControlLabel;
	private JLabel commandLabel;
	private JLabel portLabel;
	private JLabel hourLabel;
	private JLabel minuteLabel;
	private JLabel secondLabel;
	private JLabel retriesLabel;
	private JLabel faxGatewayLabel;
	private JLabel serverIpLabel;
	private JLabel serverPortLabel;
	private JLabel usernameLabel;
	private JLabel passwordLabel;
	private JLabel hourServerLabel;
	private JLabel minuteServerLabel;
	private JLabel secondServerLabel;
	private JLabel retriesServerLabel;
	private JLabel specialParamLabel;
	private JLabel userIdLabel;
	/**
	 * Owner handed to AdvancedExportSettingDialog; the constructor stores it after a cast to
	 * JDialog.
	 */
	Container dialog;

	/**
	 * The argument must be a JDialog, or the cast after super(dialog) throws ClassCastException.
	 * Every widget field stays null until initComponents returns.
	 */
	public OptionDetailExportToPanel(Container dialog) {
		super(dialog);
		this.option = ReportOption.getOption();
		this.dialog = (JDialog) dialog;
		this.initComponents();
	}

	/**
	 * Each key, such as exportToTPane.faxPane.portTField, must match a name the container
	 * registered, and the element must have the cast type or ClassCastException is thrown.
	 */
	private void initComponents() {
		ButtonGroup embedGroup = new ButtonGroup();
		ButtonGroup singleGroup = new ButtonGroup();
		this.embedAppletRadio = (JRadioButton) this.simpleContainer
				.getElement("exportToTPane.htmlPane.embedAppletRBtn");
		this.embedAppletRadio.setFocusPainted(false);
		this.embedGifRadio = (JRadioButton) this.simpleContainer.getElement("exportToTPane.htmlPane.embedGifRBtn");
		this.embedGifRadio.setFocusPainted(false);
		embedGroup.add(this.embedAppletRadio);
		embedGroup.add(this.embedGifRadio);
		this.multifileRadio = (JRadioButton) this.simpleContainer.getElement("exportToTPane.htmlPane.multifileRBtn");
		this.singleRadio = (JRadioButton) this.simpleContainer.getElement("exportToTPane.htmlPane.singleRBtn");
		this.multifileRadio.setFocusPainted(false);
		this.singleRadio.setFocusPainted(false);
		singleGroup.add(this.singleRadio);
		singleGroup.add(this.multifileRadio);
		this.htmlDataTableCheckBox = (JCheckBox) this.simpleContainer
				.getElement("exportToTPane.htmlPane.htmlDataTableCkBox");
		this.useScopeAttributeCheckBox = (JCheckBox) this.simpleContainer
				.getElement("exportToTPane.htmlPane.useScopeAttributeCkBox");
		// Only the scope checkbox in the HTML pane is listened to; its handler locks the
		// link-style radios and the data-table box.
		this.useScopeAttributeCheckBox.addItemListener(this);
		ButtonGroup absoluteGroup = new ButtonGroup();
		this.absoluteRadio = (JRadioButton) this.simpleContainer.getElement("exportToTPane.htmlPane.abosluteRBtn");
		this.relativeRadio = (JRadioButton) this.simpleContainer.getElement("exportToTPane.htmlPane.relativeRBtn");
		absoluteGroup.add(this.absoluteRadio);
		absoluteGroup.add(this.relativeRadio);
		this.smtpServerField = (JTextField) this.simpleContainer.getElement("exportToTPane.emailPane.smtpServerField");
		this.smtpPortField = (JTextField) this.simpleContainer.getElement("exportToTPane.emailPane.smtpPortField");
		this.mailboxField = (JTextField) this.simpleContainer.getElement("exportToTPane.emailPane.mailboxField");
		this.mailFormatComboBox = (JComboBox) this.simpleContainer
				.getElement("exportToTPane.emailPane.mailFormatCbBox");
		this.compressCheckBox = (JCheckBox) this.simpleContainer.getElement("exportToTPane.emailPane.compressCkBox");
		this.serverAuthCheckBox = (JCheckBox) this.simpleContainer
				.getElement("exportToTPane.emailPane.serverAuthenticationCkBox");
		// Removes items created beforehand so the list holds exactly the option's formats in
		// order, keeping a stored index aligned with option.getAllMailFormat().
		if (this.mailFormatComboBox.getItemCount() > 0) {
			this.mailFormatComboBox.removeAllItems();
		}

		for (int i = 0; i < this.option.getAllMailFormat().length; ++i) {
			this.mailFormatComboBox.addItem(this.option.getAllMailFormat()[i]);
		}

		this.faxPane = (JPanel) this.simpleContainer.getElement("exportToTPane.faxPane");
		this.dialingLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.dialingLabel");
		this.modemClassLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.modemclassLabel");
		this.initStringLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.initstringLabel");
		this.flowControlLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.flowcontrolLabel");
		this.commandLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.commandLabel");
		this.portLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.portLabel");
		this.hourLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.hourLabel");
		this.minuteLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.minuteLabel");
		this.secondLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.secondLabel");
		this.retriesLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.retriesLabel");
		this.faxGatewayLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.faxgatewayLabel");
		this.serverIpLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.serveripLabel");
		this.serverPortLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.serverportLabel");
		this.usernameLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.usernameLabel");
		this.passwordLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.passwordLabel");
		this.hourServerLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.hourserveLabel");
		this.minuteServerLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.minuteserveLabel");
		this.secondServerLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.secondserveLabel");
		this.retriesServerLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.retriesServerLabel");
		this.specialParamLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.specialparamLabel");
		this.userIdLabel = (JLabel) this.simpleContainer.getElement("exportToTPane.faxPane.useridLabel");
		// Both fax radios notify itemStateChanged. Until one is selected, both field sets stay as
		// the container created them.
		ButtonGroup faxGroup = new ButtonGroup();
		this.faxMachineRadio = (JRadioButton) this.simpleContainer.getElement("exportToTPane.faxPane.faxmachRBtn");
		this.faxMachineRadio.addItemListener(this);
		this.faxServerRadio = (JRadioButton) this.simpleContainer.getElement("exportToTPane.faxPane.faxserverRBtn");
		this.faxServerRadio.addItemListener(this);
		faxGroup.add(this.faxMachineRadio);
		faxGroup.add(this.faxServerRadio);
		// Item order fixes the stored index: Pulse is "0", Tone is "1".
		this.dialingComboBox = (JComboBox) this.simpleContainer.getElement("exportToTPane.faxPane.dialingCbBox");
		this.dialingComboBox.addItem("Pulse");
		this.dialingComboBox.addItem("Tone");
		// Indexes 0, 1 and 2 are what setValue stores, and they select the command list in the
		// listener added below.
		this.flowControlComboBox = (JComboBox) this.simpleContainer.getElement("exportToTPane.faxPane.flowcontrolCbBox");
		this.flowControlComboBox.addItem("RtsCts");
		this.flowControlComboBox.addItem("Xon/Xoff");
		this.flowControlComboBox.addItem("None");
		this.flowControlComboBox.setSelectedIndex(0);
		// Stored by index, so Class 1 is "0", Class 2 is "1" and Class 2.0 is "2".
		this.modemClassComboBox = (JComboBox) this.simpleContainer.getElement("exportToTPane.faxPane.modemclassCbBox");
		this.modemClassComboBox.addItem("Class 1");
		this.modemClassComboBox.addItem("Class 2");
		this.modemClassComboBox.addItem("Class 2.0");
		this.commandComboBox = (JComboBox) this.simpleContainer.getElement("exportToTPane.faxPane.commandCbBox");
		// Repeats the listener's index-0 branch by hand, because setSelectedIndex(0) above ran
		// before any listener was attached.
		this.commandComboBox.removeAllItems();
		this.commandComboBox.addItem("AT+FLO=2");
		this.commandComboBox.addItem("AT&K3");
		this.commandComboBox.addItem("AT&\\Q3");
		// Each branch clears the list first so command sets never mix. Index 2 leaves one empty
		// item so the combo still has a value to save. The handler runs for both the deselected
		// and the selected event, but it reads the current index rather than the event item, so
		// both runs build the same list.
		this.flowControlComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getSource() == OptionDetailExportToPanel.this.flowControlComboBox) {
					if (OptionDetailExportToPanel.this.flowControlComboBox.getSelectedIndex() == 0) {
						OptionDetailExportToPanel.this.commandComboBox.removeAllItems();
						OptionDetailExportToPanel.this.commandComboBox.addItem("AT+FLO=2");
						OptionDetailExportToPanel.this.commandComboBox.addItem("AT&K3");
						OptionDetailExportToPanel.this.commandComboBox.addItem("AT&\\Q3");
					}

					if (OptionDetailExportToPanel.this.flowControlComboBox.getSelectedIndex() == 1) {
						OptionDetailExportToPanel.this.commandComboBox.removeAllItems();
						OptionDetailExportToPanel.this.commandComboBox.addItem("AT+FLO=1");
						OptionDetailExportToPanel.this.commandComboBox.addItem("AT&K4");
						OptionDetailExportToPanel.this.commandComboBox.addItem("AT&\\Q4");
					}

					if (OptionDetailExportToPanel.this.flowControlComboBox.getSelectedIndex() == 2) {
						OptionDetailExportToPanel.this.commandComboBox.removeAllItems();
						OptionDetailExportToPanel.this.commandComboBox.addItem("");
					}
				}

			}
		});
		this.initStringField = (JTextField) this.simpleContainer
				.getElement("exportToTPane.faxPane.initstringTField");
		this.portField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.portTField");
		this.hourField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.hourTField");
		this.minuteField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.minuteTField");
		// keyReleased uses the event source to decide which triple to normalize.
		this.minuteField.addKeyListener(this);
		this.secondField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.secondTField");
		this.secondField.addKeyListener(this);
		this.retriesField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.retriesTField");
		this.faxGatewayField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.faxgatewayTField");
		this.serverIpField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.serveripTField");
		this.serverPortField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.serverportTField");
		this.usernameField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.usernameTField");
		this.passwordField = (JPasswordField) this.simpleContainer.getElement("exportToTPane.faxPane.passwordTField");
		this.hourServerField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.hourserveTField");
		this.minuteServerField = (JTextField) this.simpleContainer
				.getElement("exportToTPane.faxPane.minuteserveTField");
		this.minuteServerField.addKeyListener(this);
		this.secondServerField = (JTextField) this.simpleContainer
				.getElement("exportToTPane.faxPane.secondserveTField");
		this.secondServerField.addKeyListener(this);
		this.retriesServerField = (JTextField) this.simpleContainer
				.getElement("exportToTPane.faxPane.retriesServerTField");
		this.userIdField = (JTextField) this.simpleContainer.getElement("exportToTPane.faxPane.useridTField");
		this.specialParamField = (JTextField) this.simpleContainer
				.getElement("exportToTPane.faxPane.specialparamTField");
		// This class adds no listener to this button; other code reaches it through
		// getSetDefaultBtn.
		this.setDefaultButton = (JButton) this.simpleContainer.getElement("setDefaultBtn");
		this.precisionSettingButton = (JButton) this.simpleContainer.getElement("precisionSettingBtn");
		this.precisionSettingButton.addActionListener(this);
	}

	/**
	 * Several setters here fire listeners, so the order of the steps matters; see the notes on the
	 * scope checkbox, flow control and fax radios below.
	 */
	public void getValue() {
		// A stored "0" selects applet and any other value selects GIF; getEmbedChartAs() must not
		// return null or equals throws.
		if (this.option.getEmbedChartAs().equals("0")) {
			this.embedAppletRadio.setSelected(true);
			this.embedGifRadio.setSelected(false);
		} else {
			this.embedAppletRadio.setSelected(false);
			this.embedGifRadio.setSelected(true);
		}

		// Here "0" selects multiple files and any other value selects a single file.
		if (this.option.getFileChoose().equals("0")) {
			this.multifileRadio.setSelected(true);
			this.singleRadio.setSelected(false);
		} else {
			this.multifileRadio.setSelected(false);
			this.singleRadio.setSelected(true);
		}

		this.htmlDataTableCheckBox.setSelected(this.option.getHtmlDataTableChoose());
		// If this changes the box's state, the listener sets the data-table box to the same state,
		// overriding the line above. The radio choice is applied on the next line, so it still
		// comes from the option.
		this.useScopeAttributeCheckBox.setSelected(this.option.getExpHtmlSection508());
		(this.option.getExpHtmlAboslute() ? this.absoluteRadio : this.relativeRadio).setSelected(true);
		this.smtpPortField.setText(this.option.getSMTPServerPort());
		this.smtpServerField.setText(this.option.getSMTPServerIP());
		this.mailboxField.setText(this.option.getMailBox());

		// A stored index of 9 or more, or non-numeric text, falls back to 0. For example, "12"
		// selects the first format and "3" selects the fourth.
		try {
			int mailformatidx = Integer.parseInt(this.option.getDefaultMailFormat());
			if (mailformatidx >= 9) {
				mailformatidx = 0;
			}

			this.mailFormatComboBox.setSelectedIndex(mailformatidx);
		} catch (NumberFormatException e) {
			this.mailFormatComboBox.setSelectedIndex(0);
		}

		try {
			this.dialingComboBox.setSelectedIndex(Integer.parseInt(this.option.getDialing()));
		} catch (NumberFormatException e) {
			this.dialingComboBox.setSelectedIndex(0);
		}

		// Must run before the command is selected: a changed flow-control index refills
		// commandComboBox through its listener, and only after that can the saved command text be
		// found in the list.
		try {
			this.flowControlComboBox.setSelectedIndex(Integer.parseInt(this.option.getFlowControl()));
		} catch (NumberFormatException e) {
			this.flowControlComboBox.setSelectedIndex(0);
		}

		try {
			this.modemClassComboBox.setSelectedIndex(Integer.parseInt(this.option.getModemClass()));
		} catch (NumberFormatException e) {
			this.modemClassComboBox.setSelectedIndex(0);
		}

		// Selects by text rather than index, matching how setValue stores the command.
		try {
			this.commandComboBox.setSelectedItem(this.option.getFlowCommand());
		} catch (NumberFormatException e) {
			this.commandComboBox.setSelectedIndex(0);
		}

		this.initStringField.setText(this.option.getInitString());
		this.portField.setText(this.option.getPortName());
		this.hourField.setText(this.option.getHour());
		this.minuteField.setText(this.option.getMinute());
		this.secondField.setText(this.option.getSecond());
		this.retriesField.setText(this.option.getRetries());
		this.compressCheckBox.setSelected(this.option.isJavaArchiveCompression());
		this.serverAuthCheckBox.setSelected(this.option.isMailServerNeedAuth());
		// true means fax machine; when the selection changes, itemStateChanged shows that mode's
		// fields.
		if (this.option.getMachingOrServer()) {
			this.faxMachineRadio.setSelected(true);
		} else {
			this.faxServerRadio.setSelected(true);
		}

		// A null or empty stored gateway falls back to the FAX_GATEWAY_CONNECTOR_VALUE resource
		// text.
		String s = this.option.getFaxgateway() != null && !this.option.getFaxgateway().equals("")
				? this.option.getFaxgateway()
				: JDesgResource.getMessage("FAX_GATEWAY_CONNECTOR_VALUE");
		this.faxGatewayField.setText(s);
		this.serverIpField.setText(this.option.getServerip());
		this.serverPortField.setText(this.option.getServerport());
		this.usernameField.setText(this.option.getUsername());
		this.passwordField.setText(this.option.getPassword());
		this.hourServerField.setText(this.option.getHourServer());
		this.minuteServerField.setText(this.option.getMinuteServer());
		this.secondServerField.setText(this.option.getSecondServer());
		this.retriesServerField.setText(this.option.getRetriesServer());
		this.userIdField.setText(this.option.getUserId());
		this.specialParamField.setText(this.option.getSpecialParam());
	}

	/**
	 * Writes every widget's state back into the option. This method does no checks of its own, so
	 * text is passed on exactly as typed.
	 */
	public boolean setValue() {
		// Inverse of getValue: applet stores "0", GIF stores "1".
		if (this.embedAppletRadio.isSelected()) {
			this.option.setEmbedChartAs("0");
		} else {
			this.option.setEmbedChartAs("1");
		}

		if (this.multifileRadio.isSelected()) {
			this.option.setFileChoose("0");
		} else {
			this.option.setFileChoose("1");
		}

		this.option.setHtmlDataTableChoose(this.htmlDataTableCheckBox.isSelected());
		this.option.setExpHtmlSection508(this.useScopeAttributeCheckBox.isSelected());
		// Both flags are written, each from its own radio; after getValue has run, exactly one of
		// them is true.
		this.option.setExpHtmlAboslute(this.absoluteRadio.isSelected());
		this.option.setExpHtmlRelative(this.relativeRadio.isSelected());
		if (this.option.getSMTPServerPort() != this.smtpPortField.getText()) {
			this.option.setSMTPServerPort(this.smtpPortField.getText());
		}

		if (this.option.getSMTPServerIP() != this.smtpServerField.getText()) {
			this.option.setSMTPServerIP(this.smtpServerField.getText());
		}

		if (this.option.getMailBox() != this.mailboxField.getText()) {
			this.option.setMailBox(this.mailboxField.getText());
		}

		// Combo choices are stored as the selected index in decimal: the second mail format
		// becomes "1", and with nothing selected the index is -1 and "-1" is stored.
		if (this.option.getDefaultMailFormat() != String.valueOf(this.mailFormatComboBox.getSelectedIndex())) {
			this.option.setDefaultMailFormat(String.valueOf(this.mailFormatComboBox.getSelectedIndex()));
		}

		if (this.option.isJavaArchiveCompression() != this.compressCheckBox.isSelected()) {
			this.option.setJavaArchiveCompression(this.compressCheckBox.isSelected());
		}

		if (this.option.isMailServerNeedAuth() != this.serverAuthCheckBox.isSelected()) {
			this.option.setMailServerNeedAuth(this.serverAuthCheckBox.isSelected());
		}

		if (this.option.getDialing() != String.valueOf(this.dialingComboBox.getSelectedIndex())) {
			this.option.setDialing(String.valueOf(this.dialingComboBox.getSelectedIndex()));
		}

		if (this.option.getFlowControl() != String.valueOf(this.flowControlComboBox.getSelectedIndex())) {
			this.option.setFlowControl(String.valueOf(this.flowControlComboBox.getSelectedIndex()));
		}

		if (this.option.getModemClass() != String.valueOf(this.modemClassComboBox.getSelectedIndex())) {
			this.option.setModemClass(String.valueOf(this.modemClassComboBox.getSelectedIndex()));
		}

		// Stored as item text, matching how getValue selects it; with flow-control index 2 this is
		// the single empty item.
		if (!this.option.getFlowCommand().equals(this.commandComboBox.getSelectedItem())) {
			this.option.setFlowCommand((String) this.commandComboBox.getSelectedItem());
		}

		if (this.option.getInitString() != this.initStringField.getText()) {
			this.option.setInitString(this.initStringField.getText());
		}

		if (this.option.getPortName() != this.portField.getText()) {
			this.option.setPortName(this.portField.getText());
		}

		if (this.option.getHour() != this.hourField.getText()) {
			this.option.setHour(this.hourField.getText());
		}

		if (this.option.getMinute() != this.minuteField.getText()) {
			this.option.setMinute(this.minuteField.getText());
		}

		if (this.option.getSecond() != this.secondField.getText()) {
			this.option.setSecond(this.secondField.getText());
		}

		if (this.option.getRetries() != this.retriesField.getText()) {
			this.option.setRetries(this.retriesField.getText());
		}

		if (this.option.getHourServer() != this.hourServerField.getText()) {
			this.option.setHourServer(this.hourServerField.getText());
		}

		if (this.option.getMinuteServer() != this.minuteServerField.getText()) {
			this.option.setMinuteServer(this.minuteServerField.getText());
		}

		if (this.option.getSecondServer() != this.secondServerField.getText()) {
			this.option.setSecondServer(this.secondServerField.getText());
		}

		if (this.option.getRetriesServer() != this.retriesServerField.getText()) {
			this.option.setRetriesServer(this.retriesServerField.getText());
		}

		if (this.option.getUserId() != this.userIdField.getText()) {
			this.option.setUserId(this.userIdField.getText());
		}

		if (this.option.getSpecialParam() != this.specialParamField.getText()) {
			this.option.setSpecialParam(this.specialParamField.getText());
		}

		// true records fax machine mode, false records fax server mode.
		if (this.faxMachineRadio.isSelected()) {
			this.option.setMachingOrServer(true);
		} else {
			this.option.setMachingOrServer(false);
		}

		if (this.option.getFaxgateway() != this.faxGatewayField.getText()) {
			this.option.setFaxgateway(this.faxGatewayField.getText());
		}

		if (this.option.getServerip() != this.serverIpField.getText()) {
			this.option.setServerip(this.serverIpField.getText());
		}

		if (this.option.getServerport() != this.serverPortField.getText()) {
			this.option.setServerport(this.serverPortField.getText());
		}

		if (this.option.getUsername() != this.usernameField.getText()) {
			this.option.setUsername(this.usernameField.getText());
		}

		// The password is read as a char array and copied into a new String before it is stored.
		if (this.option.getPassword() != String.copyValueOf(this.passwordField.getPassword())) {
			this.option.setPassword(String.copyValueOf(this.passwordField.getPassword()));
		}

		// No path returns false.
		return true;
	}

	/**
	 * Returns the panel held by simpleContainer, the same panel that setVisible toggles.
	 */
	public JPanel getPanel() {
		return this.simpleContainer.getPanel();
	}

	/**
	 * Shows or hides the whole page panel.
	 */
	public void setVisible(boolean b) {
		this.simpleContainer.getPanel().setVisible(b);
	}

	/**
	 * Exposed so code outside this class can attach the set-default behaviour.
	 */
	public JButton getSetDefaultBtn() {
		return this.setDefaultButton;
	}

	/**
	 * Only the precision-setting button is registered here; each click constructs a new
	 * AdvancedExportSettingDialog owned by this page's dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.precisionSettingButton) {
			new AdvancedExportSettingDialog(this.dialog);
		}

	}

	/**
	 * true shows the fax-machine set and hides the fax-server set, and false does the reverse, so
	 * after any call only one set is visible. Validation comes last so the layout reflects every
	 * change.
	 */
	private void setFaxPaneFieldsVisible(boolean visible) {
		this.dialingLabel.setVisible(visible);
		this.modemClassLabel.setVisible(visible);
		this.initStringLabel.setVisible(visible);
		this.flowControlLabel.setVisible(visible);
		this.commandLabel.setVisible(visible);
		this.portLabel.setVisible(visible);
		this.hourLabel.setVisible(visible);
		this.minuteLabel.setVisible(visible);
		this.secondLabel.setVisible(visible);
		this.retriesLabel.setVisible(visible);
		this.faxGatewayLabel.setVisible(!visible);
		this.serverIpLabel.setVisible(!visible);
		this.serverPortLabel.setVisible(!visible);
		this.usernameLabel.setVisible(!visible);
		this.passwordLabel.setVisible(!visible);
		this.hourServerLabel.setVisible(!visible);
		this.minuteServerLabel.setVisible(!visible);
		this.secondServerLabel.setVisible(!visible);
		this.retriesServerLabel.setVisible(!visible);
		this.specialParamLabel.setVisible(!visible);
		this.userIdLabel.setVisible(!visible);
		this.dialingComboBox.setVisible(visible);
		this.modemClassComboBox.setVisible(visible);
		this.initStringField.setVisible(visible);
		this.flowControlComboBox.setVisible(visible);
		this.commandComboBox.setVisible(visible);
		this.portField.setVisible(visible);
		this.hourField.setVisible(visible);
		this.minuteField.setVisible(visible);
		this.secondField.setVisible(visible);
		this.retriesField.setVisible(visible);
		this.faxGatewayField.setVisible(!visible);
		this.serverIpField.setVisible(!visible);
		this.serverPortField.setVisible(!visible);
		this.usernameField.setVisible(!visible);
		this.passwordField.setVisible(!visible);
		this.hourServerField.setVisible(!visible);
		this.minuteServerField.setVisible(!visible);
		this.secondServerField.setVisible(!visible);
		this.retriesServerField.setVisible(!visible);
		this.userIdField.setVisible(!visible);
		this.specialParamField.setVisible(!visible);
		this.faxPane.validate();
	}

	/**
	 * Swing fires for both the deselected and the selected radio, so the fax branch checks
	 * isSelected on each radio instead of trusting which event arrived.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() != this.faxMachineRadio && e.getSource() != this.faxServerRadio) {
			if (e.getSource() == this.useScopeAttributeCheckBox) {
				// Checking the box forces relative links and the data table on and locks all three
				// controls; unchecking selects absolute, clears the data table and unlocks them.
				// Inside a ButtonGroup, setSelected(false) has no effect, so only the call passing
				// true changes which radio is chosen.
				this.absoluteRadio.setSelected(!this.useScopeAttributeCheckBox.isSelected());
				this.absoluteRadio.setEnabled(!this.useScopeAttributeCheckBox.isSelected());
				this.relativeRadio.setSelected(this.useScopeAttributeCheckBox.isSelected());
				this.relativeRadio.setEnabled(!this.useScopeAttributeCheckBox.isSelected());
				this.htmlDataTableCheckBox.setSelected(this.useScopeAttributeCheckBox.isSelected());
				this.htmlDataTableCheckBox.setEnabled(!this.useScopeAttributeCheckBox.isSelected());
			}
		} else {
			if (this.faxMachineRadio.isSelected()) {
				this.setFaxPaneFieldsVisible(true);
			}

			if (this.faxServerRadio.isSelected()) {
				this.setFaxPaneFieldsVisible(false);
			}
		}

	}

	/**
	 * Required by KeyListener and left empty; normalization waits for key release so the field
	 * text already includes the typed character.
	 */
	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Minute or second fields of the machine triple, and of the server triple, are passed to
	 * normalizeTimeFields with their own hour field; key releases from any other source are
	 * ignored.
	 */
	public void keyReleased(KeyEvent e) {
		Object eSource = e.getSource();
		if (!eSource.equals(this.secondField) && !eSource.equals(this.minuteField)) {
			if (eSource.equals(this.secondServerField) || eSource.equals(this.minuteServerField)) {
				this.normalizeTimeFields(this.hourServerField, this.minuteServerField, this.secondServerField);
			}
		} else {
			this.normalizeTimeFields(this.hourField, this.minuteField, this.secondField);
		}

	}

	// Carries overflowing seconds and minutes into the next larger unit.
	private void normalizeTimeFields(JTextField hourTextField, JTextField minuteTextField, JTextField secondTextField) {
		// If any field is null, the whole update is skipped.
		if (hourTextField != null && minuteTextField != null && secondTextField != null) {
			int hour = 0;
			int minute = 0;
			int second = 0;
			int totalSeconds = 0;

			// Blank text counts as 0, and any negative part returns early, leaving all three
			// fields unchanged.
			try {
				hour = Integer.parseInt(
						hourTextField.getText().trim().equals("") ? "0" : hourTextField.getText().trim());
				if (hour < 0) {
					return;
				}

				minute = Integer.parseInt(
						minuteTextField.getText().trim().equals("") ? "0" : minuteTextField.getText().trim());
				if (minute < 0) {
					return;
				}

				second = Integer.parseInt(
						secondTextField.getText().trim().equals("") ? "0" : secondTextField.getText().trim());
				if (second < 0) {
					return;
				}

				// Example: 1 h, 75 min, 90 s gives 3600 + 4500 + 90 = 8190 s, written back as hour
				// 2, minute 16, second 30. From here on the variable minute holds the seconds left
				// below a full hour.
				totalSeconds = hour * 3600 + minute * 60 + second;
				hour = 0;
				minute = totalSeconds % 3600;
				hourTextField.setText(String.valueOf(totalSeconds / 3600));
				minuteTextField.setText(String.valueOf(minute / 60));
				secondTextField.setText(String.valueOf(minute % 60));
			} catch (Exception e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
			}

		}
	}
}
