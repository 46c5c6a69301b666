/*
 * Collects the options for exporting the running report to a plain or delimited text file, then
 * runs the export. The constructor builds the controls from named elements, wires the listeners
 * and shows the dialog. itemStateChanged keeps the delimited-format controls and the page-size
 * controls apart, and chooseFile fills the path field from a save dialog. On OK, onOk copies the
 * control states into fields, and exportFile fixes the file extension, fills the shared
 * TextParameter, asks before overwriting and hands the report to JRExportToTools. Most getters
 * return what the last OK press captured, so they mean nothing before onOk has run.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.options.ExportManager;
import com.mirevo.designer.options.IExportFormatConstants;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jet.JResource;
import jet.bean.TextParameter;

/**
 * This Class designer a dialog to set the options of exporting the report to
 * text.
 */

public class ExportToTextDialog extends CommonContainer implements ActionListener, ItemListener {
    private JDialog dialog = null;

    private JPanel panel1 = null;

    private JPanel panel2 = null;

    private JLabel horizontalLabel = null;

    private JLabel verticalLabel = null;

    private String outputPath;

    /**
     * udWidth and udHeight hold the user-defined page size from the last OK press and become -1
     * when their field is not an integer; resolution is reset to -1 on every OK press.
     */
    private int udWidth, udHeight, resolution;

    private JLabel formatLabel = null;

    private JLabel delimiterLabel = null;

    private CustomFileChooser fileChooser;

    JTextField exportFileField = null;

    JTextField delimiterField = null;

    JTextField horizontalField = null;

    JTextField verticalField = null;

    JCheckBox standardDataFormatCheckBox = null;

    JCheckBox quoteMarkCheckBox = null;

    JCheckBox repeatColCheckBox = null;

    JCheckBox userDefineCheckBox = null;

    JCheckBox compressCheckBox = null;

    JRadioButton windowsConventionRadio = null;

    JRadioButton unixConventionRadio = null;

    JComboBox formatComboBox = null;

    JCheckBox headerFooterCheckBox = null;

    JButton okButton = null;

    JButton cancelButton = null;

    JButton browseButton = null;

    // for delimiter
    char delimiterChar = ',';

    /**
     * Snapshot of the checkbox states taken in onOk; normalText is the inverse of the standard
     * data format checkbox.
     */
    boolean normalText, repeat, userDefine, compress, quoteMark, hasHeadFoot;

    /**
     * One instance is reused across exports and filled in exportFile; its delimiter is written
     * only when getDelimiter reports that a delimiter was set.
     */
    TextParameter textParameter = new TextParameter();

    private RunReportControl reportControl;

    /**
     * Null when the two-argument constructor is used; null also makes exportFile skip the status
     * updates and the stopEngine call.
     */
    private MainStatusBarListener statusBarListener = null;

    /**
     * initDialog must run first because it wires the controls that showDialog displays; the dialog
     * field is read from simpleContainer before showing, so listeners that use it as a parent
     * window find it set.
     */
    public ExportToTextDialog(Container owner, RunReportControl reportControl, MainStatusBarListener statusBarListener) {
        super(owner);
        this.reportControl = reportControl;
        this.statusBarListener = statusBarListener;
        initDialog();
        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    public ExportToTextDialog(Container owner, RunReportControl reportControl) {
        this(owner, reportControl, null);
    }

    /**
     * Init the Dialog components.
     */
    private void initDialog() {
        // Controls are looked up by element name, and names inside a panel carry its prefix such
        // as "Panel1.".
        panel1 = (JPanel) simpleContainer.getElement("Panel1");
        panel1.setBorder(new TitledBorder(""));

        panel2 = (JPanel) simpleContainer.getElement("Panel2");
        panel2.setBorder(new TitledBorder(""));

        // The default output is the directory of the current catalog file plus the export name
        // with ".txt", for example a catalog in /rpt with export name sales gives /rpt/sales.txt.
        final String PATH = DataInfo.getCurCatFile().getParent();

        String exportName = ExportNameTools.getExportNameNoWithExt();
        exportFileField = (JTextField) simpleContainer.getElement("exportFileField");
        exportFileField.setText(PATH + File.separator + exportName + ".txt");
        exportFileField.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            // OK stays enabled only while the path field holds text; this listener reacts to
            // typing, not to text set by chooseFile.
            public void keyReleased(KeyEvent e) {
                okButton.setEnabled(exportFileField.getText().length() != 0);
            }
        });
        // The delimiter field starts inert; only the custom entry of the format combo box makes it
        // editable.
        delimiterField = (JTextField) simpleContainer.getElement("Panel1.delimiterField");
        delimiterField.setEnabled(false);
        delimiterField.setEditable(false);
        horizontalField = (JTextField) simpleContainer.getElement("Panel2.horizontalField");
        verticalField = (JTextField) simpleContainer.getElement("Panel2.verticalField");

        standardDataFormatCheckBox = (JCheckBox) simpleContainer.getElement("Panel1.standardDataFormatCkBox");
        standardDataFormatCheckBox.addItemListener(this);

        quoteMarkCheckBox = (JCheckBox) simpleContainer.getElement("Panel1.quoteMarkCkBox");
        // Quote marks start selected but locked until the standard data format checkbox is
        // checked.
        quoteMarkCheckBox.setSelected(true);
        quoteMarkCheckBox.setEnabled(false);

        repeatColCheckBox = (JCheckBox) simpleContainer.getElement("Panel1.repeatColCkBox");
        userDefineCheckBox = (JCheckBox) simpleContainer.getElement("Panel2.userDefineCkBox");
        userDefineCheckBox.addItemListener(this);
        compressCheckBox = (JCheckBox) simpleContainer.getElement("compressCkBox");

        formatComboBox = (JComboBox) simpleContainer.getElement("Panel1.formatCbBox");
        formatComboBox.setEnabled(false);
        // Item order matters: itemStateChanged maps index 0 to comma, 1 to tab and 2 to a custom
        // delimiter. The listener is attached after the items are added, so filling the box does
        // not run the handler.
        formatComboBox.addItem(JDesgResource.getDlgText("ExportToTextDlg", "CSVDelim"));
        formatComboBox.addItem(JDesgResource.getDlgText("ExportToTextDlg", "TabDelim"));
        formatComboBox.addItem(JDesgResource.getDlgText("ExportToTextDlg", "CustomDelim"));
        formatComboBox.addItemListener(this);

        formatLabel = (JLabel) simpleContainer.getElement("Panel1.formatLabel");
        // Labels start in step with their checkboxes, so they are disabled when both boxes start
        // unchecked.
        formatLabel.setEnabled(standardDataFormatCheckBox.isSelected());
        delimiterLabel = (JLabel) simpleContainer.getElement("Panel1.delimiterLabel");
        delimiterLabel.setEnabled(standardDataFormatCheckBox.isSelected());
        horizontalLabel = (JLabel) simpleContainer.getElement("Panel2.horizontalLabel");
        horizontalLabel.setEnabled(userDefineCheckBox.isSelected());
        verticalLabel = (JLabel) simpleContainer.getElement("Panel2.verticalLabel");
        verticalLabel.setEnabled(userDefineCheckBox.isSelected());

        unixConventionRadio = (JRadioButton) simpleContainer.getElement("inUnixConvention");
        windowsConventionRadio = (JRadioButton) simpleContainer.getElement("inWindowsConvention");
        // The group makes the two line-ending radios exclusive; Windows is the default and ends up
        // in setForWinExport.
        ButtonGroup bg = new ButtonGroup();
        bg.add(windowsConventionRadio);
        bg.add(unixConventionRadio);
        windowsConventionRadio.setSelected(true);

        headerFooterCheckBox = (JCheckBox) simpleContainer.getElement("headerFooterCkBox");
        headerFooterCheckBox.setEnabled(true);
        headerFooterCheckBox.setSelected(true);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.setEnabled(true);
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.setEnabled(true);
        cancelButton.addActionListener(this);

        browseButton = (JButton) simpleContainer.getElement("browseBtn");
        browseButton.setEnabled(true);
        browseButton.addActionListener(this);

    }

    /**
     * Override method of ActionListener.
     * 
     * @param e
     *            ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Dispatches by source; Cancel disposes the dialog without capturing any options, so the
        // fields keep their defaults.
        Object source = e.getSource();
        if (source == okButton) {
            onOk();
        } else if (source == cancelButton) {
            dialog.dispose();
        }
        // File dlg.
        else if (source == browseButton) {
            chooseFile();
        }
    }

    /**
     * File dlg.
     */
    private void chooseFile() {
        // The current field text seeds the save dialog: "/rpt/sales.txt" gives the name "sales"
        // (cut at the last ".txt") and its directory from FilePathManager.
        String ext = ".txt";
        String fileFilter = ".txt";

        // Get current file info.
        String name = "";
        String path = "";
        try {
            File f = new File(exportFileField.getText());
            name = f.getName();
            if (name.lastIndexOf(ext) != -1) {
                name = name.substring(0, name.lastIndexOf(ext));
            }
            path = FilePathManager.getFilePath(f);
        } catch (Exception e) {
            // Cannot parse current file.
            // Let it be empty.
            name = "";
            path = "";
        }
        // Show file dialog.
        if (fileChooser == null) {
            fileChooser = new CustomFileChooser();
        }
        // The mnemonic is the first character of the MNC_SAVE message.
        fileChooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("EXPORT_TO_TEXT"), JDesgResource.getMessage(
                "MNC_SAVE").charAt(0), CustomFileChooser.SAVE_DIALOG, new File(name), fileFilter,
                JDesgResource.getMessage("FILE_OPENATION_TXT"), new File(path), false);

        // The field changes only when the chooser reports both a non-empty directory and a
        // non-empty file name.
        if ((fileChooser.getPathName() != null) && (fileChooser.getPathName().length() > 0)
                && (fileChooser.getFileName() != null) && (fileChooser.getFileName().length() > 0)) {

            String tmp = fileChooser.getFileName();
            String pathName = fileChooser.getPathName();

            tmp = tmp.substring(0, tmp.length());
            // Cuts the name at its first ".txt", so "a.txt.bak" becomes "a"; the text below then
            // adds ".txt" back.
            int dotIndex = tmp.indexOf(".txt");
            if (dotIndex >= 0) {
                tmp = tmp.substring(0, dotIndex);
            }

            // Get file name.
            if (fileChooser.isOk()) {
                if (tmp.indexOf(".txt") == -1) {
                    // The directory and name are concatenated with no separator inserted between
                    // them.
                    exportFileField.setText(pathName + tmp + ".txt");
                } else {
                    exportFileField.setText(pathName + tmp);
                }
            } else {
                if (fileChooser.isOk()) {
                    exportFileField.setText(pathName + tmp);
                }
            }
            okButton.setEnabled(null != exportFileField.getText());
        }
    }

    /**
     * Get Options when the OK Button is pressed.
     */
    private void onOk() {
        // Every option is read again on each press, so a second OK after a declined overwrite uses
        // the current control states.
        normalText = !standardDataFormatCheckBox.isSelected();
        outputPath = exportFileField.getText().trim();
        repeat = repeatColCheckBox.isSelected();
        userDefine = userDefineCheckBox.isSelected();
        compress = compressCheckBox.isSelected();
        resolution = -1;
        quoteMark = quoteMarkCheckBox.isSelected();
        hasHeadFoot = headerFooterCheckBox.isSelected();
        // get values
        if (userDefine) {
            try {
                udWidth = Integer.parseInt(horizontalField.getText());
            } catch (NumberFormatException e) {
                horizontalField.setText("");
                udWidth = -1;
            }
            try {
                udHeight = Integer.parseInt(verticalField.getText());
            } catch (NumberFormatException e) {
                verticalField.setText("");
                udHeight = -1;
            }
        }
        // A false result (overwrite declined) keeps the dialog open so another path can be chosen;
        // errors return true and close it.
        if (exportFile()) {
            dialog.dispose();
        }
    }

    /**
     * Override method of ItemListener.
     * 
     * @param e
     *            ItemEvent
     */
    public void itemStateChanged(ItemEvent e) {
        Object obj = e.getSource();
        // Checking standard format enables the format controls, resets to CSV and comma, and
        // disables and clears the page-size fields. setSelectedIndex(0) may fire the combo handler
        // too, which sets the same comma.
        if (obj == standardDataFormatCheckBox) {
            if (standardDataFormatCheckBox.isSelected()) {
                formatComboBox.setEnabled(true);
                formatLabel.setEnabled(true);
                delimiterLabel.setEnabled(true);
                formatComboBox.setSelectedIndex(0);
                delimiterChar = ',';
                repeatColCheckBox.setEnabled(true);
                quoteMarkCheckBox.setEnabled(true);
                userDefineCheckBox.setEnabled(false);
                setUserDefineEnabled(false);
            } else {
                // Unchecking clears the delimiter text and restores the page-size fields according
                // to the user-define box, which may still be selected from before.
                formatComboBox.setEnabled(false);
                formatLabel.setEnabled(false);
                delimiterLabel.setEnabled(false);
                delimiterField.setEnabled(false);
                delimiterField.setEditable(false);
                delimiterField.setText("");
                repeatColCheckBox.setEnabled(false);
                quoteMarkCheckBox.setEnabled(false);
                userDefineCheckBox.setEnabled(true);
                setUserDefineEnabled(userDefineCheckBox.isSelected());
            }
        } else if (obj == formatComboBox) {
            // The handler reads the current index, so it gives the same result whether the event
            // reports a deselection or a selection.
            int selected = formatComboBox.getSelectedIndex();
            // For the custom entry, comma stays the fallback until text is typed; getDelimiter
            // reads the field text at export time.
            if (selected == 2) {
                delimiterChar = ',';
                delimiterField.setEnabled(true);
                delimiterField.setEditable(true);
                delimiterField.selectAll();
            } else {
                delimiterChar = selected == 0 ? ',' : '\t';
                delimiterField.setText("");
                delimiterField.setEnabled(false);
                delimiterField.setEditable(false);
            }
        } else if (obj == userDefineCheckBox) {
            setUserDefineEnabled(userDefineCheckBox.isSelected());
        }
    }

    // enable/disable the user defined size fields.
    void setUserDefineEnabled(boolean enabled) {
        if (enabled) {
            horizontalLabel.setEnabled(true);
            verticalLabel.setEnabled(true);
            horizontalField.setEnabled(true);
            horizontalField.setEditable(true);
            verticalField.setEditable(true);
            verticalField.setEnabled(true);
        } else {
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
     * Retrieves the specified file name.
     * 
     * @return the specified file name.
     */
    public String getFileName() {
        return outputPath;
    }

    /**
     * Get the user define width of one page.
     * 
     * @return the user define width.
     */
    public int getUdWidth() {
        return udWidth;
    }

    /**
     * Get the user define height of one page.
     * 
     * @return the user define height.
     */
    public int getUdHeight() {
        return udHeight;
    }

    /**
     * onOk sets this to -1 on every press, so after OK it is -1.
     */
    public int getResolution() {
        return resolution;
    }

    /**
     * Get normal text option.
     * 
     * @return if convert to normaltext file
     */
    public boolean toNormalText() {
        // True when the standard data format checkbox was unchecked at OK time.
        return normalText;
    }

    /**
     * Get user define state.
     * 
     * @return whether user define the page size.
     */
    public boolean isUserDefine() {
        return userDefine;
    }

    /**
     * Get repeat column option.
     * 
     * @return whether repeats row.
     */
    public boolean needRepeat() {
        return repeat;
    }

    /**
     * Get compress option.
     * 
     * @return whether be compressed.
     */
    public boolean isCompress() {
        return compress;
    }

    /**
     * Return whether use quotation marks for data of type CHAR.
     * 
     * @return use quotation marks for data of type CHAR.
     */
    public boolean isQuoteMark() {
        return quoteMark;
    }

    /**
     * Return whether print out header/footer for text file
     * 
     * @return print out header/footer for text file
     */
    public boolean hasHeadFoot() {
        return hasHeadFoot;
    }

    /**
     * Starts true and becomes false only when the custom delimiter field is enabled but empty;
     * other calls leave it unchanged.
     */
    private boolean delimiterSet = true;

    /**
     * Return the text delimiter.
     * 
     * @return delimiter
     */
    public char getDelimiter() {
        // Unlike the other getters, this reads the live field, which is enabled only for the
        // custom format. The first non-space character wins: "  ;" gives ';'. Text made only of
        // blanks falls back to its raw first character, so " " gives a space.
        if (delimiterField.isEnabled() && delimiterField.getText() != null
         && !delimiterField.getText().equals("")) {
            if (delimiterField.getText().trim() != null && delimiterField.getText().trim().length() > 0) {
                delimiterChar = delimiterField.getText().trim().charAt(0);
            } else {
                delimiterChar = delimiterField.getText().charAt(0);
            }
            delimiterSet = true;
        } else if (delimiterField.isEnabled() && delimiterField.getText() != null
                && delimiterField.getText().equals("")) {
            // An empty custom field yields a space and marks the delimiter as unset, so exportFile
            // does not pass it on.
            delimiterChar = ' ';
            delimiterSet = false;
        }
        // When the field is disabled, this returns the comma or tab chosen by the combo handler.
        return delimiterChar;
    }

    /**
     * Export to text.
     * 
     * @return false if the user declined to overwrite an existing file,
     *         otherwise true.
     */
    public boolean exportFile() {
        // An empty path returns true, so onOk closes the dialog without exporting.
        if ((outputPath == null) || (outputPath.length() <= 0)) {
            return true;
        }
        // Export to TEXT.
        try {
            String strPostFix = "";
            // Takes the last four characters only for paths longer than four; "report.CSV" gives
            // ".CSV", which matches after lowercasing.
            if (outputPath.length() > 4) {
                strPostFix = outputPath.substring(outputPath.length() - 4);
            }

            // Delimited output accepts .txt or .csv and otherwise appends .csv ("out" gives
            // "out.csv", "out.dat" gives "out.dat.csv"). Plain output accepts only .txt, so
            // "out.csv" becomes "out.csv.txt".
            if (standardDataFormatCheckBox.isSelected()) {
                if (!((outputPath.length() > 4) && (strPostFix.toLowerCase().equals(".txt") || strPostFix
                        .toLowerCase().equals(".csv")))) {
                    outputPath += ".csv";
                }
            } else {
                if (!((outputPath.length() > 4) && (strPostFix.toLowerCase().equals(".txt")))) {
                    outputPath += ".txt";
                }
            }

            File fileTemp = new File(outputPath);
            // Relative paths resolve against the working directory; an IOException here lands in
            // the catch below.
            outputPath = fileTemp.getCanonicalPath();

            textParameter.setCompress(compress);

            // Must be called before the delimiterSet check because it updates that flag.
            char delimiter = getDelimiter();

            if (delimiterSet) {
                textParameter.setDelimiter(delimiter);
            }

            textParameter.setForWinExport(windowsConventionRadio.isSelected());
            textParameter.setHasHeadFoot(hasHeadFoot);
            textParameter.setNormalTextFile(normalText);
            textParameter.setRepeat(repeat);
            textParameter.setResolution(resolution);
            textParameter.setUDCHHeight(udHeight);
            textParameter.setUDCHWidth(udWidth);
            textParameter.setUseQuoteMark(quoteMark);

            // File exists, confirm for overwriting it.
            if (fileTemp.exists()) {
                // Declining the overwrite prompt returns false before any export state changes.
                if (ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("FILE_OPERATION_6",
                        new Object[] { fileTemp.getAbsolutePath() }), JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    return false;
                }
            }

            // The export format type is set before the export runs. The status goes to
            // ExportToText while exporting and back to Blank afterwards.
            ExportManager.getInstance().setExportFormatType(IExportFormatConstants.TEXT, reportControl);
            if (statusBarListener != null) {
                statusBarListener.setStatus(MainStatusBarListener.ExportToText);
            }

            JRExportToTools.exportToText(dialog, reportControl, textParameter, outputPath);
            if (statusBarListener != null) {
                statusBarListener.setStatus(MainStatusBarListener.Blank);
            }
            // The engine is stopped only when a status listener was supplied.
            if (statusBarListener != null) {
                // make the engine stop
                reportControl.stopEngine();
            }
        } catch (Throwable e) {
            String excpMess = e.getMessage();
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, JDesgResource.getMessage("ERROR_MESSAGE") + "\n" + e.getMessage());
            }
            ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("RPT_EXPORTSDF", excpMess != null ? excpMess
                    : JResource.getMessage("RPT_EXPORTSDFUNKNOWN")), JDesgResource.getMessage("ERROR_MESSAGE"),
                    JOptionPane.ERROR_MESSAGE);
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        }
        return true;
    }

}
