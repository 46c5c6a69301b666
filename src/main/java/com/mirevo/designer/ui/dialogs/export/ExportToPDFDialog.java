/*
 * Collects PDF export options in a form built by CommonContainer, then writes the current report
 * to a PDF file through JRExportToTools. The constructor sets the target directory and file name,
 * wires the widgets in initControls and opens the dialog. After that, this single listener object
 * handles every event. Check boxes update the margin, table of contents, drill-down and image
 * flags, and the slider and integer field mirror each other for the compression ratio. The
 * encryption and signing check boxes open sub-dialogs that share one PDFSecurityInfo. OK runs
 * validateAndExport, which checks and normalises the target and closes the dialog; doExport then
 * copies the collected state into a PDFParameter and exports.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.JIntegerField;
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
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.bean.PDFParameter;

public class ExportToPDFDialog
  extends CommonContainer
  implements ActionListener, ItemListener, KeyListener, ChangeListener {
  /**
   * Window behind simpleContainer, fetched after initControls; it owns every message box and
   * sub-dialog and is disposed on cancel or after successful validation.
   */
  private JDialog dialog = null;
  private JButton browseButton;
  private JButton okButton;
  private JButton cancelButton;
  private JCheckBox tocCheckBox;
  private JCheckBox drilldownCheckBox;
  private JCheckBox marginCheckBox;
  private JCheckBox imageCheckBox;
  private JRadioButton stimulatedRadio;
  private JRadioButton standardRadio;
  private JSlider testSlider = null;
  private JTextField directoryField;
  private JTextField filenameField;
  private JIntegerField testField;
  private JCheckBox encryptCheckBox;
  private JCheckBox digitalSignCheckBox;
  private JButton encryptSettingButton;
  private JButton digitalSignSettingButton;
  /**
   * Image compression ratio from the slider, or -1 when image compression is switched off; it
   * starts at 20 to match the slider's initial value.
   */
  private int compressRatio;
  /**
   * Value parsed from the text field on each key release; it is reset to 20 before each parse, so
   * unparsable text leaves 20.
   */
  private int sliderValue;
  private boolean noMargin;
  private boolean transparent;
  private boolean drill;
  private boolean toc;
  private String directoryPath;
  private String fileName;

  /**
   * Encryption and signature settings shared with both sub-dialogs; replaced by the object a
   * sub-dialog returns when the user confirms it, and read by doExport.
   */
  private PDFSecurityInfo securityInfo = new PDFSecurityInfo();
  private RunReportControl reportControl;
  private PDFEncryptDialog encryptDialog;
  private PDFDigitalSignDialog digitalSignDialog;

  /**
   * Filled only in doExport, just before the export call.
   */
  PDFParameter pdfParameter = new PDFParameter();
  private MainStatusBarListener statusBarListener=null;

  public ExportToPDFDialog(Container parent, RunReportControl reportControl, MainStatusBarListener statusBarListener) {
    super(parent);
    this.statusBarListener=statusBarListener;

    this.reportControl=reportControl;
    // directoryPath and fileName must be set before initControls, which copies them into the text
    // fields.
    directoryPath = FilePathManager.getFilePath(DataInfo.getCurCatFile());
    fileName = ExportNameTools.getExportNameNoWithExt();
    fileName = fileName + ".pdf";
    noMargin = false;
    compressRatio = 20;
    initControls();

    // dialog is read only after the container has built its elements; handlers that use it run
    // after this point.
    dialog=this.simpleContainer.getDialog();
    simpleContainer.showDialog();
  }

  public ExportToPDFDialog(Container parent, RunReportControl reportControl){
    this(parent, reportControl, null);
  }

  /**
   * Looks up each widget by its element key in the container and sets defaults: slider and field
   * at 20, image compression on, simulated print mode, and both setting buttons disabled until
   * their check box is on. It then registers this object as listener.
   */
  private void initControls() {
    testField = (JIntegerField) simpleContainer.getElement("ToPDFPanel.testField");
    testField.setHorizontalAlignment(JIntegerField.CENTER);
    testSlider = (JSlider) simpleContainer.getElement("ToPDFPanel.testSlider");
    testSlider.setOrientation(JSlider.HORIZONTAL);
    testSlider.putClientProperty("JSlider.isFilled", java.lang.Boolean.TRUE);
    testSlider.setValue(20);
    testSlider.addChangeListener(this);
    testField.setText("20");
    testField.setEnabled(true);
    testField.addKeyListener(this);
    directoryField = (JTextField) simpleContainer.
        getElement("directoryField");
    filenameField = (JTextField) simpleContainer.getElement(
        "filenameField");
    directoryField.setText(directoryPath);
    filenameField.setText(fileName);
    browseButton = (JButton) simpleContainer.getElement("browseBtn");
    okButton = (JButton) simpleContainer.getElement("okBtn");
    cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
    marginCheckBox = (JCheckBox) simpleContainer.getElement("ToPDFPanel.marginCkBox");
    encryptCheckBox = (JCheckBox) simpleContainer.getElement("ToPDFPanel.encryptCkBox");
    encryptCheckBox.addItemListener(this);
    digitalSignCheckBox = (JCheckBox) simpleContainer.getElement("ToPDFPanel.digitalSignCkBox");
    digitalSignCheckBox.addItemListener(this);
    encryptSettingButton = (JButton) simpleContainer.getElement("ToPDFPanel.encrySettingBtn");
    encryptSettingButton.setEnabled(false);
    digitalSignSettingButton = (JButton) simpleContainer.getElement("ToPDFPanel.digitalSignSettingBtn");
    digitalSignSettingButton.setEnabled(false);
    imageCheckBox = (JCheckBox) simpleContainer.getElement("ToPDFPanel.imageCkBox");
    imageCheckBox.setSelected(true);
    stimulatedRadio = (JRadioButton) simpleContainer.getElement("ToPDFPanel.stimulatedRBtn");
    standardRadio = (JRadioButton) simpleContainer.getElement("ToPDFPanel.standardRBtn");

    // The group makes the two print-mode radios mutually exclusive; doExport reads only the
    // stimulated one.
    ButtonGroup group = new ButtonGroup();
    group.add(stimulatedRadio);
    group.add(standardRadio);
    stimulatedRadio.setSelected(true);

    tocCheckBox = (JCheckBox) simpleContainer.getElement("ToPDFPanel.tocCkBox");
    drilldownCheckBox = (JCheckBox) simpleContainer.getElement("ToPDFPanel.drilldownCkBox");
    addListeners();
  }

  /**
   * The encryption and signature check boxes, the slider and the text field are registered in
   * initControls instead, so removeListeners does not detach them.
   */
  private void addListeners(){
    browseButton.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    digitalSignSettingButton.addActionListener(this);
    encryptSettingButton.addActionListener(this);
    imageCheckBox.addItemListener(this);
    marginCheckBox.addItemListener(this);
    tocCheckBox.addItemListener(this);
    drilldownCheckBox.addItemListener(this);
  }

  private void removeListeners(){
    browseButton.removeActionListener(this);
    okButton.removeActionListener(this);
    cancelButton.removeActionListener(this);
    digitalSignSettingButton.removeActionListener(this);
    encryptSettingButton.removeActionListener(this);
    imageCheckBox.removeItemListener(this);
    marginCheckBox.removeItemListener(this);
    tocCheckBox.removeItemListener(this);
    drilldownCheckBox.removeItemListener(this);
  }

  /**
   * Reuses one sub-dialog and hands it the current securityInfo each time. Returns true whenever
   * the user confirms, whether or not a signature ends up configured; on cancel securityInfo is
   * left unchanged.
   */
  private boolean showDigitalSignDialog(){
    if(digitalSignDialog==null)
      digitalSignDialog = new PDFDigitalSignDialog(dialog, securityInfo);
    else
      digitalSignDialog.setSecurityInfo(securityInfo);
    digitalSignDialog.showDialog();

    if(digitalSignDialog.isOK()){
      securityInfo = digitalSignDialog.getSecurityInfo();
      return true;
    }
    return false;
  }

  /**
   * Same reuse pattern, but returns true only if the confirmed settings enable encryption, so
   * confirming with encryption off counts as false.
   */
  private boolean showEncryptDialog(){
    if(encryptDialog==null)
      encryptDialog = new PDFEncryptDialog(dialog, securityInfo);
    else
      encryptDialog.setSecurityInfo(securityInfo);
    encryptDialog.showDialog();

    if(encryptDialog.isOK()){
      securityInfo = encryptDialog.getSecurityInfo();
      return securityInfo.hasEncryption();
    }
    return false;
  }

  /**
   * Routes check box changes by source. The encrypt and sign branches detach this listener while
   * they set the box in code, so setSelected does not re-enter this method. They finish by setting
   * the box to what securityInfo actually holds.
   */
  public void itemStateChanged(ItemEvent evt) {
    Object source = evt.getSource();
    if (source.equals(marginCheckBox)) {
      this.noMargin = marginCheckBox.isSelected();
    }
    else if (source.equals(imageCheckBox)) {
      boolean res = ( (JCheckBox) source).isSelected();
      // Reads the typed value rather than the slider; -1 marks compression off, and the slider and
      // field are locked while it is off.
      compressRatio = res ? Integer.parseInt(testField.getText()) : -1;
      testSlider.setEnabled(res);
      testField.setEditable(res);
    }
    else if (source.equals(tocCheckBox)) this.toc = tocCheckBox.isSelected();
    else if (source.equals(drilldownCheckBox)) this.drill =
        drilldownCheckBox.isSelected();
    else if (source.equals(encryptCheckBox)) {
      encryptCheckBox.removeItemListener(this);
      boolean isSelected = encryptCheckBox.isSelected();
      if (encryptCheckBox.isSelected()) {
        if (securityInfo == null || !securityInfo.hasEncryption()) {
          showEncryptDialog();
        }
      }
      else{
        // encryption turned off: reset the security settings
        securityInfo.setIsPermissions(false);
        securityInfo.setEnableCopy(false);
        securityInfo.setEnableAccess(true);
        securityInfo.setChangeAllowed(0);
        securityInfo.setPrintAllowed(0);
        securityInfo.setEncryption(1,  null,  null,  0, false);
      }
      // Example: the user ticks the box and cancels the sub-dialog; hasEncryption stays false, so
      // the box is unticked again and the setting button stays disabled.
      encryptCheckBox.setSelected(securityInfo.hasEncryption());
      encryptSettingButton.setEnabled(securityInfo.hasEncryption());
      encryptCheckBox.addItemListener(this);
    }
    else if (source.equals(digitalSignCheckBox)) {
      digitalSignCheckBox.removeItemListener(this);
      boolean isSelected = digitalSignCheckBox.isSelected();
      if (digitalSignCheckBox.isSelected()) {
        if (securityInfo == null || !securityInfo.hasSignature()) {
          showDigitalSignDialog();
        }
      }
      else{
        // signing turned off: reset the signature settings
        securityInfo.setDigitalSignature(0, null, null);
        securityInfo.setReason("None");
        securityInfo.setLocation(null);
        securityInfo.setContact(null);
        securityInfo.setDigitalSignMethodIndex(0);
        securityInfo.setSignature(false);
      }
      // As with encryption, the box and its setting button follow hasSignature, so cancelling the
      // sign dialog leaves both off.
      digitalSignCheckBox.setSelected(securityInfo.hasSignature());
      digitalSignSettingButton.setEnabled(securityInfo.hasSignature());
      digitalSignCheckBox.addItemListener(this);
    }
  }

  /**
   * OK exports only when validateAndExport passes; otherwise the dialog stays open for correction.
   * Cancel detaches listeners and closes without exporting.
   */
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();
    if (source == okButton && validateAndExport()) {
      doExport();
      return;
    }
    else if (source == cancelButton) {
      removeListeners();
      dialog.dispose();
    }
    else if (source == digitalSignSettingButton) {
      // Confirming the sign settings ticks the box without firing itemStateChanged, which would
      // otherwise reopen or reset the settings.
      boolean selected = showDigitalSignDialog();
      if (selected) {
        digitalSignCheckBox.removeItemListener(this);
        digitalSignCheckBox.setSelected(true);
        digitalSignCheckBox.addItemListener(this);
      }
    }
    else if (source == encryptSettingButton) {
      boolean selected = showEncryptDialog();
      if (selected) {
        encryptCheckBox.removeItemListener(this);
        encryptCheckBox.addItemListener(this);
      }
      // After this button, the encrypt box matches whether the current security settings enable
      // encryption.
      encryptCheckBox.setSelected(securityInfo.hasEncryption());
    }
    else if (source == browseButton){
      browseFile();
    }
  }

  public void keyPressed(KeyEvent e) {
  }

  /**
   * Keeps the slider in step with typed text: empty text counts as 0, unparsable text shows a
   * warning and falls back to 20, and values above 100 are capped. Example: typing 150 rewrites
   * the field to 100 and moves the slider to 100; the slider's change event then writes the same
   * text back through stateChanged.
   */
  public void keyReleased(KeyEvent e) {
    if (e.getSource().equals(testField)) {
      sliderValue = 20;
      try {
        sliderValue = Integer.parseInt( ( (testField.getText().trim().equals("")) ?
                                          "0" : testField.getText().trim()));
      }
      catch (NumberFormatException ne) {

        ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage("DATA_INPUT_UNCORRECT"));
      }
      if (sliderValue > 100) {
        sliderValue = 100;
        testField.setText("100");
      }
      testField.setText(String.valueOf(sliderValue));
      testSlider.setValue(sliderValue);
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  /**
   * Strips the .pdf suffix before passing the name to the chooser, then appends one .pdf to
   * whatever comes back. Example: 'sales.pdf' goes in as 'sales'; a chosen 'q1.pdf' becomes 'q1',
   * then 'q1.pdf'. If the chooser is cancelled, the fields are rewritten from their own stripped
   * values.
   */
  private void browseFile(){
    fileName = filenameField.getText();
    directoryPath = directoryField.getText();
    int posExt = fileName.lastIndexOf(".pdf");
    if (posExt != -1)
      fileName = fileName.substring(0, posExt);

    CustomFileChooser fileChooser = new CustomFileChooser();
    fileChooser.FileChooserWithEvent( dialog,
                                     JDesgResource.getMessage("FILE_TO_PDF"),
                                     JDesgResource.getMessage("MNC_SAVE").charAt(0) , CustomFileChooser.SAVE_DIALOG, new File(fileName),
                                     ".pdf", JDesgResource.getMessage("FILE_OPERATION_PDF"), new File(directoryPath), false);

    if(fileChooser.isOK){
      directoryPath = fileChooser.getPathName();
      fileName = fileChooser.getFileName();
    }

    if (directoryPath != null && directoryPath.length() > 0 && fileName != null &&
        fileName.length() > 0) {
      int posExt2 = fileName.lastIndexOf(".pdf");
      if (posExt2 != -1)
        fileName = fileName.substring(0, posExt2);

      fileName += ".pdf";

      directoryField.setText(directoryPath);
      filenameField.setText(fileName);
    }
  }

  /**
   * Checks that both fields are non-empty, makes sure the name ends in .pdf, asks before
   * overwriting and checks that the file can be created. On success it detaches listeners and
   * disposes the dialog before actionPerformed calls doExport.
   */
  private boolean validateAndExport(){
    try{
      if (directoryField.getText().trim().equals("")) {
        ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage("EXPORT_TO_PATH_NULL"),
                                          JDesgResource.getMessage("MESSAGE"),JOptionPane.WARNING_MESSAGE);
        return false;
      }
      else if (filenameField.getText().trim().equals("")) {
        ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage("EXPORT_TO_FILE_NULL"),
                                          JDesgResource.getMessage("MESSAGE"),
                                          JOptionPane.WARNING_MESSAGE);
        return false;
      }
      directoryPath = directoryField.getText().trim();
      fileName = filenameField.getText().trim();
      // The last four characters are compared case-insensitively. Example: 'report' becomes
      // 'report.pdf', 'report.PDF' is kept, and a name of four characters or fewer such as 'a.pd'
      // becomes 'a.pd.pdf'.
      if (fileName.length() > 4) {
        String extName = fileName.substring(fileName.length() - 4);
        extName = extName.toLowerCase();
        if (!extName.equals(".pdf")) {
          fileName = fileName + ".pdf";
        }
      }
      else {
        fileName = fileName + ".pdf";
      }
      if (directoryPath.equals(null) || directoryPath.equals("")) {
        throw new IOException("The path is null");
      }
      File f = new File(getPath() + File.separator + getFileName());
      // Any confirm result but Yes declines overwriting and leaves the dialog open.
      if(f.exists()){
        if(ShowMessageDialog.showConfirmDialog(dialog,
          JDesgResource.getMessage("FILE_OPERATION_6", new Object[] {f.getAbsolutePath()}),
          JDesgResource.getMessage("WARNING"),
          JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION)
          return false;
      }
      // check that the target file can be written
      f.createNewFile();
      // If the file already existed and overwrite was confirmed, createNewFile returns false
      // without error and delete removes the old file.
      f.delete();
    }
    catch(IOException ieo) {
      // Creation failures, such as a missing parent directory, are shown with the exception text
      // and keep the dialog open.
      ShowMessageDialog.showMessageDialog(dialog ,JDesgResource.getMessage("JET_4",ieo.getMessage()),JDesgResource.getMessage("ERROR_MESSAGE"),JOptionPane.ERROR_MESSAGE);
      if (JWLog.isTrace(4))
        JWLog.trace(4,ieo);
      return false;
    }
    removeListeners();
    dialog.dispose();
    return true;
  }

  /**
   * Copies the collected options into pdfParameter; encryption and signature are added only when
   * their boxes are ticked. The status bar shows the PDF export state during the call and returns
   * to blank afterwards. The report engine is stopped whether or not the export succeeded.
   */
  private void doExport(){
    pdfParameter.setNoMargin(isNoMargin());
    pdfParameter.setImageCompressRatio(isCompress());
    pdfParameter.setToc(isToc());
    pdfParameter.setDrill(isDrill());
    // The flag is set from the stimulated radio, so the default stimulated choice sends true.
    pdfParameter.setIsSimPrintMode(stimulatedRadio.isSelected());
    if (encryptCheckBox.isSelected()) {
      pdfParameter.setEncryption(
          isEncrypted(securityInfo.getSelectedIndex()), securityInfo.getOpenPassword(),
          securityInfo.getOwnerPassword(), securityInfo.getPermision());
    }
    if (digitalSignCheckBox.isSelected()) {
      pdfParameter.setDigitalSignature(securityInfo.getDigitalSignMethodIndex(),
                                       securityInfo.getDigitalIDFilePath(),
                                       securityInfo.getDigitalIDFilePassword());
      pdfParameter.setSigningContact(securityInfo.getContact());
      pdfParameter.setSigningLocation(securityInfo.getLocation());
      pdfParameter.setSigningReason(securityInfo.getReason());
    }

    if(statusBarListener!=null)
      statusBarListener.setStatus(MainStatusBarListener.ExportToPDF);
    // A false result from the export also disposes the dialog.
    if(!JRExportToTools.exportToPDF(dialog, reportControl,pdfParameter,getPath()+File.separator+getFileName()))
      dialog.dispose();

    if(statusBarListener!=null)
      statusBarListener.setStatus(MainStatusBarListener.Blank);
    reportControl.stopEngine();
  }

  /**
   * Security method index 0 means no encryption; any other index enables it.
   */
  private boolean isEncrypted(int index){
    return index == 0 ? false : true;
  }

  public String getPath() {
    return directoryPath;
  }

  public String getFileName() {
    return fileName;
  }

  public boolean isNoMargin() {
    return noMargin;
  }

  /**
   * Recomputes the ratio from the slider at call time instead of using the stored value, and
   * returns -1 when image compression is unticked.
   */
  public int isCompress() {
    if ( imageCheckBox.isSelected()) {
      this.compressRatio = testSlider.getValue();
    }
    else {
      this.compressRatio = -1;
    }
    return compressRatio;
  }

  public boolean isTrans() {
    return transparent;
  }

  public boolean isDrill() {
    return drill;
  }

  public boolean isToc() {
    return toc;
  }

  /**
   * Mirrors slider moves into the text field.
   */
  public void stateChanged(ChangeEvent e) {
    if (e.getSource().equals(testSlider)) testField.setText(Integer.toString(
        testSlider.getValue()));
  }
}
