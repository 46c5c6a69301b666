/*
 * Shows an export-to-RTF dialog whose widgets come from UiComponentLocator and writes the running
 * report to an RTF file. The constructor fills in the directory and a default file name, wires the
 * buttons and check boxes to this object, then shows the dialog. Check box changes are copied into
 * the noMargin and rtfFlow flags. OK reads and checks the two text fields, then export() copies
 * the flags into an RtfParameter, makes sure the name ends in .rtf, asks before overwriting, runs
 * the export and stops the report engine. Browse opens a save chooser and writes the chosen
 * location back into the fields.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jet.bean.RtfParameter;

public class ExportToRTFDialog extends CommonContainer implements ActionListener, ItemListener
{
    private JDialog dialog = null;

    private JTextField pathField;

    private JTextField fileNameField;

    private JButton browseButton;

    private JButton okButton;

    private JButton cancelButton;

    JCheckBox marginCheckBox;

    JCheckBox bestEditingCheckBox;

    /**
     * Filled from the check box flags at the start of every export, so the same object is reused
     * across exports.
     */
    private RtfParameter rtfParameter = new RtfParameter();

    /**
     * 0 after OK and 2 after Cancel; it stays 0 until a button is pressed.
     */
    private int retCode;

    private String path; // path of the exported file

    private String fileName; // name of the exported file

    private CustomFileChooser fileChooser;

    /**
     * Mirrors the margin check box through itemStateChanged and is read by export() through
     * getIsNoMargin().
     */
    boolean noMargin;

    /**
     * Mirrors the best-editing check box and becomes the RtfParameter flow setting.
     */
    boolean rtfFlow;

    private RunReportControl runReportControl;

    /**
     * Only browseFile() uses this, as the position of the last ".rtf" in the chosen name.
     */
    int fileNameIndex;

    // optional listener that shows the export state in the main status bar
    private MainStatusBarListener statusListener = null;
    
    /**
     * The directory field starts at the folder of the current catalog file, and the name field
     * starts at the export name plus ".rtf". Each listener is attached before showDialog() so that
     * every click and toggle reaches this object.
     */
    public ExportToRTFDialog(Container container, RunReportControl runReportControl, MainStatusBarListener listener) {
        super(container);
        
        this.runReportControl = runReportControl;
        this.statusListener = listener;
        pathField = (JTextField) UiComponentLocator.getElement("directoryField");
        pathField.setText(FilePathManager.getFilePath(DataInfo.getCurCatFile()));
        fileNameField = (JTextField) UiComponentLocator.getElement("filenameField");
        fileName = ExportNameTools.getExportNameNoWithExt();
        fileName = fileName + ".rtf";
        fileNameField.setText(fileName);

        noMargin = false;
        rtfFlow = false;

        browseButton = (JButton) UiComponentLocator.getElement("browseBtn");
        browseButton.addActionListener(this);
        okButton = (JButton) UiComponentLocator.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) UiComponentLocator.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        marginCheckBox = (JCheckBox) UiComponentLocator.getElement("marignCkBox");
        marginCheckBox.addItemListener(this);
        bestEditingCheckBox = (JCheckBox) UiComponentLocator.getElement("bestEditingCkBox");
        bestEditingCheckBox.addItemListener(this);
        dialog = UiComponentLocator.getDialog();
        UiComponentLocator.showDialog();
    }

    /**
     * Same as the three-argument constructor with no status bar listener.
     */
    public ExportToRTFDialog(Container parent, RunReportControl runReportControl)
    {
        this(parent,runReportControl,null);
    }
    
    /**
     * Checks the path first and then the file name, and shows a warning for only the first empty
     * one; text made only of spaces counts as empty.
     */
    private boolean validateInput()
    {
        if(pathField.getText().trim().equals(""))
        {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("EXPORT_TO_PATH_NULL"), JDesgResource.getMessage("MESSAGE"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        else if(fileNameField.getText().trim().equals(""))
        {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("EXPORT_TO_FILE_NULL"), JDesgResource.getMessage("MESSAGE"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Only OK starts an export. The trimmed field values are stored before validation, so a failed
     * check still leaves path and fileName updated.
     */
    public void actionPerformed(ActionEvent evt)
    {
        Object actionSource = evt.getSource();

        if(actionSource == cancelButton)
        {
            retCode = 2;
            dialog.dispose();
        }
        else if(actionSource == browseButton)
        {
            browseFile();
        }
        else if(actionSource == okButton)
        {
            path = pathField.getText().trim();
            fileName = fileNameField.getText().trim();
            if(!validateInput())
                return;

            retCode = 0;
            // The dialog stays open when export() returns false, that is, when the user declines
            // to overwrite an existing file.
            if(export())
                dialog.dispose();
        }
    }

    /**
     * Returns true once the export has run, and false only when the overwrite prompt is not
     * answered Yes.
     */
    private boolean export()
    {
        if(getRetCode() != 0)
            return true;
        rtfParameter.setNoMargin(getIsNoMargin());
        rtfParameter.setRtfFlow(getBooleanBestEditing());

        // The last four characters are compared without case, so "Sales.RTF" is kept and "sales"
        // becomes "sales.rtf". A name of four characters or fewer always gets the suffix, so
        // ".rtf" becomes ".rtf.rtf".
        if(fileName.length() > 4)
        {
            if(!fileName.substring(fileName.length() - 4).toLowerCase().equals(".rtf"))
                fileName = fileName + ".rtf";
        }
        else
        {
            fileName = fileName + ".rtf";
        }
        // Built from the values of getPath() and getFileName(), so the suffix added above is part
        // of the checked path.
        File newFile = new File(getPath() + File.separator + getFileName());
        if(newFile.exists())
        {
            int dialogResult = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("FILE_OPERATION_6", new Object[] {newFile.getAbsolutePath()}),
                    JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION);
            // Only an explicit Yes lets the export overwrite the file. No, or closing the confirm
            // box without choosing, stops the export.
            if(dialogResult != JOptionPane.YES_OPTION)
                return false;
        }
        // ExportToRTF is set during the export and Blank after it. The export call is not wrapped
        // in try, so an exception leaves the status at ExportToRTF and skips stopEngine.
        if(statusListener != null)
        	statusListener.setStatus(MainStatusBarListener.ExportToRTF);
        JRExportToTools.exportToRTF(dialog, runReportControl, rtfParameter, getPath() + File.separator + getFileName());
        if(statusListener != null)
        	statusListener.setStatus(MainStatusBarListener.Blank);
        // The engine is stopped after each export that runs, even when the status listener is
        // null.
        runReportControl.stopEngine();
        return true;
    }

    /**
     * Reads the untrimmed field text, unlike the OK path. The chooser is created on first use and
     * reused afterwards.
     */
    private void browseFile()
    {
        fileName = fileNameField.getText();
        path = pathField.getText();
        if(fileChooser == null)
            fileChooser = new CustomFileChooser();

        // a typed name may lack the extension; then the whole name is offered
        int postfixIndex = fileName.lastIndexOf(JDesgResource.getMessage("FILE_POSTFIX_RTF"));
        fileChooser.FileChooserWithEvent(
                dialog,
                JDesgResource.getMessage("DESIGNER_POPUPMENU_SAVE_TO_RTF_FILE"),
                JDesgResource.getMessage("MNC_SAVE").charAt(0),
                CustomFileChooser.SAVE_DIALOG, 
                new File(postfixIndex != -1 ? fileName.substring(0, postfixIndex) : fileName),
                JDesgResource.getMessage("FILE_POSTFIX_RTF"), 
                JDesgResource.getMessage("FILE_OPERATION_RTF"), 
                new File(path), false);
        // Fields change only when the chooser reports OK and both the path and the name are
        // non-empty; otherwise the typed values stay.
        if (fileChooser.isOK && (fileChooser.getPathName() != null && fileChooser
                .getPathName().length() > 0)
                && (fileChooser.getFileName() != null && fileChooser
                        .getFileName().length() > 0)) {
            path = fileChooser.getPathName();
            fileName = fileChooser.getFileName();
            // The match is case-sensitive. "sales.rtf" becomes "sales" and then "sales.rtf" again,
            // while "sales" becomes "sales.rtf", so the name in the field always ends in ".rtf".
            fileNameIndex = fileName.lastIndexOf(".rtf");
            if (fileNameIndex != -1) {
                fileName = fileName.substring(0, fileNameIndex);
            }
            fileName = fileName + ".rtf";
            pathField.setText(path);
            fileNameField.setText(fileName);
        }
    }

    public String getPath()
    {
        return path;
    }

    public String getFileName()
    {
        return fileName;
    }

    public int getRetCode()
    {
        return retCode;
    }

    public boolean getIsNoMargin()
    {
        return noMargin;
    }

    public boolean getBooleanBestEditing()
    {
        return rtfFlow;
    }

    /**
     * Compares the event source with each box, so each flag follows only its own check box.
     */
    public void itemStateChanged(ItemEvent evt)
    {
        Object item = evt.getSource();
        if(item.equals(marginCheckBox))
        {
            noMargin = marginCheckBox.isSelected();
        }
        else if(item.equals(bestEditingCheckBox))
        {
            rtfFlow = bestEditingCheckBox.isSelected();
        }

    }
}
