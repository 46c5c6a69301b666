/*
 * Sends the current report as a fax, either through a local modem or through a fax server, with an
 * optional cover sheet. Modem and server settings are read from ReportOption once, when the dialog
 * is built. OK runs submit, which requires a fax number, copies every field into instance state,
 * closes the dialog and then calls sendFax. sendFax picks the modem path when getMachingOrServer
 * is true and the server path otherwise. Both paths finish with afterExport and stopEngine, except
 * when the server parameters fail checkAndSetServerParm. The yes/no cover radios switch the
 * cover-sheet fields between editable and read-only, and the getters return the values captured by
 * submit.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.options.ExportManager;
import com.mirevo.designer.options.IExportFormatConstants;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRExportToTools;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jet.bean.JRCoverInfo;
import jet.bean.JRFaxServerInfo;
import jet.datastream.Communicator;
import jet.report.fax.FaxException;
import jet.report.fax.JRFax;


public class ExportToFaxDialog extends CommonContainer implements ActionListener, ItemListener {
	private JDialog dialog = null;

	private JButton okButton = null;
	private JButton cancelButton = null;

	private JTextField faxNumberField = null;
	private JTextField companyField = null;
	private JTextField fromField = null;
	private JTextField toField = null;
	private JTextField phoneField = null;
	private JTextField dateField = null;
	private JCheckBox urgentCheckBox = null;
	private JCheckBox reviewCheckBox = null;
	private JCheckBox commentCheckBox = null;
	private JCheckBox replyCheckBox = null;

	private JRadioButton bestRadio = null;
	private JRadioButton normalRadio = null;
	private JRadioButton fastRadio = null;
	private JRadioButton yesRadio = null;
	private JRadioButton noRadio = null;

	private ButtonGroup speedGroup = null;
	private ButtonGroup replyGroup = null;

	private JTextField replyField = null;
	private JTextArea commentsArea = null;

	private JPanel addressPanel = null;

	/**
	 * Option values are read once in field initializers, which run before the constructor body, so
	 * later option changes do not reach an open dialog.
	 */
	private String defaultPortName = ReportOption.getOption().getPortName();

	private String initString = ReportOption.getOption().getInitString();

	/**
	 * Integer.parseInt throws NumberFormatException if the stored option text is not numeric, and
	 * that fails construction.
	 */
	private int dialing = Integer.parseInt(ReportOption.getOption().getDialing());

	private int flowControl = Integer.parseInt(ReportOption.getOption().getFlowControl());

	private String flowCommand = ReportOption.getOption().getFlowCommand();

	private int modemClass = Integer.parseInt(ReportOption.getOption().getModemClass());

	/**
	 * The wait time is converted to seconds; for example, 0 hours, 1 minute and 30 seconds give
	 * 90.
	 */
	private int waitSeconds = Integer.parseInt(ReportOption.getOption().getHour()) * 3600 + Integer.parseInt(ReportOption.getOption().getMinute()) * 60
			+ Integer.parseInt(ReportOption.getOption().getSecond());

	private int retries = Integer.parseInt(ReportOption.getOption().getRetries());

	/**
	 * These hold values captured by submit and are read by sendFax, checkAndSetServerParm and the
	 * getters.
	 */
	String faxNum, from, to, phone, company, date, re, comments;

	boolean best = false;

	boolean normal = false;

	boolean fast = false;

	boolean urgent = false;

	boolean review = false;

	boolean comment = false;

	boolean reply = false;


	/**
	 * Set to 0 by submit and 2 by Cancel; sendFax proceeds only when it is 0.
	 */
	int result;

	private RunReportControl reportControl;

	private Container parent = null;

	private JRFaxServerInfo faxServerInfo;

	private JRCoverInfo coverInfo;

	private String serverIp = ReportOption.getOption().getServerip();

	private String serverPort = ReportOption.getOption().getServerport();

	private String userName = ReportOption.getOption().getUsername();

	private String password = ReportOption.getOption().getPassword();

	private String faxGateway = ReportOption.getOption().getFaxgateway();

	private String userId = ReportOption.getOption().getUserId();

	private String specialParam = ReportOption.getOption().getSpecialParam();

	/**
	 * Server wait time uses the same hours-minutes-seconds-to-seconds conversion as waitSeconds.
	 */
	private int serverWaitSeconds = Integer.parseInt(ReportOption.getOption().getHourServer()) * 3600 + Integer.parseInt(ReportOption.getOption().getMinuteServer()) * 60
			+ Integer.parseInt(ReportOption.getOption().getSecondServer());

	private int serverRetries = Integer.parseInt(ReportOption.getOption().getRetriesServer());

	private MainStatusBarListener statusListener = null;

	public ExportToFaxDialog(Container container, RunReportControl control) {
		this(container, control, null);
	}

	public ExportToFaxDialog(Container parents, RunReportControl control, MainStatusBarListener statusListener) {
		super(parents);
		parent = parents;
		reportControl = control;
		this.statusListener = statusListener;

		// Components must be fetched and wired before the dialog is shown.
		this.initComponents();
		dialog = d.getDialog();
		d.showDialog();
	}

	private void initComponents() {
		bestRadio = (JRadioButton)d.getElement("bestRBtn");
		normalRadio = (JRadioButton)d.getElement("normalRBtn");
		fastRadio = (JRadioButton)d.getElement("fastRBtn");

		speedGroup = new ButtonGroup();
		speedGroup.add(bestRadio);
		speedGroup.add(normalRadio);
		speedGroup.add(fastRadio);

		// Best is the default speed; the ButtonGroup keeps exactly one speed selected.
		bestRadio.setSelected(true);
		normalRadio.setSelected(false);
		fastRadio.setSelected(false);

		yesRadio = (JRadioButton)d.getElement("yesRBtn");
		noRadio = (JRadioButton)d.getElement("noRBtn");

		replyGroup = new ButtonGroup();
		replyGroup.add(yesRadio);
		replyGroup.add(noRadio);

		// Yes is preselected before the item listeners are added, so no itemStateChanged fires for
		// it, and the cover fields keep their initial editable state.
		yesRadio.setSelected(true);
		noRadio.setSelected(false);
		yesRadio.addItemListener(this);
		noRadio.addItemListener(this);

		replyGroup = new ButtonGroup();
		replyGroup.add(yesRadio);
		replyGroup.add(noRadio);

		addressPanel = (JPanel)d.getElement("addressPanel");
		addressPanel.setBorder(BorderFactory.createEtchedBorder());

		faxNumberField = (JTextField)d.getElement("addressPanel.faxnumTField");
		companyField = (JTextField)d.getElement("addressPanel.companyTField");
		fromField = (JTextField)d.getElement("addressPanel.fromTField");
		toField = (JTextField)d.getElement("addressPanel.toTField");
		phoneField = (JTextField)d.getElement("addressPanel.phonenumTField");
		dateField = (JTextField)d.getElement("addressPanel.dateTField");

		// Calendar.MONTH is zero-based, so 1 is added; the addition runs before the string
		// concatenation, so month index 2 gives "3".
		date = Calendar.getInstance().get(Calendar.MONTH) + 1 + "/" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "/" + Calendar.getInstance().get(Calendar.YEAR);
		dateField.setText(date);

		replyField = (JTextField)d.getElement("addressPanel.reTField");

		commentsArea = (JTextArea)d.getElement("addressPanel.commentsSPane.commentsTArea");
		urgentCheckBox = (JCheckBox)d.getElement("urgentCkBox");
		reviewCheckBox = (JCheckBox)d.getElement("reviewCkBox");
		commentCheckBox = (JCheckBox)d.getElement("commentCkBox");
		replyCheckBox = (JCheckBox)d.getElement("replyCkBox");

		okButton = (JButton)d.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton)d.getElement("cancelBtn");
		cancelButton.addActionListener(this);
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		final Object source = actionEvent.getSource();

		if (source instanceof JButton) {
			final JButton button = (JButton)source;

			if (button == okButton) {
				submit();
			}

			if (button == cancelButton) {
				result = 2;
				dialog.dispose();
			}
		}
	}

	private void submit() {
		// Resets the code so that a submit after a Cancel still passes the check in sendFax.
		result = 0;

		faxNum = faxNumberField.getText();

		// Only a null or empty string is rejected here; the dialog stays open so the number can be
		// entered.
		if (faxNum == null || faxNum.equals("")) {
			ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("FAXSERVER_NEED_DEFAULT", " Fax Number"),
					JDesgResource.getMessage("EXPORT_FAX_MESSAGE"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		from = fromField.getText();
		to = toField.getText();
		company = companyField.getText();
		phone = phoneField.getText();
		date = dateField.getText();

		re = replyField.getText();

		best = bestRadio.isSelected();
		normal = normalRadio.isSelected();
		fast = fastRadio.isSelected();
		cover = yesRadio.isSelected();
		comments = commentsArea.getText();
		urgent = urgentCheckBox.isSelected();
		review = reviewCheckBox.isSelected();
		comment = commentCheckBox.isSelected();

		reply = replyCheckBox.isSelected();

		// The dialog is closed before sending; later message boxes still use it as their parent.
		dialog.dispose();

		sendFax();
	}

	private void sendFax() {
		// The export format is set to fax before the communicator is obtained from the report
		// control.
		ExportManager.getInstance().setExportFormatType(IExportFormatConstants.FAX, reportControl);
		Communicator ct = reportControl.getCommunicator();
		// Without a communicator nothing is sent and the engine is not stopped.
		if (ct == null) {
			dialog.dispose();
			return;
		}

		int cc = getRetCode();
		if (cc == 0) {
			if (ReportOption.getOption().getMachingOrServer()) {
				// The modem path builds a JRFax from the local modem settings and the values
				// captured by submit.
				JRFax jfax = new JRFax(ct, defaultPortName, initString, dialing, flowControl, flowCommand, modemClass, waitSeconds, retries, best, normal, fast, cover, faxNum, from, to,
						company, phone, date, re, comments, urgent, review, comment, reply);
				try {
					jfax.send();
				}
				catch (FaxException e) {
					ShowMessageDialog.showMessageDialog(dialog, e.getMessage(), JDesgResource.getMessage("EXPORT_FAX_MESSAGE"), JOptionPane.INFORMATION_MESSAGE);
				}
				if (jfax.getFlag()) {
					ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("EXPORT_FAX_SUCCESS"), JDesgResource.getMessage("EXPORT_FAX_MESSAGE"),
							JOptionPane.INFORMATION_MESSAGE);
				}
				else {
					ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("EXPORT_FAX_FAIL"), JDesgResource.getMessage("EXPORT_FAX_MESSAGE"),
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
			else {
				// A failed parameter check returns early and skips afterExport and stopEngine.
				if (!checkAndSetServerParm()) {
					return;
				}
				// The status is set while the server export runs and reset to Blank afterwards.
				if (statusListener != null) {
					statusListener.setStatus(2);
				}
				JRExportToTools.exportToFox(dialog, ct, faxGateway, faxServerInfo, coverInfo);
				if (statusListener != null) {
					statusListener.setStatus(MainStatusBarListener.Blank);
				}
			}

			// Reached by both paths once sending has been attempted.
			JRExportToTools.afterExport(reportControl);
			reportControl.stopEngine();
		}
	}

	public boolean checkAndSetServerParm() {
		// The check repeats the one in submit, because this public method may be called on its
		// own.
		if (faxNum == null || faxNum.equals("")) {
			String fax = (faxNum == null || faxNum.equals("")) ? " Fax Number" : null;
			ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("FAXSERVER_NEED_DEFAULT", fax), JDesgResource.getMessage("EXPORT_FAX_MESSAGE"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// The server port is parsed here; text that is not numeric throws NumberFormatException.
		faxServerInfo = new JRFaxServerInfo(serverIp, Integer.parseInt(serverPort), userId, password, faxNum, userName, serverWaitSeconds, serverRetries, specialParam);

		// Cover sheet data is built only when Yes was selected; otherwise null is passed to the
		// export.
		if (cover) {
			coverInfo = new JRCoverInfo(from, to, company, phone, date, re, comments, urgent, review, comment, reply);
		}
		else {
			coverInfo = null;
		}
		return true;
	}

	/**
	 * Fires for both radios on both selection and deselection, and the state is always read from
	 * yesRadio, so repeated calls give the same result.
	 */
	public void itemStateChanged(final ItemEvent itemEvent) {
		if (itemEvent.getSource() instanceof JRadioButton) {
			if (yesRadio.isSelected()) {
				fromField.setEditable(true);
				toField.setEditable(true);
				companyField.setEditable(true);
				phoneField.setEditable(true);
				dateField.setEditable(true);
				replyField.setEditable(true);
				urgentCheckBox.setEnabled(true);
				reviewCheckBox.setEnabled(true);
				commentCheckBox.setEnabled(true);
				replyCheckBox.setEnabled(true);
				commentsArea.setEditable(true);
			}
			else {
				fromField.setEditable(false);
				toField.setEditable(false);
				companyField.setEditable(false);
				phoneField.setEditable(false);
				dateField.setEditable(false);
				replyField.setEditable(false);
				urgentCheckBox.setEnabled(false);
				reviewCheckBox.setEnabled(false);
				commentCheckBox.setEnabled(false);
				replyCheckBox.setEnabled(false);
				commentsArea.setEditable(false);
			}
			// The comments area takes the phone field's background so that it matches the text
			// fields after the editable change.
			commentsArea.setBackground(phoneField.getBackground());
		}
	}

	public int getRetCode() {
		return result;
	}

	public String getFaxNum() {
		return faxNum;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getPhone() {
		return phone;
	}

	public String getDate() {
		return date;
	}

	public String getCompany() {
		return company;
	}

	public String getRe() {
		return re;
	}

	public String getComments() {
		return comments;
	}

	public boolean getBest() {
		return best;
	}

	public boolean getNormal() {
		return normal;
	}

	public boolean getFast() {
		return fast;
	}

	/**
	 * Captured from the Yes radio in submit; it decides whether JRFax and checkAndSetServerParm
	 * include a cover sheet.
	 */
	boolean cover;

	public boolean getCover() {
		return cover;
	}

	public boolean getUrgent() {
		return urgent;
	}

	public boolean getReview() {
		return review;
	}

	public boolean getComment() {
		return comment;
	}

	public boolean getReply() {
		return reply;
	}

}
