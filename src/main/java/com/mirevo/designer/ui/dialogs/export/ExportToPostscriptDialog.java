/*
 * Collects a target file and a no-margin option, then writes the current report as PostScript
 * through JRExportToTools. The constructor wires the widgets, and from then on the buttons drive
 * everything. Browse fills the path fields from a file chooser. OK normalises the .ps name,
 * confirms any overwrite, runs doExport and closes the dialog. Cancel records return code 2 and
 * closes.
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

import jet.bean.PSParameter;

public class ExportToPostscriptDialog extends CommonContainer implements ActionListener{
  private JDialog dialog = null;
  private JTextField directoryField;
  private JTextField filenameField;
  private JButton browseButton;
  private JButton okButton;
  private JButton cancelButton;
  JCheckBox marginCheckBox;
  /**
   * Set to 0 when OK is pressed and 2 on cancel; doExport runs only when it is 0.
   */
  private int retCode;
  /**
   * Position of '.ps' in the chosen name, recomputed on each browse.
   */
  private int extIndex;
  private String directoryPath;
  private String fileName;
  /**
   * Created on the first browse and reused afterwards.
   */
  private CustomFileChooser fileChooser;
  boolean noMargin;
  PSParameter psParameter = new PSParameter();
  private RunReportControl reportControl;
  private MainStatusBarListener statusBarListener=null;

  public ExportToPostscriptDialog(Container parent, RunReportControl reportControl, MainStatusBarListener statusBarListener) {
    super(parent);
    this.reportControl=reportControl;
    this.statusBarListener=statusBarListener;
    initControls();
    dialog=this.simpleContainer.getDialog();
    simpleContainer.showDialog();
  }

  public ExportToPostscriptDialog(Container parent, RunReportControl reportControl){
    this(parent, reportControl, null);
  }

  /**
   * Fills the fields with the current catalog file's directory and the default export name plus
   * .ps. directoryPath itself stays unset until OK or a confirmed browse.
   */
  private void initControls(){
    directoryField = (JTextField)simpleContainer.getElement("directoryField");
    directoryField.setText(FilePathManager.getFilePath(DataInfo.getCurCatFile()));
    filenameField = (JTextField) simpleContainer.getElement("filenameField");
    fileName=ExportNameTools.getExportNameNoWithExt();
    fileName = fileName + ".ps";
    filenameField.setText(fileName);
    noMargin = false;
    browseButton = (JButton) simpleContainer.getElement("browseBtn");
    browseButton.addActionListener(this);
    okButton = (JButton) simpleContainer.getElement("okBtn");
    okButton.addActionListener(this);
    cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
    cancelButton.addActionListener(this);
    marginCheckBox = (JCheckBox) simpleContainer.getElement("marignCkBox");
    marginCheckBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        noMargin = marginCheckBox.isSelected();
      }
    });
  }

  /**
   * Rejects a blank directory or file name with a warning; trimming makes whitespace-only input
   * count as blank.
   */
  private boolean validateInput(){
    if (directoryField.getText().trim().equals("")) {
      ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage("EXPORT_TO_PATH_NULL"),
                                          JDesgResource.getMessage("MESSAGE"),JOptionPane.WARNING_MESSAGE);
      return false;
    }
    else if (filenameField.getText().trim().equals("")) {
      ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage("EXPORT_TO_FILE_NULL"),
                                          JDesgResource.getMessage("MESSAGE"),JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }

  public void actionPerformed(ActionEvent evt) {
    Object src = evt.getSource();
    if (src==cancelButton) {
        retCode = 2;
        dialog.dispose();
    } else if (src==browseButton) {
        browseFile();
    } else if (src==okButton) {
      directoryPath = directoryField.getText().trim();
      fileName= filenameField.getText().trim();
      retCode = 0;

      if (!validateInput()) // validate input
        return;

      // Case-insensitive check of the last three characters: 'out' becomes 'out.ps', 'a.PS' is
      // kept, and 'a.p' becomes 'a.p.ps'.
      if (fileName.length() > 3) {
        String extName = fileName.substring(fileName.length() -3);
        extName = extName.toLowerCase();
        if (!extName.equals(".ps")) {
          fileName = fileName+".ps";
        }
      } else {
        fileName = fileName+".ps";
      }
      File f = new File(getPath() + File.separator + getFileName());
      if (f.exists()) {
        // Any confirm result but Yes declines overwriting and keeps the dialog open.
        if (ShowMessageDialog.showConfirmDialog(dialog,
            JDesgResource.getMessage("FILE_OPERATION_6", new Object[] {f.getAbsolutePath()}),
            JDesgResource.getMessage("WARNING"),
            JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
          return;
      }

      // The dialog is disposed after doExport, and doExport also disposes it when the export
      // fails.
      doExport();
      dialog.dispose();
    }
  }

  /**
   * The status bar shows the PostScript state during the call, and the engine is stopped
   * afterwards whether or not the export succeeded.
   */
  private void doExport(){
    if(getRetCode()==0){
      psParameter.setNoMargin(getIsNoMargin());
      if (statusBarListener!=null)
        statusBarListener.setStatus(MainStatusBarListener.ExportToPostScript);
      if(!JRExportToTools.exportToPS(dialog, reportControl, psParameter,getPath() + File.separator + getFileName()))
        dialog.dispose();

      if(statusBarListener!=null)
         statusBarListener.setStatus(MainStatusBarListener.Blank);

      reportControl.stopEngine();
    }
  }

  /**
   * When the field has no '.ps', lastIndexOf gives -1, substring throws, and the default export
   * name is used instead. Example: 'chart.ps' yields 'chart', while 'chart' yields the default
   * name.
   */
  private void browseFile() {

    try {
      fileName = filenameField.getText().substring(0,
          filenameField.getText().lastIndexOf(".ps"));
    } catch (Exception ex) {
      fileName=ExportNameTools.getExportNameNoWithExt();
    }

    if (fileChooser == null) {
      fileChooser = new CustomFileChooser();
    }

    fileChooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("FILE_TO_POSTSCRIPT"),
                                     JDesgResource.getMessage("MNC_SAVE").charAt(0), CustomFileChooser.SAVE_DIALOG, new File(fileName),
                                     ".ps", JDesgResource.getMessage("FILE_OPERATION_PS"), new File(directoryField.getText()), false);

    // Empty chooser results leave the previous values in place.
    if (fileChooser.isOK) {
      if (fileChooser.getPathName() != null && fileChooser.getPathName().length() > 0)
        directoryPath = fileChooser.getPathName();
      if (fileChooser.getFileName() != null && fileChooser.getFileName().length() > 0)
        fileName = fileChooser.getFileName();
    }

    // If no directory was ever chosen or confirmed, directoryPath is still null and the fields are
    // left untouched.
    if (directoryPath != null && directoryPath.length() > 0 && fileName != null && fileName.length() > 0) {
      extIndex = fileName.lastIndexOf(".ps");
      if (extIndex != -1)
        fileName = fileName.substring(0, extIndex);
      fileName += ".ps";
      directoryField.setText(directoryPath);
      filenameField.setText(fileName);
    }
  }


  public String getPath() {
    return directoryPath;
  }

  public String getFileName() {
    return fileName;
  }

  public int getRetCode() {
    return retCode;
  }

  public boolean getIsNoMargin() {
    return noMargin;
  }
}
