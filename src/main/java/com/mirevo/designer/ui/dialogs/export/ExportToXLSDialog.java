/*
 * Collects Excel export options in a dialog, then writes the running report to an .xls or .xlsx
 * file through JRExportToTools. The constructor wires the components and shows the dialog. From
 * then on, itemStateChanged keeps the option controls and excelParameter in step with the user's
 * choices, and actionPerformed handles browse, the More/Less Options toggle, cancel and OK. On OK
 * the directory and base name are read from the text fields, and exportFile fills excelParameter,
 * picks the extension from the version combo, asks before overwriting and runs the export. Callers
 * then read the outcome through getRetCode, getPath and getFileName.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRExportToTools;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jet.bean.ExcelParameter;

/**
 * Listens to its own buttons and option controls; the item listener covers the two combo boxes and
 * the three grouped radio buttons.
 */
public class ExportToXLSDialog extends CommonContainer implements ActionListener, ItemListener
{
    private JDialog dialog = null;

    private JTextField directoryField;
    private JTextField filenameField;
    private JButton browseButton;
    private JButton advanceButton;

    /**
     * The selected index is the word-wrap mode: 0 keeps the existing setting, and 1 and 2 are the
     * two modes whose labels come from the dialog resource texts.
     */
    private JComboBox fileTypeComboBox;//wwType
    /**
     * Index 0 is the .xls entry and index 1 the .xlsx entry, in the order initComponents adds
     * them; itemStateChanged and exportFile both rely on that order.
     */
    private JComboBox excelVersionComboBox;
    /**
     * Offered only for .xls; selecting it sets biff8 and disables the header, footer, shape and
     * gridline controls.
     */
    private JRadioButton dataFormatRadioButton;
    private JCheckBox hasShapeCheckBox;
    private JRadioButton newExcelLayoutRadioButton;
    private JRadioButton normalRadioButton;
    /**
     * Despite its name, its selection is passed to excelParameter as the print-gridlines flag.
     */
    private JCheckBox xlsxFilterNameCheckBox;
    private JLabel printPageHeaderLabel;
    private JLabel printPageFooterLabel;
    private JTextField printPageHeaderField;
    private JTextField printPageFooterField;

    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;

    /**
     * Shared across events: the version combo sets its file format when changed, and exportFile
     * sets every other option just before exporting.
     */
    ExcelParameter excelParameter = new ExcelParameter();
    /**
     * Mirrors the selection state of dataFormatRadioButton; it stays false until that radio has
     * been selected.
     */
    private boolean biff8 = false;

    private String directoryPath;
    /**
     * Holds the base name without extension until exportFile appends ".xls" or ".xlsx"; after an
     * export, getFileName therefore returns the name with its extension.
     */
    private String fileName;
    /**
     * 0 after OK, 2 after Cancel, and its default of 0 if neither button was pressed.
     */
    private int retCode;
    private int wordWrapType = 0; 	// no change word wrap type
    private int extIndex;

    private RunReportControl reportControl;
    private MainStatusBarListener statusBarListener = null;

    /**
     * True while the header, footer and shape controls are shown; toggleOptions flips it.
     */
    private boolean expanded = false;
    
    private static final String MORE_OPTIONS = "More Options";
	private static final String LESS_OPTIONS = "Less Options";
	
	private Icon moreIcon = JDesgResource.getIcon("more");
	private Icon lessIcon = JDesgResource.getIcon("less");
	
	private static String xlsxFilterName = "Excel Workbook (*.xlsx)";
	private static String xlsFilterName = "Excel 97-2003 Workbook (*.xls)";

    /**
     * Same as the three-argument form with no status bar listener, so no status is shown during
     * export.
     */
    public ExportToXLSDialog(Container container, RunReportControl control) {
        this(container, control, null);
    }

    public ExportToXLSDialog(Container container, RunReportControl reportControl, MainStatusBarListener statusBarListener) {
        super(container);

        this.reportControl = reportControl;
        this.statusBarListener = statusBarListener;

        initComponents();

        // The dialog is assigned only here, after initComponents, so toggleOptions and the OK and
        // Cancel handlers, which all use it, depend on this line having run.
        dialog = d.getDialog();
        d.showDialog();
    }

    private void initComponents() {
        directoryField = (JTextField) d.getElement("directoryField");
        // Defaults the export directory to the folder of the file returned by
        // DataInfo.getCurCatFile().
        directoryField.setText(FilePathManager.getFilePath(DataInfo.getCurCatFile()));

        filenameField = (JTextField) d.getElement("filenameField");
        
        // The listener is added after both items, so filling the combo does not run the version
        // branch of itemStateChanged.
        excelVersionComboBox = (JComboBox) d.getElement("excelVersionCkBox");
        excelVersionComboBox.addItem(xlsFilterName);
        excelVersionComboBox.addItem(xlsxFilterName);
        excelVersionComboBox.addItemListener(this);
        
        // The suggested name has no extension; exportFile adds one according to the version combo.
        fileName = ExportNameTools.getExportNameNoWithExt();
        filenameField.setText(fileName);

        browseButton = (JButton) d.getElement("browseBtn");
        browseButton.addActionListener(this);

        fileTypeComboBox = (JComboBox) d.getElement("fileCkBox");
        fileTypeComboBox.addItem(JDesgResource.getMessage("ALL_KEEP_EXISTING"));
        fileTypeComboBox.addItem(JDesgResource.getDlgText("ExportToXlsDlg", "wwmode1"));
        fileTypeComboBox.addItem(JDesgResource.getDlgText("ExportToXlsDlg", "wwmode2"));
        fileTypeComboBox.addItemListener(this);
        // wordWrapType already starts at 0, so index 0 matches it.
        fileTypeComboBox.setSelectedIndex(0);
        
        dataFormatRadioButton = (JRadioButton) d.getElement("dataFormatRadioButton");
        dataFormatRadioButton.addItemListener(this);

        hasShapeCheckBox = (JCheckBox) d.getElement("hasShapeCkBox");
        hasShapeCheckBox.setSelected(false);
        // Hidden until the options are expanded; toggleOptions shows it together with the header
        // and footer controls.
        hasShapeCheckBox.setVisible(false);

        advanceButton = (JButton) d.getElement("advanceBtn");
        advanceButton.addActionListener(this);
        // Places the text to the left of the icon that toggleOptions sets.
        advanceButton.setHorizontalTextPosition(SwingConstants.LEFT);

        newExcelLayoutRadioButton = (JRadioButton) d.getElement("newExcelLayoutCkBox");
        // New Excel layout is the default among the three grouped radio buttons.
        newExcelLayoutRadioButton.setSelected(true);
        newExcelLayoutRadioButton.addItemListener(this);

        normalRadioButton = (JRadioButton) d.getElement("normalCkBox");
        normalRadioButton.addItemListener(this);
        
        // The group keeps one layout radio selected at a time, which the enable and disable logic
        // in itemStateChanged relies on.
        ButtonGroup bGroup = new ButtonGroup();
        bGroup.add(dataFormatRadioButton);
        bGroup.add(newExcelLayoutRadioButton);
        bGroup.add(normalRadioButton);
        
        xlsxFilterNameCheckBox = (JCheckBox) d.getElement("printGrindlinesCkBox");

        printPageHeaderLabel = (JLabel) d.getElement("printPageHeaderLabel");
        printPageHeaderLabel.setVisible(false);

        printPageFooterLabel = (JLabel) d.getElement("printPageFooterLabel");
        printPageFooterLabel.setVisible(false);

        printPageHeaderField = (JTextField) d.getElement("printPageHeaderField");
        printPageHeaderField.setVisible(false);

        printPageFooterField = (JTextField) d.getElement("printPageFooterField");
        printPageFooterField.setVisible(false);

        okButton = (JButton) d.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) d.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        helpButton = (JButton) d.getElement("helpBtn");
    }

	/**
	 * Callers pass the current expanded value, so toggleOptions(false) expands and
	 * toggleOptions(true) collapses. From the collapsed start, one click shows the extra controls,
	 * grows the dialog by 120 pixels and moves the four buttons down by 120. A second click
	 * subtracts the same amounts and restores the original bounds.
	 */
	private void toggleOptions(boolean collapsed) {
		expanded = !collapsed;

		boolean visible = expanded;
		printPageHeaderLabel.setVisible(visible);
		printPageFooterLabel.setVisible(visible);
		printPageHeaderField.setVisible(visible);
		printPageFooterField.setVisible(visible);
		hasShapeCheckBox.setVisible(visible);

		// Height in pixels of the extra row; both directions must use the same value, or repeated
		// toggling would drift the dialog size and button positions.
		int panelMargin = 120;

		if (visible) {
			dialog.setBounds(dialog.getX(), dialog.getY(), dialog.getWidth(),
					dialog.getHeight() + panelMargin);

			advanceButton.setBounds(advanceButton.getX(),
					advanceButton.getY() + panelMargin,
					advanceButton.getWidth(), advanceButton.getHeight());
			okButton.setBounds(okButton.getX(),
					okButton.getY() + panelMargin, okButton.getWidth(),
					okButton.getHeight());
			cancelButton.setBounds(cancelButton.getX(),
					cancelButton.getY() + panelMargin, cancelButton.getWidth(),
					cancelButton.getHeight());
			helpButton.setBounds(helpButton.getX(),
					helpButton.getY() + panelMargin, helpButton.getWidth(),
					helpButton.getHeight());
		} else {
			dialog.setBounds(dialog.getX(), dialog.getY(), dialog.getWidth(),
					dialog.getHeight() - panelMargin);

			advanceButton.setBounds(advanceButton.getX(),
					advanceButton.getY() - panelMargin,
					advanceButton.getWidth(), advanceButton.getHeight());
			okButton.setBounds(okButton.getX(),
					okButton.getY() - panelMargin, okButton.getWidth(),
					okButton.getHeight());
			cancelButton.setBounds(cancelButton.getX(),
					cancelButton.getY() - panelMargin, cancelButton.getWidth(),
					cancelButton.getHeight());
			helpButton.setBounds(helpButton.getX(),
					helpButton.getY() - panelMargin, helpButton.getWidth(),
					helpButton.getHeight());
		}

		// Shows the label and icon for the next click, "Less Options" while expanded.
		if (expanded) {
			advanceButton.setText(LESS_OPTIONS);
			advanceButton.setIcon(lessIcon);
		} else {
			advanceButton.setText(MORE_OPTIONS);
			advanceButton.setIcon(moreIcon);
		}

		// Lays the dialog out again after the bounds and visibility changes.
		dialog.validate();
	}
    
    /**
     * Runs on both selection and deselection of each source, so each branch reads the current
     * component state rather than the event type.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        Object obj = e.getSource();

        if (obj.equals(dataFormatRadioButton)) {
            // When another radio is chosen, ButtonGroup first deselects this one, which runs this
            // branch, clears biff8 and disables the controls. It then selects the new radio, whose
            // branch below enables them again.
            biff8 = dataFormatRadioButton.isSelected();
            hasShapeCheckBox.setEnabled(false);
            printPageHeaderField.setEnabled(false);
            printPageFooterField.setEnabled(false);
            xlsxFilterNameCheckBox.setEnabled(false);
            printPageHeaderLabel.setEnabled(false);
            printPageFooterLabel.setEnabled(false);
        } else if (obj.equals(fileTypeComboBox)) {
            // Stored for isWordWrap; exportFile re-reads the index through resolveWordWrapType
            // anyway.
            wordWrapType = fileTypeComboBox.getSelectedIndex();
        } else if (obj.equals(newExcelLayoutRadioButton)) {
            advanceButton.setVisible(true);
            hasShapeCheckBox.setEnabled(true);
            printPageHeaderField.setEnabled(true);
            printPageFooterField.setEnabled(true);
            xlsxFilterNameCheckBox.setEnabled(true);
            printPageHeaderLabel.setEnabled(true);
            printPageFooterLabel.setEnabled(true);
        } else if (obj.equals(normalRadioButton)) {
            advanceButton.setVisible(true);
            hasShapeCheckBox.setEnabled(true);
            printPageHeaderField.setEnabled(true);
            printPageFooterField.setEnabled(true);
            xlsxFilterNameCheckBox.setEnabled(true);
            printPageHeaderLabel.setEnabled(true);
            printPageFooterLabel.setEnabled(true);
        } else if (obj.equals(excelVersionComboBox)) {
        	// Index 0 is .xls: file format 0, and the data-format radio is offered.
        	if(excelVersionComboBox.getSelectedIndex() == 0) {
        		excelParameter.setFileFormat(0);
            	dataFormatRadioButton.setVisible(true);
        	} else {
        		excelParameter.setFileFormat(1);
            	dataFormatRadioButton.setVisible(false);
            	
            	// .xlsx has no data-format option, so a selected data-format radio is replaced by
            	// the new layout radio. The switch clears biff8 through the data-format branch and
            	// re-enables the controls through the new layout branch.
            	if(dataFormatRadioButton.isSelected()) {
                    newExcelLayoutRadioButton.setSelected(true);
            	}
        	}
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        if (obj == cancelButton) {
            // 2 marks Cancel for getRetCode; the dialog closes without exporting.
            retCode = 2; 	//CANCELLED
            dialog.dispose();
        } else if (obj == browseButton) {
            browseFile();
        } else if (obj == okButton) {
            directoryPath = directoryField.getText().trim();
            // Both values are re-read from the fields on every OK, so an extension appended by an
            // earlier attempt that stopped at the overwrite prompt is discarded.
            fileName = filenameField.getText().trim();

            // Set before validation, so the getRetCode check in exportFile passes.
            retCode = 0; 	//OK;

            // An empty directory keeps the dialog open after the message; an empty file name is
            // not checked here.
            if (directoryPath.equals("")) {
                ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("EXPORT_TO_PATH_NULL"), JDesgResource.getMessage("MESSAGE"), JOptionPane.DEFAULT_OPTION);
                return;
            }

            // The dialog stays open when the user declines to overwrite an existing file.
            if (exportFile()) {
            	dialog.dispose();
            }
        } else if (obj.equals(advanceButton)) {
        	// Passing the current state makes the button alternate between expanding and
        	// collapsing.
        	toggleOptions(expanded);
        }
    }

    /**
     * Returns false only when an existing file is not to be overwritten. It returns true after the
     * export, and also when retCode is not 0, in which case nothing is exported.
     */
    private boolean exportFile() {
        if (getRetCode() == 0) {
            excelParameter.setBiff8(isBiff8());
            // Both the numeric parameter and the share flag come from the shape checkbox: 1 and
            // true when checked, 0 and false otherwise.
            excelParameter.setParam(hasShapeCheckBox.isSelected() ? 1 : 0);
            excelParameter.setShareLable(hasShapeCheckBox.isSelected());
            excelParameter.setWordWrapType(resolveWordWrapType());
            excelParameter.setNewExcelLayout(newExcelLayoutRadioButton.isSelected());
            excelParameter.setPrintGridlinesAble(xlsxFilterNameCheckBox.isSelected());

            // The header and footer texts are passed even when their fields are hidden or
            // disabled.
            excelParameter.setPrintPageHeaderAndFooter(printPageHeaderField.getText(), printPageFooterField.getText());
            
            // Example: base name "report" with the .xlsx entry selected becomes "report.xlsx", and
            // the target path is the directory, File.separator, then "report.xlsx".
            if(excelVersionComboBox.getSelectedIndex() == 1) {
        		fileName = fileName + ".xlsx";
        	} else {
        		fileName = fileName + ".xls";
        	}

            File file = new File(getPath() + File.separator + getFileName());
            if (file.exists()) {
                if (ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("FILE_OPERATION_6",
                        new Object[]{file.getAbsolutePath()}), JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                	return false;
                }
            }
            
            // ExportToExcel is shown for the duration of the export and reset to Blank afterwards.
            // The listener is optional, so a null listener is allowed.
            if(statusBarListener != null) statusBarListener.setStatus(MainStatusBarListener.ExportToExcel);
            JRExportToTools.exportToXLS(dialog, reportControl, excelParameter, getPath() + File.separator + getFileName());
            if(statusBarListener != null) statusBarListener.setStatus(MainStatusBarListener.Blank);
            // Stops the report control's engine after the export call returns, whether or not a
            // status listener exists.
            reportControl.stopEngine();
        }
        
        return true;
    }

    /**
     * Maps combo index 0, 1 or 2 onto the same value. Any other index, such as -1 with nothing
     * selected, leaves the value last set by itemStateChanged.
     */
    private int resolveWordWrapType() {
        switch (fileTypeComboBox.getSelectedIndex()) {
            case 0:
                wordWrapType = 0;
                break;
            case 1:
                wordWrapType = 1;
                break;
            case 2:
                wordWrapType = 2;
                break;
        }

        return wordWrapType;
    }

    /**
     * Fills the directory and name fields from a save file chooser that starts from their current
     * values.
     */
    private void browseFile() {
        try {
            fileName = filenameField.getText();
            directoryPath = directoryField.getText();
        } catch (Exception ex) {
            // If reading the fields fails, a single space becomes the default file name, and the
            // directory is still read.
            fileName = " ";
            directoryPath = directoryField.getText();
        }

        CustomFileChooser chooser = new CustomFileChooser();
        // The chooser always starts with the .xls filter and extension, even when the .xlsx entry
        // is selected.
        chooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("FILE_TO_XLS"),
                JDesgResource.getMessage("MNC_SAVE").charAt(0),
                CustomFileChooser.SAVE_DIALOG, new File(fileName), ".xls", JDesgResource.getMessage("FILE_OPERATION_XLS"), new File(directoryPath), false);

        // On cancel, the values read from the fields above are written back unchanged.
        if (chooser.isOK) {
            directoryPath = chooser.getPathName();
            fileName = chooser.getFileName();
        }

        if (directoryPath != null && fileName != null) {
            // Cuts at the last ".xls": "report.xls" and "report.xlsx" both become "report",
            // because ".xls" is also the start of ".xlsx". exportFile adds the extension again.
            extIndex = fileName.lastIndexOf(".xls");
            if (extIndex != -1) {
                fileName = fileName.substring(0, extIndex);
            }

            directoryField.setText(directoryPath);
            filenameField.setText(fileName);
        } else {
            // If the chooser gave no path or name, both fields are cleared.
            directoryField.setText("");
            filenameField.setText("");
        }
    }

    /**
     * Directory captured on OK or by the chooser; null before either has run.
     */
    public String getPath() {
        return directoryPath;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Last word-wrap mode, 0 to 2, as stored by the combo listener or by resolveWordWrapType.
     */
    public int isWordWrap() {
        return wordWrapType;
    }

    public int getRetCode() {
        return retCode;
    }

    /**
     * True only while the data-format radio is selected.
     */
    public boolean isBiff8() {
        return biff8;
    }
}
