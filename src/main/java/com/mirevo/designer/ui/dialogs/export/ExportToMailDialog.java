/*
 * Builds and runs a dialog that exports the current report in a chosen format and sends it by
 * mail. The constructor looks up the widgets from the container layout, fills them from
 * ReportOption and mailconfig, and then shows the dialog. Changing the format combo calls
 * resetLayout and then layoutForFormat, so the settings area shows only that format's options.
 * Pressing OK runs sendMail. It checks the addresses through validateInput, copies the visible
 * options into a per-format parameter object on the shared MailInformation, sets the export type
 * from MAIL plus drillType, and runs the engine's mail export in a DoingDialog. The dialog closes
 * after a successful send and stays open after a failure.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ExportManager;
import com.mirevo.designer.options.IExportFormatConstants;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.formsheet.DesignerForm;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.JIntegerField;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.DoingObject;
import guitools.util.FilePathManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.JResource;
import jet.bean.ExcelParameter;
import jet.bean.HtmlParameter;
import jet.bean.JREngine;
import jet.bean.MailInformation;
import jet.bean.PDFParameter;
import jet.bean.PSParameter;
import jet.bean.RtfParameter;
import jet.bean.TextParameter;
import jet.bean.XmlParameter;
import jet.export.mail.mailconfig;

/**
 * Acts as the single listener for its own buttons, checkboxes, radios, combos, the slider and the
 * percent field, and tells events apart by comparing the event source with each stored widget.
 * Most options live only in widget state until validateInput copies them into the parameter
 * objects.
 */
public class ExportToMailDialog extends CommonContainer implements ActionListener, ItemListener, ChangeListener, KeyListener {
	private final String resourceZipName = "resource.zip";

	private JDialog mailDialog = null;
	private JComboBox formatCombo;
	private JPanel commentPanel;
	private JTextArea commentArea;
	private JTextField toField;
	private JTextField ccField;
	private JTextField bccField;
	private JTextField subjectField;
	private JButton okButton, cancelButton;
	private JLabel accountNameLabel, passwordLabel, mailAddressLabel;
	private JTextField accountField, mailAddressField;
	private JPasswordField passwordField;
	private JCheckBox javaCompressCheck, noMarginCheck, htmlDataTableCheck, scopeAttributeCheck;
	private JRadioButton absoluteRadio, relativeRadio;
	private JLabel hLabel, vLabel;
	private JPanel densityPanel;
	private JTextField vField, hField;
	private JCheckBox compressCheck, useWinEndOfLineCheck, standardDataFormatCheck;
	private JLabel formatsLabel, formatLabel;
	private JComboBox excelFormatCombo;
	private JLabel delimiterLabel;
	private JTextField fieldDelimiterField;
	private JCheckBox quotationMarksCheck;
	private JCheckBox headerCheck, tocCheck, treeCheck, imageCheck;
	private JPanel radioPanel;
	private JRadioButton stimulatedRadio, standardRadio;
	private JSlider testSlider;
	private JLabel fnumLabel;
	private JIntegerField percentField;
	private JCheckBox encryptCheck, digitalSignCheck;
	private JButton encryptSettingButton, digitalSignSettingButton;
	private JRadioButton dataFormatRadio, newLayoutRadio, normalRadio;
	private JCheckBox printGridlinesCheck, shapesCheck;
	private JButton advanceButton;
	private JComboBox wordWrapCombo;
	private JLabel wordWrapLabel;
	private JLabel printPageHeaderLabel, printPageFooterLabel;
	private JTextField printPageHeaderField, printPageFooterField;
	private JCheckBox dtaCheck;
	private JTextField schemaField;
	private JButton noButton;

	/**
	 * Set by the PDF radio handlers: true after an event from stimulatedRadio, false after one
	 * from standardRadio. It is passed to the PDF parameter as the simulated print mode, and
	 * resetLayout uses it to restore the radio choice.
	 */
	private boolean filePathSelected;
	/**
	 * Remembers the image checkbox across format switches, because resetLayout and the PDF layout
	 * copy it back into imageCheck and the slider controls.
	 */
	private boolean imageChecked = true;
	/**
	 * Text export density, read from hField and vField or from the format 11 fields. -1 stands for
	 * a field that did not parse as an integer.
	 */
	private int udchWidth, udchHeight;

	/**
	 * Holds the encryption and signing settings. It is replaced by the object the encrypt or
	 * signature dialog returns when the user confirms it, and configurePdfParameter reads it.
	 */
	private PDFSecurityInfo securityInfo = new PDFSecurityInfo();
	private PDFEncryptDialog encryptDialog;
	private PDFDigitalSignDialog digitalSignDialog;

	/**
	 * -1 means no image compression. getRelativeRatio overwrites it from the slider each time the
	 * PDF parameter is built.
	 */
	private int imageCompressRatio = -1;
	/**
	 * Holds a format code, not a combo position: both places that set it go through
	 * mailconfig.getTrueFormat, and applyFormatParameters and sendMail branch on it.
	 */
	private int formatIndex;
	private String mailBoxName;

	/**
	 * Shared option store. It supplies the defaults here and is asked again at send time whether
	 * the server needs authentication.
	 */
	private ReportOption reportOption = ReportOption.getOption();
	/**
	 * One MailInformation object is reused across OK presses, so a second attempt after a failed
	 * send writes into the same object.
	 */
	private MailInformation mailInformation = new MailInformation();
	private HtmlParameter htmlParam;
	private TextParameter textParam;
	private PDFParameter pdfParam;
	private PSParameter psParam;
	/**
	 * Created once, unlike the other parameter objects, because the Excel version combo writes the
	 * file format into it before send time. configureExcelParameter then adds the remaining
	 * options to the same object.
	 */
	private ExcelParameter excelParam = new ExcelParameter();
	private RtfParameter rtfParam;
	private XmlParameter xmlParam;

	/**
	 * Counts how many times the address check has blocked the send; see validateInput.
	 */
	private int retryCount = 0;

	private JCheckBox rstZipCheck;
	private JLabel fileNameLabel;

	private RunReportControl reportControl;
	private Container parentContainer;

	/**
	 * Current field delimiter for text export. The delimiter combo sets it to ',' or a tab, and
	 * getDelimiter replaces it with the first character of the custom delimiter field.
	 */
	char delimiterChar = ',';

	/**
	 * An option value of "0" selects applet charts for HTML export; any other value gives false.
	 */
	private boolean appletChart = ReportOption.getOption().getEmbedChartAs().equals("0") ? true : false;
	/**
	 * Same pattern: an option value of "0" turns on export to multiple HTML files.
	 */
	private boolean multiFiles = ReportOption.getOption().getFileChoose().equals("0") ? true : false;
	/**
	 * Offset added to IExportFormatConstants.MAIL in sendMail. applyFormatParameters sets it per
	 * format and leaves it unchanged for a format that has no case there.
	 */
	private int drillType = 0;

	private JLabel hTextMailLabel;
	private JLabel vTextMailLabel;
	private JTextField hTextMailField;
	private JTextField vTextMailField;
	private JCheckBox compressTextMailCheck;
	private JCheckBox heaTextMailCheck;
	private JRadioButton crlfRadio;
	private JRadioButton lfRadio;
	/**
	 * Path of the per-report properties file that is loaded into the HTML parameter; the
	 * constructor builds it once.
	 */
	private String propertiesPath = null;
	private Properties nlsProperties;
	private MainStatusBarListener statusListener = null;
	private JCheckBox bestEditingCheck;

	/**
	 * Whether the Excel advanced options are expanded. advanceButton toggles it, and it is kept
	 * across format switches, so returning to format 7 restores the last state.
	 */
	private boolean optionsExpanded = false;

	private final static String MORE_OPTIONS = "More Options";
	private final static String LESS_OPTIONS = "Less Options";
	private final Icon moreIcon = JDesgResource.getIcon("more");
	private final Icon lessIcon = JDesgResource.getIcon("less");

	/**
	 * Creates the dialog when export mail been clicked
	 *
	 */
	public ExportToMailDialog(Container parent, RunReportControl reportControl, String reportName, MainStatusBarListener stListener) {
		// The order matters. The parent constructor must run before simpleContainer can hand out
		// the dialog, and initComponents must create the widgets before loadMailSettings reads
		// formatCombo and mailAddressField. showDialog comes last so the dialog appears fully set
		// up.
		super(parent);
		this.statusListener = stListener;
		mailDialog = simpleContainer.getDialog();
		this.parentContainer = parent;
		this.reportControl = reportControl;
		// Joins the reporthome system property, two resource messages, a backslash and the report
		// name. With the two-argument constructor the report name is null, which string
		// concatenation turns into the text "null".
		propertiesPath = System.getProperty("reporthome") + JDesgResource.getMessage("PROPERTIESFOLDERBEFORE") + "\\"
				+ reportName + JDesgResource.getMessage("PROPERTIESFOLDEREND");

		initComponents();
		loadMailSettings();
		mailDialog.setTitle(JDesgResource.getMessage("EXPORTTOMAIL"));
		simpleContainer.showDialog();
	}

	/**
	 * Delegates with no report name and no status listener; sendMail checks the listener for null
	 * before each status update.
	 */
	public ExportToMailDialog(Container parent, RunReportControl reportControl) {
		this(parent, reportControl, null, null);
	}

	/**
	 * Copies the mail defaults from ReportOption into the static mailconfig fields and the sender
	 * field, and sets formatIndex from the combo selection made in initComponents.
	 */
	private void loadMailSettings() {
		formatIndex = mailconfig.getTrueFormat(formatCombo.getSelectedIndex());
		mailBoxName = reportOption.getMailBox();
		mailconfig.SMTPServerIP = reportOption.getSMTPServerIP();
		// mailBoxName falls back to "Default" when the option is null or empty. The next line
		// reads the option again, so mailconfig.MyMailAddress and the sender field get the raw
		// value, which may be null.
		if (mailBoxName == null || mailBoxName.length() == 0) {
			mailBoxName = "Default";
		}
		mailconfig.MyMailAddress = reportOption.getMailBox();
		mailAddressField.setText(mailconfig.MyMailAddress);
	}

	/**
	 * Returns false to keep the dialog open when the address check fails and retries remain.
	 * Otherwise it reads the density fields, fills mailInformation from the form and adds the
	 * format-specific parameters.
	 */
	private boolean validateInput() {
		// HTML formats 0 and 2 set the resourcezip system property to the class path before
		// export.
		if (formatIndex == 0 || formatIndex == 2)
			System.setProperty("resourcezip", System.getProperty("java.class.path"));

		// invalid addresses are rejected at most twice; afterwards the mail is sent anyway
		if (validateAddresses(toField.getText(), ccField.getText(), bccField.getText(), mailAddressField.getText()) && retryCount <= 1) {
			++retryCount;
			return false;
		}
		// hField is read into udchWidth and vField into udchHeight. Format 11 reads its own fields
		// the same way, h into width and v into height.
		try {
			// An empty field also fails to parse. Ticking standardDataFormatCheck clears both
			// fields, so the values then become -1.
			udchWidth = Integer.parseInt(hField.getText());
			udchHeight = Integer.parseInt(vField.getText());
		}
		catch (NumberFormatException e) {
			// One bad field resets both. For example, h "80" with v "x" first sets width to 80,
			// then the catch sets width and height to -1 and both fields show "-1".
			vField.setText("-1");
			hField.setText("-1");
			udchWidth = -1;
			udchHeight = -1;
		}

		mailInformation.setMailFrom(mailAddressField.getText());
		mailInformation.setMailTo(toField.getText());
		mailInformation.setCarbonCopy(ccField.getText());
		mailInformation.setBlindCarbonCopy(bccField.getText());
		mailInformation.setComments(commentArea.getText());
		mailInformation.setSubject(subjectField.getText());
		// The archive compression flag is copied for every format, including formats 0 and 11
		// where layoutForFormat hides javaCompressCheck, so the box's last state still applies.
		mailInformation.setArchiveCompress(javaCompressCheck.isSelected());

		// Must come after the density values are read, because the text formats copy udchWidth and
		// udchHeight into their parameter.
		applyFormatParameters(mailInformation, formatIndex);
		return true;
	}

	/**
	 * Builds the parameter object for the given format code, attaches it to mailInfo and sets
	 * drillType for the export type. A code with no case, such as 10, attaches nothing and keeps
	 * the previous drillType.
	 */
	private void applyFormatParameters(MailInformation mailInfo, int format) {
		switch (format) {
			case 1:
				// Formats 1 and 5 share configureTextParameter, which picks the options by format,
				// and both use drillType 10.
				configureTextParameter(format);
				mailInfo.setTextParameter(getTextParameter());
				drillType = 10;
				return;
			case 0:
				configureHtmlParameter();
				// The two HTML codes attach the same kind of parameter, each under its own format
				// number.
				mailInfo.setHtmlParameter(0, getHtmlParameter());
				drillType = 2;
				return;
			case 2:
				configureHtmlParameter();
				mailInfo.setHtmlParameter(2, getHtmlParameter());
				drillType = 2;
				return;
			case 3:
				configurePdfParameter();
				mailInfo.setPDFParameters(getPdfParameter());
				drillType = 1;
				return;
			case 4:
				// Format 4 gets no parameter object. It marks the format and whether the rst
				// output is zipped; drillType is 0, though sendMail uses plain MAIL for this
				// format anyway.
				mailInfo.setMailFormat(4, true);
				mailInfo.setRstAsCompressed(rstZipCheck.isSelected());
				drillType = 0;
				return;
			case 5:
				configureTextParameter(format);
				mailInfo.setTextParameter(getTextParameter());
				drillType = 10;
				return;
			case 6:
				configurePsParameter();
				mailInfo.setPSParameter(getPsParameter());
				drillType = 6;
				return;
			case 7:
				configureExcelParameter();
				mailInfo.setExcelParameter(getExcelParameter());
				drillType = 4;
				return;
			case 8:
				configureRtfParameter();
				mailInfo.setRtfParameter(getRtfParameter());
				drillType = 3;
				return;
			case 9:
				configureXmlParameter();
				mailInfo.setXmlParameter(getXmlParameter());
				drillType = 9;
				return;
			case 11:
				configureTextParameter(format);
				// Format 11 uses the three-argument setter, passing the format number and a null
				// second argument.
				mailInfo.setTextParameter(format, null, getTextParameter());
				drillType = 10;
				return;
		}
	}

	/**
	 * Fills the long-lived excelParam and keeps the file format that the version combo set
	 * earlier.
	 */
	private void configureExcelParameter() {
		// excelLayoutGroup keeps one of the three layout radios selected; with normalRadio
		// selected both flags are false.
		excelParam.setBiff8(dataFormatRadio.isSelected());
		excelParam.setNewExcelLayout(newLayoutRadio.isSelected());
		excelParam.setPrintPageHeaderAndFooter(printPageHeaderField.getText(), printPageFooterField.getText());
		excelParam.setPrintGridlinesAble(printGridlinesCheck.isSelected());
		// The shapes checkbox maps to param 1, otherwise 0.
		if (shapesCheck.isSelected()) {
			excelParam.setParam(1);
		} else {
			excelParam.setParam(0);
		}
		// getWordWrapMode passes the combo index through as 0, 1 or 2.
		excelParam.setWordWrapType(getWordWrapMode());
	}

	private void configurePsParameter() {
		psParam = new PSParameter();
		psParam.setNoMargin(noMarginCheck.isSelected());
	}

	/**
	 * Creates a new PDF parameter on each send. Encryption and signature are added only when their
	 * checkboxes are ticked, using the values from securityInfo as last confirmed in the dialogs.
	 */
	private void configurePdfParameter() {
		pdfParam = new PDFParameter();
		pdfParam.setDrill(treeCheck.isSelected());
		pdfParam.setToc(tocCheck.isSelected());
		// -1 when the image checkbox is off, else the slider value, for example 20 at the initial
		// position.
		pdfParam.setImageCompressRatio(getRelativeRatio());
		pdfParam.setIsSimPrintMode(filePathSelected);
		pdfParam.setNoMargin(noMarginCheck.isSelected());
		if (encryptCheck.isSelected()) {
			// Security index 0 passes false as the encryption level flag; any other index passes
			// true.
			pdfParam.setEncryption(hasSecurityLevel(securityInfo.getSelectedIndex()), securityInfo.getOpenPassword(), securityInfo.getOwnerPassword(),
					securityInfo.getPermision());
		}
		if (digitalSignCheck.isSelected()) {
			pdfParam.setDigitalSignature(securityInfo.getDigitalSignMethodIndex(), securityInfo.getDigitalIDFilePath(), securityInfo.getDigitalIDFilePassword());
			pdfParam.setSigningContact(securityInfo.getContact());
			pdfParam.setSigningLocation(securityInfo.getLocation());
			pdfParam.setSigningReason(securityInfo.getReason());
		}
	}

	private void configureRtfParameter() {
		rtfParam = new RtfParameter();
		rtfParam.setRtfFlow(bestEditingCheck.isSelected());
	}

	/**
	 * True for any index except 0.
	 */
	private boolean hasSecurityLevel(int index) {
		if (index == 0)
			return false;

		return true;
	}

	/**
	 * Builds a fresh HTML parameter and loads the per-report properties file into it when that
	 * file exists. A missing or unreadable file leaves the NLS properties null.
	 */
	private void configureHtmlParameter() {
		htmlParam = new HtmlParameter();
		htmlParam.setIsNoMargin(noMarginCheck.isSelected());
		htmlParam.setIsExportAppletChart(appletChart);
		// Without applet charts, the export image type is set to 4.
		if (!appletChart)
			htmlParam.setExportImageType(4);
		htmlParam.setIsExportToMultiFiles(multiFiles);
		htmlParam.setUseHtmlTable(htmlDataTableCheck.isSelected());
		htmlParam.setIsSect508Html(scopeAttributeCheck.isSelected());
		htmlParam.setUseHtmlTable(htmlDataTableCheck.isSelected());
		htmlParam.setIsAbsoluteFontSize(absoluteRadio.isSelected());

		// A new Properties object is made on every call, so the next send picks up changes to the
		// file on disk.
		nlsProperties = new Properties();
		File file = new File(propertiesPath);
		// Both the absent-file branch and the load-failure branches give null, which is handed to
		// the HTML parameter as is.
		if (file.exists()) {
			try {
				nlsProperties.load(new FileInputStream(file));
			}
			catch (FileNotFoundException fnfe) {
				nlsProperties = null;
			}
			catch (IOException ioe) {
				nlsProperties = null;
			}
		}
		else
			nlsProperties = null;

		htmlParam.setNLSProperties(nlsProperties);
	}

	/**
	 * Makes a new TextParameter on each call. Formats 1 and 5 read the shared text controls and
	 * format 11 reads its own set; any other code returns an empty parameter.
	 */
	private void configureTextParameter(int format) {
		textParam = new TextParameter();
		switch (format) {
			case 5:
			case 1:
				// Each option counts only when its control is both visible and ticked, so options
				// hidden by the layout fall back to false. Normal text works the other way round:
				// it is true unless standardDataFormatCheck is shown and ticked, so format 5,
				// whose layout leaves that box hidden, is normal text.
				textParam.setNormalTextFile(!standardDataFormatCheck.isSelected() || !standardDataFormatCheck.isVisible() ? true : false);
				// udchWidth and udchHeight were read by validateInput before this method runs.
				textParam.setUDCHHeight(udchHeight);
				textParam.setUDCHWidth(udchWidth);
				textParam.setCompress(compressCheck.isSelected() && compressCheck.isVisible() ? true : false);
				textParam.setForWinExport(useWinEndOfLineCheck.isSelected() && useWinEndOfLineCheck.isVisible() ? true : false);
				textParam.setUseQuoteMark(quotationMarksCheck.isSelected() && quotationMarksCheck.isVisible() ? true : false);
				textParam.setHasHeadFoot(headerCheck.isSelected() && headerCheck.isVisible() ? true : false);
				// getDelimiter must run before hasDelimiter is tested, because it updates that
				// flag from the delimiter field.
				char delimiter = getDelimiter();
				if (hasDelimiter) {
					textParam.setDelimiter(delimiter);
				}
				break;
			case 11:
				// Format 11 reads its own density fields with the same fallback. A bad value in
				// either one sets both to -1 and writes "-1" back into both fields.
				try {
					udchWidth = Integer.parseInt(hTextMailField.getText());
					udchHeight = Integer.parseInt(vTextMailField.getText());
				}
				catch (NumberFormatException e) {
					hTextMailField.setText("-1");
					vTextMailField.setText("-1");
					udchWidth = -1;
					udchHeight = -1;
				}
				textParam.setUDCHHeight(udchHeight);
				textParam.setUDCHWidth(udchWidth);
				textParam.setCompress(compressTextMailCheck.isSelected() && compressTextMailCheck.isVisible() ? true : false);
				// The CR LF radio maps to Windows line endings. Choosing the LF radio deselects it
				// through crlfGroup, which gives false.
				textParam.setForWinExport(crlfRadio.isSelected() && crlfRadio.isVisible() ? true : false);
				textParam.setHasHeadFoot(heaTextMailCheck.isSelected() && heaTextMailCheck.isVisible() ? true : false);
				break;
			default:
				break;
		}
	}

	/**
	 * Sets the data-only flag and the trimmed schema path; an empty field gives an empty schema
	 * path.
	 */
	private void configureXmlParameter() {
		xmlParam = new XmlParameter();
		xmlParam.setOnlyData(dtaCheck.isSelected());
		xmlParam.setSchemaFile(schemaField.getText().trim());
	}

	/**
	 * Set by getDelimiter. It is false when the custom delimiter field is editable but empty, in
	 * which case setDelimiter is skipped for the text parameter. The flag keeps its last value
	 * while the field is not editable.
	 */
	private boolean hasDelimiter = true;

	/**
	 * Returns the delimiter for text export. With an editable custom field it takes the first
	 * character after trimming, or the first raw character if the text is only spaces: "  ;x"
	 * gives ';' and "   " gives ' '. With a locked field it returns delimiterChar as last set by
	 * the delimiter combo: ',' for index 0 and a tab for index 1.
	 */
	public char getDelimiter() {

		// detect when fieldDelimiterField is editable will only use the first
		// char
		if (fieldDelimiterField.isEditable() && fieldDelimiterField.getText() != null && fieldDelimiterField.getText().equals("") == false) {
			if (fieldDelimiterField.getText().trim() != null && fieldDelimiterField.getText().trim().length() > 0)
				delimiterChar = fieldDelimiterField.getText().trim().charAt(0);
			else
				delimiterChar = fieldDelimiterField.getText().charAt(0);
			hasDelimiter = true;
		} else if (fieldDelimiterField.isEditable() && fieldDelimiterField.getText() != null && fieldDelimiterField.getText().equals("")) {
			hasDelimiter = false;
		}

		return delimiterChar;
	}

	/**
	 * Sends the mail for the current form. It returns early, leaving the dialog open, when
	 * validateInput rejects the input. Otherwise it sets the export type, gets the engine and runs
	 * the export, and it closes the dialog only when no exception reached the catch blocks.
	 */
	private void sendMail() {
		boolean sendSuccess = true;
		if (!validateInput())
			return;

		// Names of every report in the current report set; only the format 4 branch uses them.
		String[] reps = DataInfo.getCurReportSet().getAllReportsName();
		// The parent container must be a MainFrame, or this cast throws ClassCastException before
		// anything is exported.
		DesignerForm form = ((MainFrame) parentContainer).getDesignerFormManager().getActivateForm();
		// Format 4 uses export type MAIL and runs every report in the current set directly. The
		// other formats use MAIL plus the drillType chosen in applyFormatParameters.
		if (formatIndex == 4) {
			ExportManager.getInstance().setExportFormatType(IExportFormatConstants.MAIL, reportControl);
			reportControl.runReport(DataInfo.getCurReportSet(), reps);
		}
		else {
			ExportManager.getInstance().setExportFormatType(IExportFormatConstants.MAIL + drillType, reportControl);
			form.getCommunicator();
		}
		// The engine comes from the active form's viewer, whichever branch ran above.
		JREngine jreEngine = form.getViewerManager().getEngine();
		// Account, password and sender are attached only when the server needs authentication, the
		// same condition under which initComponents enabled those fields.
		if (reportOption.isMailServerNeedAuth())
		{
			mailInformation.setAuthencatorMessage(accountField.getText(), String.valueOf(passwordField.getPassword()), mailAddressField.getText());
		}

		// The status updates and afterExport sit inside the try, so any failure they raise is also
		// reported by the catch blocks below.
		try {
			// monitor the export progress
			if (statusListener != null) {
				statusListener.setStatus(MainStatusBarListener.ExportToMail);
			}
			// DoingDialog runs doing(), which hands the filled mailInformation to the engine.
			// jreEngine is captured by the anonymous class, so it has to stay effectively final.
			DoingDialog dialog = new DoingDialog(parentContainer, true, new DoingObject() {
				public Component getContent() {
					return null;
				}

				public void doing() throws Exception {
					jreEngine.exportToMail(mailInformation);
				}

				public void cancel() {
				}
			});

			// The status bar is reset and afterExport runs before any stored exception is
			// rethrown, so both also happen after a failed export.
			if (statusListener != null) {
				statusListener.setStatus(MainStatusBarListener.Blank);
			}
			JRExportToTools.afterExport(reportControl);
			// Rethrowing the exception that DoingDialog stored routes it into the catch blocks
			// below.
			if (dialog.getException() != null)
				throw dialog.getException();
		}
		catch (ArrayIndexOutOfBoundsException e) {
			// Array index errors get their own message; the trace is logged only when level 4
			// tracing is on.
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, e);
			}
			ShowMessageDialog.showMessageDialog(mailDialog, JDesgResource.getMessage("FILE_CHANGE_FAILURE") + " " + JDesgResource.getMessage("ARRAYLIST_OUT_BOUND"),
					JDesgResource.getMessage("WARNING_MESSAGE"), JOptionPane.WARNING_MESSAGE);
			sendSuccess = false;
		}
		catch (Exception e) {
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, e);
			}
			// Any other failure shows the send-failure message with the exception text inserted.
			ShowMessageDialog.showMessageDialog(mailDialog, JDesgResource.getMessage("SENDMAILFAIL", e.getMessage()), JDesgResource.getMessage("WARNING_MESSAGE"),
					JOptionPane.WARNING_MESSAGE);
			sendSuccess = false;
		}
		finally {
			// After a failure the dialog stays open, so the user can change settings and press OK
			// again.
			if (sendSuccess)
				mailDialog.dispose();
		}

	}

	/**
	 * Item labels for the Excel version combo. The .xls entry is added first and .xlsx second, and
	 * the version handler relies on indexes 0 and 1 in that order.
	 */
	private static String excelXlsxItem = "Excel Workbook (*.xlsx)";
	private static String excelXlsItem = "Excel 97-2003 Workbook (*.xls)";

	/**
	 * Looks up each widget by its path in the container layout, sets initial values from
	 * ReportOption and mailconfig, attaches this object as a listener and then lays out the
	 * default format. The lookups must finish before resetLayout, which touches most of these
	 * fields.
	 */
	private void initComponents() {
		wordWrapCombo = (JComboBox) simpleContainer.getElement("settingPanel.excelWordwrapBox");
		wordWrapCombo.addItem(JDesgResource.getDlgText("ExportToXlsDlg", "wwmode0"));
		wordWrapCombo.addItem(JDesgResource.getDlgText("ExportToXlsDlg", "wwmode1"));
		wordWrapCombo.addItem(JDesgResource.getDlgText("ExportToXlsDlg", "wwmode2"));
		wordWrapCombo.addItemListener(this);
		// The word wrap listener is added before the selection is made, but its handler does
		// nothing.
		wordWrapCombo.setSelectedIndex(0);

		toField = (JTextField) simpleContainer.getElement("toField");
		ccField = (JTextField) simpleContainer.getElement("ccField");
		bccField = (JTextField) simpleContainer.getElement("bccField");
		subjectField = (JTextField) simpleContainer.getElement("subjectField");

		// Authentication fields are enabled only when the server needs them; sendMail reads them
		// under the same condition.
		boolean isAuthVisible = reportOption.isMailServerNeedAuth();
		accountNameLabel = (JLabel) simpleContainer.getElement("loginfoPanel.accountNameLabel");
		accountNameLabel.setEnabled(isAuthVisible);
		passwordLabel = (JLabel) simpleContainer.getElement("loginfoPanel.passwordLabel");
		passwordLabel.setEnabled(isAuthVisible);
		mailAddressLabel = (JLabel) simpleContainer.getElement("loginfoPanel.mailAddressLabel");
		mailAddressLabel.setEnabled(isAuthVisible);

		accountField = (JTextField) simpleContainer.getElement("loginfoPanel.accountField");
		accountField.setEnabled(isAuthVisible);
		passwordField = (JPasswordField) simpleContainer.getElement("loginfoPanel.passwordField");
		passwordField.setEnabled(isAuthVisible);
		mailAddressField = (JTextField) simpleContainer.getElement("loginfoPanel.mailAdrressField");
		mailAddressField.setEnabled(isAuthVisible);
		commentPanel = (JPanel) simpleContainer.getElement("panel1");
		commentPanel.setBorder(new TitledBorder(" Comments "));
		commentArea = (JTextArea) simpleContainer.getElement("panel1.commentSPane.commentList");
		commentArea.setBorder(new BevelBorder(BevelBorder.LOWERED));

		formatCombo = (JComboBox) simpleContainer.getElement("formatList");
		// Wherever the selection is read, combo positions are mapped to format codes through
		// mailconfig.getTrueFormat.
		for (int i = 0; i < mailconfig.mailformat.length; i++) {
			formatCombo.addItem(mailconfig.mailformat[i]);
		}

		// This local shadows the formatIndex field and holds a combo position; loadMailSettings
		// sets the field later.
		int formatIndex = 0;
		try {
			// A non-numeric option gives position 0. A number beyond the last item makes
			// JComboBox.setSelectedIndex throw IllegalArgumentException.
			formatIndex = Integer.parseInt(reportOption.getDefaultMailFormat());
		}
		catch (NumberFormatException e) {
			formatIndex = 0;
		}
		formatCombo.setSelectedIndex(formatIndex);

		densityPanel = (JPanel) simpleContainer.getElement("settingPanel.panelv");
		densityPanel.setBorder(new TitledBorder(" Density "));
		densityPanel.setVisible(false);

		vField = (JTextField) simpleContainer.getElement("settingPanel.panelv.vField");
		vField.setVisible(false);
		hField = (JTextField) simpleContainer.getElement("settingPanel.panelv.hField");
		hField.setVisible(false);
		hLabel = (JLabel) simpleContainer.getElement("settingPanel.panelv.hLabel");
		vLabel = (JLabel) simpleContainer.getElement("settingPanel.panelv.vLabel");

		noMarginCheck = (JCheckBox) simpleContainer.getElement("settingPanel.nomarginCkBox");
		// The initial no-margin state comes from the static mailconfig.NoMargin.
		noMarginCheck.setSelected(mailconfig.NoMargin);
		javaCompressCheck = (JCheckBox) simpleContainer.getElement("settingPanel.javacompressCkBox");
		javaCompressCheck.setSelected(reportOption.isJavaArchiveCompression());
		compressCheck = (JCheckBox) simpleContainer.getElement("settingPanel.compressCkBox");
		compressCheck.setSelected(false);
		compressCheck.setVisible(false);
		imageCheck = (JCheckBox) simpleContainer.getElement("settingPanel.imageCkBox");
		imageCheck.setVisible(false);
		encryptCheck = (JCheckBox) simpleContainer.getElement("settingPanel.encryptCkBox");
		encryptCheck.setVisible(false);
		encryptCheck.setSelected(false);
		encryptCheck.addItemListener(this);
		rstZipCheck = (JCheckBox) simpleContainer.getElement("settingPanel.rstZipCkBox");
		fileNameLabel = (JLabel) simpleContainer.getElement("settingPanel.fileNameLabel");

		digitalSignCheck = (JCheckBox) simpleContainer.getElement("settingPanel.digitalSignCkBox");
		digitalSignCheck.setVisible(false);
		digitalSignCheck.setSelected(false);
		digitalSignCheck.addItemListener(this);
		encryptSettingButton = (JButton) simpleContainer.getElement("settingPanel.encrySettingBtn");
		encryptSettingButton.setVisible(false);
		encryptSettingButton.addActionListener(this);
		digitalSignSettingButton = (JButton) simpleContainer.getElement("settingPanel.digitalSignSettingBtn");
		digitalSignSettingButton.setVisible(false);
		digitalSignSettingButton.addActionListener(this);
		tocCheck = (JCheckBox) simpleContainer.getElement("settingPanel.tocCkBox");
		tocCheck.setVisible(false);
		treeCheck = (JCheckBox) simpleContainer.getElement("settingPanel.dirllCkBox");
		treeCheck.setVisible(false);
		shapesCheck = (JCheckBox) simpleContainer.getElement("settingPanel.shapesCkBox");
		shapesCheck.setVisible(false);
		shapesCheck.setSelected(false);

		radioPanel = (JPanel) simpleContainer.getElement("settingPanel.radioPanel");
		radioPanel.setBorder(new TitledBorder(""));
		radioPanel.setVisible(false);
		stimulatedRadio = (JRadioButton) simpleContainer.getElement("settingPanel.radioPanel.stimulatedRBtn");
		standardRadio = (JRadioButton) simpleContainer.getElement("settingPanel.radioPanel.standardRBtn");
		standardRadio.setVisible(false);
		standardRadio.setSelected(true);
		// Groups the two PDF radios so only one is selected at a time; standardRadio starts
		// selected.
		ButtonGroup distillerGroup = new ButtonGroup();
		distillerGroup.add(stimulatedRadio);
		distillerGroup.add(standardRadio);
		stimulatedRadio.setVisible(false);
		stimulatedRadio.addItemListener(this);
		standardRadio.setVisible(false);
		standardRadio.addItemListener(this);
		dtaCheck = (JCheckBox) simpleContainer.getElement("settingPanel.dtaCkBox");
		dtaCheck.setVisible(false);
		headerCheck = (JCheckBox) simpleContainer.getElement("settingPanel.heaCkBox");
		headerCheck.setVisible(false);
		testSlider = (JSlider) simpleContainer.getElement("settingPanel.testSlider");
		testSlider.setVisible(false);
		fnumLabel = (JLabel) simpleContainer.getElement("settingPanel.fnumLabel");
		fnumLabel.setVisible(false);
		// The slider and the percent field both start at 20, and stateChanged and keyReleased keep
		// them in step.
		percentField = (JIntegerField) simpleContainer.getElement("settingPanel.textField");
		percentField.setText("20");
		// The field starts disabled; the PDF layout enables it according to imageChecked.
		percentField.setEnabled(false);
		percentField.setVisible(false);
		testSlider.setValue(20);
		testSlider.addChangeListener(this);
		percentField.addKeyListener(this);
		percentField.setHorizontalAlignment(JTextField.CENTER);
		percentField.setEditable(true);
		schemaField = (JTextField) simpleContainer.getElement("settingPanel.noField");
		schemaField.setVisible(false);
		noButton = (JButton) simpleContainer.getElement("settingPanel.noBtn");
		noButton.setVisible(false);
		noButton.addActionListener(this);

		normalRadio = (JRadioButton) simpleContainer.getElement("settingPanel.normalCkBox");
		normalRadio.addItemListener(this);
		dataFormatRadio = (JRadioButton) simpleContainer.getElement("settingPanel.dataFormatRadioButton");
		dataFormatRadio.addItemListener(this);
		newLayoutRadio = (JRadioButton) simpleContainer.getElement("settingPanel.newLayoutCkBox");
		newLayoutRadio.addItemListener(this);
		// New layout is the default Excel choice. Selecting it here already fires the item
		// handler, before the advanced fields have been looked up.
		newLayoutRadio.setSelected(true);
		ButtonGroup excelLayoutGroup = new ButtonGroup();
		excelLayoutGroup.add(normalRadio);
		excelLayoutGroup.add(newLayoutRadio);
		excelLayoutGroup.add(dataFormatRadio);
		wordWrapLabel = (JLabel) simpleContainer.getElement("settingPanel.excelWordwrapLabel");
		wordWrapLabel.setVisible(false);
		advanceButton = (JButton) simpleContainer.getElement("advanceBtn");
		advanceButton.addActionListener(this);
		advanceButton.setHorizontalTextPosition(JButton.LEFT);
		printPageHeaderLabel = (JLabel) simpleContainer.getElement("settingPanel.printPageHeaderLabel");
		printPageFooterLabel = (JLabel) simpleContainer.getElement("settingPanel.printPageFooterLabel");
		printPageHeaderField = (JTextField) simpleContainer.getElement("settingPanel.printPageHeaderField");
		printPageFooterField = (JTextField) simpleContainer.getElement("settingPanel.printPageFooterField");
		printGridlinesCheck = (JCheckBox) simpleContainer.getElement("settingPanel.printGrindlinesCkBox");
		// The advanced Excel options start hidden.
		setAdvancedVisible(false);

		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);

		imageCheck.addItemListener(this);

		useWinEndOfLineCheck = (JCheckBox) simpleContainer.getElement("settingPanel.useWinEndOfLineCha");
		standardDataFormatCheck = (JCheckBox) simpleContainer.getElement("settingPanel.standardDataForamt");
		standardDataFormatCheck.addItemListener(this);
		formatsLabel = (JLabel) simpleContainer.getElement("settingPanel.formatsLabel");
		formatLabel = (JLabel) simpleContainer.getElement("settingPanel.formatLabel");
		excelFormatCombo = (JComboBox) simpleContainer.getElement("settingPanel.excelFormat");
		excelFormatCombo.addItem(JDesgResource.getDlgText("ExportToTextDlg", "CSVDelim"));
		excelFormatCombo.addItem(JDesgResource.getDlgText("ExportToTextDlg", "TabDelim"));
		excelFormatCombo.addItem(JDesgResource.getDlgText("ExportToTextDlg", "CustomDelim"));
		excelFormatCombo.addItemListener(this);
		// Index 0 stands for ',' as the delimiter; see the excelFormatCombo branch of
		// itemStateChanged.
		excelFormatCombo.setSelectedIndex(0);
		delimiterLabel = (JLabel) simpleContainer.getElement("settingPanel.delimiter");
		fieldDelimiterField = (JTextField) simpleContainer.getElement("settingPanel.fieldDelimiter");
		quotationMarksCheck = (JCheckBox) simpleContainer.getElement("settingPanel.quotationMarks");
		javaCompressCheck.setSelected(reportOption.isJavaArchiveCompression());
		htmlDataTableCheck = (JCheckBox) simpleContainer.getElement("settingPanel.htmlDataTableCkBox");
		htmlDataTableCheck.setSelected(reportOption.getHtmlDataTableChoose());
		// When Section 508 HTML is on by default, the data-table box and the font-size radios
		// start disabled, the same enabled state the scopeAttributeCheck handler sets.
		htmlDataTableCheck.setEnabled(!reportOption.getExpHtmlSection508());

		scopeAttributeCheck = (JCheckBox) simpleContainer.getElement("settingPanel.useScopeAttributeCkBox");
		scopeAttributeCheck.setSelected(reportOption.getExpHtmlSection508());
		scopeAttributeCheck.addItemListener(this);

		absoluteRadio = (JRadioButton) simpleContainer.getElement("settingPanel.abosluteRBtn");
		relativeRadio = (JRadioButton) simpleContainer.getElement("settingPanel.relativeRBtn");
		ButtonGroup fontSizeGroup = new ButtonGroup();
		fontSizeGroup.add(absoluteRadio);
		fontSizeGroup.add(relativeRadio);
		absoluteRadio.setSelected(reportOption.getExpHtmlAboslute());
		absoluteRadio.setEnabled(!reportOption.getExpHtmlSection508());
		relativeRadio.setSelected(reportOption.getExpHtmlRelative());
		relativeRadio.setEnabled(!reportOption.getExpHtmlSection508());
		hTextMailLabel = (JLabel) simpleContainer.getElement("settingPanel.hTextMailLabel");
		hTextMailLabel.setVisible(false);
		hTextMailField = (JTextField) simpleContainer.getElement("settingPanel.hTextMailField");
		hTextMailField.setVisible(false);
		vTextMailLabel = (JLabel) simpleContainer.getElement("settingPanel.vTextMailLabel");
		vTextMailLabel.setVisible(false);
		vTextMailField = (JTextField) simpleContainer.getElement("settingPanel.vTextMailField");
		vTextMailField.setVisible(false);
		compressTextMailCheck = (JCheckBox) simpleContainer.getElement("settingPanel.compressTextMailCkBox");
		compressTextMailCheck.setVisible(false);
		heaTextMailCheck = (JCheckBox) simpleContainer.getElement("settingPanel.heaTextMailCkBox");
		heaTextMailCheck.setVisible(false);
		crlfRadio = (JRadioButton) simpleContainer.getElement("settingPanel.crlfRBtn");
		lfRadio = (JRadioButton) simpleContainer.getElement("settingPanel.lfRBtn");
		crlfRadio.setVisible(false);
		crlfRadio.setSelected(true);
		lfRadio.setVisible(false);
		lfRadio.setSelected(false);
		ButtonGroup crlfGroup = new ButtonGroup();
		crlfGroup.add(crlfRadio);
		crlfGroup.add(lfRadio);
		bestEditingCheck = (JCheckBox) simpleContainer.getElement("settingPanel.bestEditingCkBox");
		bestEditingCheck.setVisible(false);

		// These fields are declared at the end of the class but must be assigned here, before
		// resetLayout hides them.
		excelVersionLabel = (JLabel) simpleContainer.getElement("settingPanel.excelVersionLabel");
		excelVersionCombo = (JComboBox) simpleContainer.getElement("settingPanel.excelVersionCkBox");
		excelVersionCombo.addItem(excelXlsItem);
		excelVersionCombo.addItem(excelXlsxItem);
		excelVersionCombo.addItemListener(this);


		// Reset followed by the format layout is the same pair actionPerformed runs when the
		// format changes. The format listener is attached only afterwards, so the setSelectedIndex
		// call above did not trigger it while widgets were still missing.
		resetLayout();
		layoutForFormat(mailconfig.getTrueFormat(formatCombo.getSelectedIndex()));
		formatCombo.addActionListener(this);

	}

	/**
	 * Opens a file chooser for the XML schema. It starts from the current schema path, or from the
	 * current catalog file's path if that is empty or cannot be split; a confirmed choice replaces
	 * the schema field text.
	 */
	private void browseSchemaFile() {
		final String xsd_extension = "*.xsd";
		String noFileName = xsd_extension;
		String noFilePath = null;
		try {
			// With no current path, the suggested name is the *.xsd pattern.
			if (schemaField.getText() != null && schemaField.getText().length() >= 1) {
				File noFile = new File(schemaField.getText());
				noFileName = noFile.getName();
				noFilePath = FilePathManager.getFilePath(noFile);
			}
		}
		catch (Exception e) {
			// Any error while splitting the path clears both the name and the folder, which sends
			// the chooser to the catalog path below.
			noFileName = "";
			noFilePath = "";
		}

		String fileDirectory = noFilePath;
		if (fileDirectory == null || fileDirectory.length() <= 0) {
			fileDirectory = DataInfo.getCurCatFile().getAbsolutePath();
		}
		CustomFileChooser fileChooser = new CustomFileChooser();

		// The mnemonic is the first character of the MNC_SAVE message.
		fileChooser.FileChooserWithEvent(mailDialog, JDesgResource.getMessage("SELECT_AFILE"), JDesgResource.getMessage("MNC_SAVE").charAt(0),
				CustomFileChooser.OPEN_DIALOG,
				new File(noFileName), ".xsd", JDesgResource.getMessage("FILE_OPERATION_XSD"), new File(fileDirectory), true);
		File xsd = fileChooser.getFile();
		// A cancelled chooser or a null file leaves the field unchanged.
		if (fileChooser.isOK && xsd != null) {
			schemaField.setText(xsd.getAbsolutePath());
		}
	}

	/**
	 * Returns the settings area to a neutral state by hiding each format-specific control and
	 * restoring its default selection, so layoutForFormat only needs to show what its format uses.
	 */
	private void resetLayout() {
		//reset ExcelVersion
		excelVersionLabel.setVisible(false);
		excelVersionCombo.setVisible(false);

		// Format 7 moves javaCompressCheck, so its position is restored here from locationX and
		// locationY.
		javaCompressCheck.setLocation(locationX, locationY);
		densityPanel.setVisible(false);
		javaCompressCheck.setVisible(true);
		noMarginCheck.setVisible(true);

		dtaCheck.setVisible(false);
		vField.setVisible(false);
		hField.setVisible(false);
		hLabel.setVisible(false);
		vLabel.setVisible(false);
		compressCheck.setVisible(false);
		imageCheck.setVisible(false);
		// imageChecked and filePathSelected are copied back, so the PDF choices survive switching
		// to another format and back.
		imageCheck.setSelected(imageChecked);
		testSlider.setEnabled(imageChecked);
		percentField.setEnabled(false);
		percentField.setVisible(false);
		fnumLabel.setEnabled(imageChecked);
		treeCheck.setVisible(false);
		tocCheck.setVisible(false);
		radioPanel.setVisible(false);
		testSlider.setVisible(false);
		fnumLabel.setVisible(false);
		stimulatedRadio.setVisible(false);
		standardRadio.setVisible(false);
		stimulatedRadio.setSelected(filePathSelected);
		standardRadio.setSelected(!filePathSelected);

		headerCheck.setVisible(false);
		// The header, Windows line ending, quotation marks and format 11 header boxes are set back
		// to ticked on every format change, so earlier choices in them are not kept.
		headerCheck.setSelected(true);

		normalRadio.setVisible(false);
		dataFormatRadio.setVisible(false);
		shapesCheck.setVisible(false);
		newLayoutRadio.setVisible(false);
		wordWrapLabel.setVisible(false);
		advanceButton.setVisible(false);
		// Hides the Excel advanced fields but leaves optionsExpanded as it is, so the button label
		// still reflects that flag.
		setAdvancedVisible(false);
		wordWrapCombo.setVisible(false);
		compressCheck.setVisible(false);
		dtaCheck.setSelected(false);
		dtaCheck.setVisible(false);
		noButton.setVisible(false);
		schemaField.setVisible(false);
		okButton.setEnabled(true);
		useWinEndOfLineCheck.setVisible(false);
		useWinEndOfLineCheck.setSelected(true);
		standardDataFormatCheck.setVisible(false);
		formatsLabel.setVisible(false);
		formatLabel.setVisible(false);
		excelFormatCombo.setVisible(false);
		delimiterLabel.setVisible(false);
		fieldDelimiterField.setVisible(false);
		quotationMarksCheck.setVisible(false);
		quotationMarksCheck.setSelected(true);
		rstZipCheck.setVisible(false);
		// rstZipCheck is cleared on every format change.
		rstZipCheck.setSelected(false);
		fileNameLabel.setVisible(false);
		htmlDataTableCheck.setVisible(false);
		scopeAttributeCheck.setVisible(false);
		absoluteRadio.setVisible(false);
		relativeRadio.setVisible(false);
		hTextMailLabel.setVisible(false);
		hTextMailField.setVisible(false);
		vTextMailLabel.setVisible(false);
		vTextMailField.setVisible(false);
		compressTextMailCheck.setVisible(false);
		heaTextMailCheck.setVisible(false);
		heaTextMailCheck.setSelected(true);
		crlfRadio.setVisible(false);
		lfRadio.setVisible(false);
		bestEditingCheck.setVisible(false);
	}

	/**
	 * Default position of javaCompressCheck; format 7 moves it and resetLayout moves it back.
	 */
	private int locationX = 4;
	private int locationY = 29;

	/**
	 * Shows the controls for one format code after resetLayout has hidden them. A code with no
	 * case, such as 6 or 10, keeps the reset layout, which still shows the archive-compress and
	 * no-margin boxes.
	 */
	private void layoutForFormat(int formatIndex) {
		// The encryption and signature controls are hidden first and shown again only for format
		// 3.
		setAuthFieldsVisible(false);
		switch (formatIndex) {
			case 1:
				densityPanel.setVisible(true);
				vField.setVisible(true);
				hField.setVisible(true);
				hLabel.setVisible(true);
				vLabel.setVisible(true);
				compressCheck.setVisible(true);
				useWinEndOfLineCheck.setVisible(true);
				standardDataFormatCheck.setVisible(true);
				// If the box was ticked, clearing it fires its item handler, which hides the
				// delimiter controls and clears hField and vField.
				standardDataFormatCheck.setSelected(false);
				noMarginCheck.setVisible(false);

				headerCheck.setVisible(true);
				headerCheck.setSelected(true);
				break;

			case 4:
				noMarginCheck.setVisible(false);
				rstZipCheck.setVisible(true);
				break;

			case 3:
				radioPanel.setVisible(true);
				imageCheck.setVisible(true);
				imageCheck.setSelected(imageChecked);
				percentField.setEnabled(imageChecked);
				fnumLabel.setEnabled(imageChecked);
				testSlider.setEnabled(imageChecked);
				tocCheck.setVisible(true);
				treeCheck.setVisible(true);
				testSlider.setVisible(true);
				percentField.setVisible(true);
				fnumLabel.setVisible(true);
				stimulatedRadio.setVisible(true);
				standardRadio.setVisible(true);
				stimulatedRadio.setSelected(filePathSelected);
				standardRadio.setSelected(!filePathSelected);

				setAuthFieldsVisible(true);

				break;
			case 2:
				htmlDataTableCheck.setVisible(true);
				// Hard-coded positions place the format 2 HTML controls below javaCompressCheck,
				// which stays visible for this format.
				htmlDataTableCheck.setLocation(4, 63);
				scopeAttributeCheck.setVisible(true);
				scopeAttributeCheck.setLocation(4, 46);
				absoluteRadio.setVisible(true);
				relativeRadio.setVisible(true);
				absoluteRadio.setLocation(4, 79);
				relativeRadio.setLocation(4, 100);
				break;
			case 0:
				// Format 0 hides javaCompressCheck, so its HTML controls start higher, at that
				// box's y position of 29.
				javaCompressCheck.setVisible(false);
				htmlDataTableCheck.setVisible(true);
				htmlDataTableCheck.setLocation(4, 46);
				scopeAttributeCheck.setVisible(true);
				scopeAttributeCheck.setLocation(4, 29);
				absoluteRadio.setVisible(true);
				relativeRadio.setVisible(true);
				absoluteRadio.setLocation(4, 64);
				relativeRadio.setLocation(4, 82);

				break;
			case 11:
				hTextMailLabel.setVisible(true);
				hTextMailField.setVisible(true);
				vTextMailLabel.setVisible(true);
				vTextMailField.setVisible(true);
				compressTextMailCheck.setVisible(true);
				heaTextMailCheck.setVisible(true);
				heaTextMailCheck.setSelected(true);
				crlfRadio.setVisible(true);
				lfRadio.setVisible(true);

				javaCompressCheck.setVisible(false);
				noMarginCheck.setVisible(false);
				break;
			case 7:
				// Places javaCompressCheck using formatCombo's x and noMarginCheck's y with small
				// offsets, while the no-margin box itself is hidden.
				javaCompressCheck.setLocation(formatCombo.getX() - 10, noMarginCheck.getY() - 5);
				noMarginCheck.setVisible(false);
				// The Excel options appear, and the advanced fields show only if optionsExpanded
				// is already true.
				setOptionsVisible(true);
				break;
			case 5:
				headerCheck.setVisible(true);
				headerCheck.setSelected(true);
				compressCheck.setVisible(true);
				break;

			case 8:
				bestEditingCheck.setLocation(4, 48);
				bestEditingCheck.setVisible(true);
				break;

			case 9:
				dtaCheck.setSelected(false);
				dtaCheck.setVisible(true);
				schemaField.setVisible(true);
				noButton.setVisible(true);
				noMarginCheck.setVisible(false);
				// XML shows the file name label together with the schema field and its browse
				// button.
				fileNameLabel.setVisible(true);
				break;
		}
	}

	/**
	 * Shows or hides the PDF encryption and signature controls together.
	 */
	private void setAuthFieldsVisible(boolean show) {
		encryptCheck.setVisible(show);
		encryptSettingButton.setVisible(show);
		digitalSignSettingButton.setVisible(show);
		digitalSignCheck.setVisible(show);
	}

	/**
	 * Shows or hides the Excel format label, version and layout controls and the advanced button.
	 * The advanced fields need both show and optionsExpanded.
	 */
	private void setOptionsVisible(boolean show) {
		formatLabel.setVisible(show);
		excelVersionLabel.setVisible(show);
		excelVersionCombo.setVisible(show);
		normalRadio.setVisible(show);
		dataFormatRadio.setVisible(show);
		newLayoutRadio.setVisible(show);
		advanceButton.setVisible(show);
		setAdvancedVisible(show && optionsExpanded);
	}

	/**
	 * The fields follow the argument, while the button's text and icon follow optionsExpanded. The
	 * toggle passes optionsExpanded itself, so the two agree then.
	 */
	private void setAdvancedVisible(boolean advancedOptionsVisible) {
		printPageHeaderLabel.setVisible(advancedOptionsVisible);
		printPageFooterLabel.setVisible(advancedOptionsVisible);
		printPageHeaderField.setVisible(advancedOptionsVisible);
		printPageFooterField.setVisible(advancedOptionsVisible);
		wordWrapLabel.setVisible(advancedOptionsVisible);
		wordWrapCombo.setVisible(advancedOptionsVisible);
		printGridlinesCheck.setVisible(advancedOptionsVisible);
		shapesCheck.setVisible(advancedOptionsVisible);

		if (optionsExpanded) {
			advanceButton.setText(LESS_OPTIONS);
			advanceButton.setIcon(lessIcon);
		}
		else {
			advanceButton.setText(MORE_OPTIONS);
			advanceButton.setIcon(moreIcon);
		}
	}

	/**
	 * Returns true when the input must be rejected, after showing a warning. That happens when all
	 * three recipient fields are empty, or when any non-empty recipient or sender field has no
	 * '@'. Fields are checked in the order to, cc, bcc, sender, and the first failure stops the
	 * check; false means the addresses passed.
	 */
	private boolean validateAddresses(String to, String cc, String bcc, String machine) {
		String isValidAddress;
		// Only one of to, cc and bcc needs text; an empty sender field is not checked.
		if ((to == null || to.equals("")) && (cc == null || cc.equals("")) && (bcc == null || bcc.equals(""))) {
			ShowMessageDialog.showMessageDialog(mailDialog, JResource.getMessage("MAIL_0") + ", " + JResource.getMessage("MAIL_1"), JDesgResource.getMessage("WARNING"),
					JOptionPane.WARNING_MESSAGE);
			return true;
		}
		if (to.length() >= 1) {
			isValidAddress = to;
			// emailAddError returns true for a rejected address, so isValid here holds the error
			// result.
			boolean isValid = emailAddError(isValidAddress);
			if (isValid) {
				ShowMessageDialog.showMessageDialog(mailDialog, JDesgResource.getMessage("NOT_THAT_MAIL_ADDRESS"), JDesgResource.getMessage("WARNING"),
						JOptionPane.WARNING_MESSAGE);
				return true;
			}
		}
		if (cc.length() >= 1) {
			isValidAddress = cc;
			boolean isValid = emailAddError(isValidAddress);
			if (isValid) {
				ShowMessageDialog.showMessageDialog(mailDialog, JDesgResource.getMessage("NOT_THAT_MAIL_ADDRESS"), JDesgResource.getMessage("WARNING"),
						JOptionPane.WARNING_MESSAGE);
				return true;
			}
		}
		if (bcc.length() >= 1) {
			isValidAddress = bcc;
			boolean isValid = emailAddError(isValidAddress);
			if (isValid) {
				ShowMessageDialog.showMessageDialog(mailDialog, JDesgResource.getMessage("NOT_THAT_MAIL_ADDRESS"), JDesgResource.getMessage("WARNING"),
						JOptionPane.WARNING_MESSAGE);
				return true;
			}
		}
		if (machine.length() >= 1) {
			isValidAddress = machine;
			boolean isValid = emailAddError(isValidAddress);
			if (isValid) {
				ShowMessageDialog.showMessageDialog(mailDialog, JDesgResource.getMessage("NOT_THAT_MAIL_ADDRESS"), JDesgResource.getMessage("WARNING"),
						JOptionPane.WARNING_MESSAGE);
				return true;
			}
		}
		return false;
	}

	public boolean emailAddError(String address) {
        int count = 0;
        int index = 0;
        while (index < address.length()) {
            if (address.charAt(index)==' '){
                count ++;
                index ++;
            }
            else {
                break;
            }
        }
        while (index < address.length()) {
            if (address.charAt(index) == '@') {
                break;
            }
            else {
                count ++;
                index ++;
            }
        }
        if (count <= address.length() && index >= address.length())
            return true;
        else
            return false;
    }

	/**
	 * Shows the signature dialog, which is created on first use, reused afterwards and seeded with
	 * the current securityInfo. On OK, securityInfo is replaced by the dialog's result and true is
	 * returned; otherwise false is returned and securityInfo is not reassigned.
	 */
	private boolean showDigitalSignDialog() {
		if (digitalSignDialog == null)
			digitalSignDialog = new PDFDigitalSignDialog(mailDialog, securityInfo);
		else
			digitalSignDialog.setSecurityInfo(securityInfo);

		digitalSignDialog.showDialog();
		if (digitalSignDialog.isOK()) {
			securityInfo = digitalSignDialog.getSecurityInfo();
			return true;
		}
		else
			return false;
	}

	/**
	 * Same pattern for the encryption dialog, which shares the one securityInfo object with the
	 * signature dialog.
	 */
	private boolean showEncryptDialog() {
		if (encryptDialog == null)
			encryptDialog = new PDFEncryptDialog(mailDialog, securityInfo);
		else
			encryptDialog.setSecurityInfo(securityInfo);

		encryptDialog.showDialog();
		if (encryptDialog.isOK()) {
			securityInfo = encryptDialog.getSecurityInfo();
			return true;
		}
		else
			return false;
	}

	/**
	 * Routes button and format combo actions by comparing the event source.
	 */
	public void actionPerformed(ActionEvent actionevent) {
		if (actionevent.getSource() == okButton) {
			sendMail();
		}
		else if (actionevent.getSource() == cancelButton) {
			mailDialog.dispose();
		}
		else if (actionevent.getSource() == noButton) {
			browseSchemaFile();
		}
		else if (actionevent.getSource() == digitalSignSettingButton) {
			showDigitalSignDialog();
		}
		else if (actionevent.getSource() == encryptSettingButton) {
			showEncryptDialog();
		}
		else if (actionevent.getSource() == advanceButton) {
			// Flips the advanced state and shows or hides the fields to match.
			optionsExpanded = !optionsExpanded;
			setAdvancedVisible(optionsExpanded);
		}
		else if (actionevent.getSource() == formatCombo) {
			// The reset must come before the format layout. formatIndex is updated too, so
			// validateInput and sendMail use the new format.
			resetLayout();
			layoutForFormat(mailconfig.getTrueFormat(formatCombo.getSelectedIndex()));
			formatIndex = mailconfig.getTrueFormat(formatCombo.getSelectedIndex());
		}
	}

	/**
	 * Dispatches item events by source. Swing sends an item event for both selection and
	 * deselection, and most branches here do not check which, so their work runs in both cases.
	 */
	public void itemStateChanged(ItemEvent evt) {
		Object source = evt.getSource();

		if (source.equals(encryptCheck)) {
			// Ticking the box with no encryption set up opens the dialog and then sets the box to
			// whether encryption now exists, so cancelling unticks it. That setSelected call can
			// fire this handler again, but the test then fails. If encryption is already set up,
			// ticking does not open the dialog.
			if (!securityInfo.hasEncryption() && encryptCheck.isSelected()) {
				showEncryptDialog();
				encryptCheck.setSelected(securityInfo.hasEncryption());
			}
		}
		else if (source.equals(digitalSignCheck)) {
			if (!securityInfo.hasSignature() && digitalSignCheck.isSelected()) {
				showDigitalSignDialog();
				digitalSignCheck.setSelected(securityInfo.hasSignature());
			}
		}
		else if (source.equals(stimulatedRadio)) {
			// Both radio branches set the flag to whether the event came from stimulatedRadio,
			// whether that event selects or deselects. An event from stimulatedRadio gives true,
			// one from standardRadio gives false, and the final value follows whichever event
			// arrives last.
			filePathSelected = (evt.getSource() == stimulatedRadio);
		}
		else if (source.equals(standardRadio)) {
			filePathSelected = (evt.getSource() == stimulatedRadio);
		}
		else if (source.equals(imageCheck)) {
			imageChecked = imageCheck.isSelected();
			// The ratio is read from the percent field here, but getRelativeRatio recomputes it
			// from the slider when the PDF parameter is built.
			imageCompressRatio = imageChecked ? Integer.parseInt(percentField.getText()) : -1;

			percentField.setEnabled(imageCheck.isSelected());
			fnumLabel.setEnabled(imageCheck.isSelected());
			testSlider.setEnabled(imageCheck.isSelected());
		}
		else if (source.equals(wordWrapCombo)) {
		}
		else if (source.equals(dataFormatRadio)) {
			// The data format layout disables the page header, footer, gridline and shapes
			// controls.
			printPageHeaderField.setEnabled(false);
			printPageFooterField.setEnabled(false);
			printPageHeaderLabel.setEnabled(false);
			printPageFooterLabel.setEnabled(false);
			printGridlinesCheck.setEnabled(false);
			shapesCheck.setEnabled(false);
		}
		else if (source.equals(newLayoutRadio)) {
			// Normal and new layout both show the button again and re-enable what the data format
			// radio disabled. The null checks matter during initComponents, where selecting
			// newLayoutRadio fires this handler before advanceButton and the print fields are
			// looked up.
			if (advanceButton != null) {
				advanceButton.setVisible(true);
			}
			if (printPageHeaderField != null) {
				printPageHeaderField.setEnabled(true);
			}
			if (printPageFooterField != null) {
				printPageFooterField.setEnabled(true);
			}
			if (printPageHeaderLabel != null) {
				printPageHeaderLabel.setEnabled(true);
			}
			if (printPageFooterLabel != null) {
				printPageFooterLabel.setEnabled(true);
			}
			if (printGridlinesCheck != null) {
				printGridlinesCheck.setEnabled(true);
			}
			if (shapesCheck != null) {
				shapesCheck.setEnabled(true);
			}
		}
		else if (source.equals(normalRadio)) {
			if (advanceButton != null) {
				advanceButton.setVisible(true);
			}
			if (printPageHeaderField != null) {
				printPageHeaderField.setEnabled(true);
			}
			if (printPageFooterField != null) {
				printPageFooterField.setEnabled(true);
			}
			if (printPageHeaderLabel != null) {
				printPageHeaderLabel.setEnabled(true);
			}
			if (printPageFooterLabel != null) {
				printPageFooterLabel.setEnabled(true);
			}
			if (printGridlinesCheck != null) {
				printGridlinesCheck.setEnabled(true);
			}
			if (shapesCheck != null) {
				shapesCheck.setEnabled(true);
			}
		}
		else if (source.equals(standardDataFormatCheck)) {
			// The delimiter controls follow the checkbox, the delimiter field is locked and the
			// combo goes back to index 0. The density fields are cleared, and locked while
			// standard data format is on, so validateInput then reads -1 for both.
			formatsLabel.setVisible(standardDataFormatCheck.isSelected());
			excelFormatCombo.setVisible(standardDataFormatCheck.isSelected());
			delimiterLabel.setVisible(standardDataFormatCheck.isSelected());
			fieldDelimiterField.setVisible(standardDataFormatCheck.isSelected());
			fieldDelimiterField.setEditable(false);
			quotationMarksCheck.setVisible(standardDataFormatCheck.isSelected());
			excelFormatCombo.setSelectedIndex(0);
			vField.setEditable(!standardDataFormatCheck.isSelected());
			vField.setText("");
			hField.setEditable(!standardDataFormatCheck.isSelected());
			hField.setText("");
		}
		else if (source.equals(excelFormatCombo)) {
			int selectedIndex = excelFormatCombo.getSelectedIndex();
			// Index 2 is the custom delimiter. ',' is the default and is written into the field
			// only if the field is empty; the field is then unlocked with its text selected for
			// typing.
			if (selectedIndex == 2) {
				delimiterChar = ',';
				if (fieldDelimiterField.getText() == null || fieldDelimiterField.getText().length() == 0)
					fieldDelimiterField.setText(String.valueOf(delimiterChar));
				fieldDelimiterField.setEnabled(true);
				fieldDelimiterField.setEditable(true);
				fieldDelimiterField.selectAll();
			}
			else {
				// Index 0 gives ',' and index 1 a tab. The field is emptied and locked, so
				// getDelimiter returns this value.
				delimiterChar = (selectedIndex == 0) ? ',' : '\t';
				fieldDelimiterField.setText("");
				fieldDelimiterField.setEnabled(false);
				fieldDelimiterField.setEditable(false);
			}
		}
		else if (source.equals(scopeAttributeCheck)) {
			// Turning on Section 508 output selects relative font size and the HTML data table and
			// locks those controls. Turning it off selects absolute size, unticks the data table
			// and leaves those controls editable.
			absoluteRadio.setSelected(!scopeAttributeCheck.isSelected());
			absoluteRadio.setEnabled(!scopeAttributeCheck.isSelected());
			relativeRadio.setSelected(scopeAttributeCheck.isSelected());
			relativeRadio.setEnabled(!scopeAttributeCheck.isSelected());
			htmlDataTableCheck.setSelected(scopeAttributeCheck.isSelected());
			htmlDataTableCheck.setEnabled(!scopeAttributeCheck.isSelected());
		}
		else if (source.equals(excelVersionCombo)) {
			// Index 0 is .xls and index 1 is .xlsx, in the order the items were added. The data
			// format radio is shown only for .xls; if it was selected when switching to .xlsx, new
			// layout is selected instead.
			if (excelVersionCombo.getSelectedIndex() == 0) {
				// Set export type to Excel xls.
				excelParam.setFileFormat(0);
				dataFormatRadio.setVisible(true);
			} else {
				// Set export type to Excel xlsx.
				excelParam.setFileFormat(1);
				dataFormatRadio.setVisible(false);
				if (dataFormatRadio.isSelected()){
					newLayoutRadio.setSelected(true);
				}
			}
		}
	}

	/**
	 * Keeps the percent field in step with the slider.
	 */
	public void stateChanged(ChangeEvent e) {
		if (e.getSource().equals(testSlider)) {
			percentField.setText(Integer.toString(testSlider.getValue()));
		}
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Copies the typed percent into the slider. Empty text counts as 0 and values above 100 are
	 * capped, so "150" sets both the slider and the field to 100. Text that does not parse is
	 * logged and leaves the slider unchanged.
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getSource().equals(percentField)) {
			int emp = 20;
			try {
				emp = Integer.parseInt(percentField.getText().trim().equals("") ? "0" : percentField.getText().trim());
				if (emp > 100)
					emp = 100;
				testSlider.setValue(emp);
				percentField.setText(String.valueOf(emp));
			}
			catch (Exception ex) {
				if (JWLog.isError(2)) {
					JWLog.error(2, ex);
				}
			}
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Maps combo index 0, 1 or 2 to the same mode number; no selection (-1) gives 0.
	 */
	private int getWordWrapMode() {
		int wordWrapMode = 0;
		switch (wordWrapCombo.getSelectedIndex()) {
			case 0:
				wordWrapMode = 0;
				break;
			case 1:
				wordWrapMode = 1;
				break;
			case 2:
				wordWrapMode = 2;
				break;
		}

		return wordWrapMode;
	}

	/**
	 * Returns the slider value when image compression is ticked, else -1, and stores the result in
	 * imageCompressRatio.
	 */
	private int getRelativeRatio() {
		if (imageCheck.isSelected()) {
			imageCompressRatio = testSlider.getValue();
		}
		else {
			imageCompressRatio = -1;
		}
		return imageCompressRatio;
	}

	private HtmlParameter getHtmlParameter() {
		return htmlParam;
	}

	private TextParameter getTextParameter() {
		return textParam;
	}

	private PDFParameter getPdfParameter() {
		return pdfParam;
	}

	private PSParameter getPsParameter() {
		return psParam;
	}

	private ExcelParameter getExcelParameter() {
		return excelParam;
	}

	private RtfParameter getRtfParameter() {
		return rtfParam;
	}

	private XmlParameter getXmlParameter() {
		return xmlParam;
	}

	/**
	 * Assigned in initComponents before resetLayout and layoutForFormat use them.
	 */
	private JLabel excelVersionLabel;
	private JComboBox excelVersionCombo;
}
