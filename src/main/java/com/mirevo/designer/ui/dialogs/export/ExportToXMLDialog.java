/*
 * Asks for an XML output path and an optional XSD schema file, then exports the running report to
 * XML through JRExportToTools. CreatControl fills in a default .xml path and wires the buttons,
 * and the two browse buttons fill the path fields from file choosers. On OK, actionPerformed
 * checks that the path is not empty, stores both paths and calls xml. xml builds an XmlParameter,
 * confirms any overwrite, runs the export with status bar updates and stops the report engine. The
 * dialog closes only when xml returns true.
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

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jet.bean.XmlParameter;
import jet.exception.EngingPreinitException;

public class ExportToXMLDialog extends CommonContainer implements ActionListener
{
    private JDialog dialog = null;
    /**
     * Despite its name, holds the full path of the XML file to write.
     */
    private JTextField directoryField = null;
    /**
     * Despite its name, holds the XSD schema path; it is read-only and is filled only by
     * browseXsd.
     */
    private JTextField filenameField = null;
    private JCheckBox dataCheckBox;
    private JButton browseXmlButton;
    private JButton browseXsdButton = null;
    private JButton okButton;
    private JButton cancelButton;
    private String xmlFilePath;
    private String xsdFilePath;
    /**
     * Set to 0 when OK is pressed; xml exports only while it is 0.
     */
    private int retCode;
    /**
     * Cached copy of the data checkbox state, refreshed by getIsOnlyData.
     */
    private boolean onlyData = false;
    protected Hashtable fires = new Hashtable();
    private RunReportControl reportControl;
    private MainStatusBarListener statusBarListener = null;

    public ExportToXMLDialog(Container container, RunReportControl reportControl, MainStatusBarListener statusBarListener) {
        super(container);
        
        this.reportControl = reportControl;
        this.statusBarListener = statusBarListener;

        // Components are wired before the dialog is fetched and shown; dialog is null until the
        // next line.
        CreatControl();
        dialog = d.getDialog();
        d.showDialog();
    }

    /**
     * Same as the three-argument form without a status bar listener.
     */
    public ExportToXMLDialog(Container container, RunReportControl control) {
        this(container, control, null);
    }

    public void CreatControl() {
        xmlFilePath = FilePathManager.getFilePath(DataInfo.getCurCatFile());
        // The folder of DataInfo.getCurCatFile() and the suggested export name are joined
        // directly, and the XML postfix is appended when it is missing.
        xmlFilePath += ExportNameTools.getExportNameNoWithExt();

        if (!xmlFilePath.endsWith(JDesgResource.getMessage("FILE_POSTFIX_XML")))
            xmlFilePath += JDesgResource.getMessage("FILE_POSTFIX_XML");

        directoryField = (JTextField) d.getElement("directoryField");
        directoryField.setText(xmlFilePath);

        filenameField = (JTextField) d.getElement("filenameField");
        // The schema path can only be set through the chooser in browseXsd.
        filenameField.setEditable(false);
        filenameField.setBackground(Color.lightGray);

        dataCheckBox = (JCheckBox) d.getElement("dataCkBox");
        
        browseXmlButton = (JButton) d.getElement("browse0Btn");
        browseXmlButton.setEnabled(true);
        browseXmlButton.addActionListener(this);

        browseXsdButton = (JButton) d.getElement("browseBtn");
        browseXsdButton.setEnabled(true);
        browseXsdButton.addActionListener(this);

        okButton = (JButton) d.getElement("okBtn");
        okButton.setEnabled(true);
        okButton.addActionListener(this);

        cancelButton = (JButton) d.getElement("cancelBtn");
        cancelButton.setEnabled(true);
        cancelButton.addActionListener(this);
    }

    /**
     * Checks only that the XML path field is not empty after trimming; the schema path may be
     * empty.
     */
    private boolean validatePath() {
        boolean result = true;

        if (directoryField.getText().trim().equals("")) {
            ShowMessageDialog.showMessageDialog(dialog,
                    JDesgResource.getMessage("EXPORT_TO_PATH_NULL"), JDesgResource.getMessage("MESSAGE"), JOptionPane.WARNING_MESSAGE);
            result = false;
        }

        return result;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        if (obj == cancelButton) {
            dialog.dispose();
        } else if (obj == okButton) {
            // Read afresh on each OK, so edits to the field are used.
            xmlFilePath = directoryField.getText().trim();

            if (!validatePath()) {
                return;
            }

            // May be empty when no schema was chosen; it is passed as-is to the export parameter.
            xsdFilePath = filenameField.getText().trim();
            retCode = 0; 	//OK;

            try {
                // The dialog stays open when the user declines to overwrite an existing file.
                if (xml())
                    dialog.dispose();
            } catch (EngingPreinitException ex) {
                // An EngingPreinitException from the export is shown as a message, and the dialog
                // stays open.
                ShowMessageDialog.showMessageDialog(dialog, ex.getMessage());
            }

        } else if (obj == browseXmlButton) {
            browseXml();
        } else if (obj == browseXsdButton) {
            browseXsd();
        }
    }

    /**
     * Picks an existing .xsd file and writes its directory plus file name into the schema field.
     */
    private void browseXsd() {
        String def_fn = "";
        String path = "";
        try {
            File file = new File(filenameField.getText());
            
            def_fn = file.getName();
            // lastIndexOf returns -1 when the name lacks ".xsd", for example while the field is
            // still empty. substring(0, -1) then throws, so the catch falls back to the path of
            // DataInfo.getCurCatFile().
            def_fn = def_fn.substring(0, def_fn.lastIndexOf(".xsd"));
            path = FilePathManager.getFilePath(file);
        } catch (Exception ex) {
            def_fn = "";
            path = DataInfo.getCurCatFile().getAbsolutePath();
        }

        CustomFileChooser chooser = new CustomFileChooser();
        chooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("FILE_TO_XML_BASEDXSD"),
                JDesgResource.getMessage("MNC_OPEN").charAt(0),
                CustomFileChooser.OPEN_DIALOG, null,
                ".xsd", JDesgResource.getMessage("FILE_OPERATION_XSD"), new File(path), false);
        // On cancel, the schema field keeps its value.
        if (chooser.isOk()) {
            String dp = chooser.getPathName();
            String fn = chooser.getFileName();
            filenameField.setText(dp + fn);
        }
    }

    /**
     * Picks the XML target with a save chooser that starts from the folder of the current path
     * field.
     */
    private void browseXml() {
        String def_fn = "";
        String path = "";
        try {
            File file = new File(directoryField.getText());
            
            def_fn = file.getName();
            // Same fallback as in browseXsd: a name without ".xml" makes substring throw, and the
            // suggested export name and the path of DataInfo.getCurCatFile() are used instead.
            def_fn = def_fn.substring(0, def_fn.lastIndexOf(".xml"));
            path = FilePathManager.getFilePath(file);
        } catch (Exception ex) {
            def_fn = ExportNameTools.getExportNameNoWithExt();
            path = DataInfo.getCurCatFile().getAbsolutePath();
        }

        CustomFileChooser chooser = new CustomFileChooser();
        chooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("FILE_TO_XML"),
                JDesgResource.getMessage("MNC_SAVE").charAt(0),
                CustomFileChooser.SAVE_DIALOG, new File(def_fn),
                ".xml", JDesgResource.getMessage("FILE_OPERATION_XML"), new File(path), false);
        if (chooser.isOk()) {
            String dp = chooser.getPathName();
            String fn = chooser.getFileName();

            // A chosen name without the postfix gets it, so "sales" becomes "sales" followed by
            // the FILE_POSTFIX_XML message.
            if (!fn.endsWith(JDesgResource.getMessage("FILE_POSTFIX_XML")))
                fn += JDesgResource.getMessage("FILE_POSTFIX_XML");

            directoryField.setText(dp + fn);
        }
    }

    /**
     * Returns false only when an existing file is not to be overwritten. It also returns true
     * without exporting when retCode is not 0.
     */
    public boolean xml() throws EngingPreinitException {
        if (getRetCode() == 0) {
            XmlParameter param = new XmlParameter();
            param.setOnlyData(getIsOnlyData());
            param.setSchemaFile(getXSD());
            
            // A path typed into the field may lack the postfix, so it is added here as well as in
            // CreatControl and browseXml.
            if (!xmlFilePath.endsWith(JDesgResource.getMessage("FILE_POSTFIX_XML"))) {
                xmlFilePath += JDesgResource.getMessage("FILE_POSTFIX_XML");
            }

            File file = new File(xmlFilePath);
            if (file.exists()) {
                if (ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("FILE_OPERATION_6",
                        new Object[]{file.getAbsolutePath()}), JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
            
            // ExportToXML marks the XML export, and Blank clears it afterwards.
            if(statusBarListener != null) statusBarListener.setStatus(MainStatusBarListener.ExportToXML);
            JRExportToTools.exportToXML(dialog, reportControl, param, getFileName());
            if(statusBarListener != null) statusBarListener.setStatus(MainStatusBarListener.Blank);
            // The report engine is stopped after the export call returns.
            reportControl.stopEngine();
        }
        
        return true;
    }

    public String getFileName() {
        return xmlFilePath;
    }

    public int getRetCode() {
        return retCode;
    }

    /**
     * Reads the checkbox at call time, so xml sees its state when OK is pressed.
     */
    public boolean getIsOnlyData() {
        onlyData = dataCheckBox.isSelected();
        return onlyData;
    }

    public String getXSD() {
        return xsdFilePath;
    }
}
