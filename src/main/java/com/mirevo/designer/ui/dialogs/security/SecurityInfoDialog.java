/*
 * Edits an access-control list held by a SecurityInfo in a dialog with three tabs, each hosting a
 * SecurityEntityPanel for user, group or role entities that reads from and writes to that same
 * SecurityInfo. initialize builds everything once, wiring the buttons and all three panels to this
 * listener and routing menu events through a SecurityEvent that wraps this dialog. Import and
 * export use an AWT FileDialog when the dialog's parent is a Frame and a CustomFileChooser
 * otherwise. A successful import reloads the panels and checkboxes from the SecurityInfo. The RLS
 * and CLS flags are written back only by OK, which also sets the flag read by isClickOk.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityConstant;
import com.mirevo.designer.security.SecurityInfo;
import com.mirevo.designer.ui.awt.ParseSecurityMenu;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SecurityInfoDialog extends CommonContainer implements ActionListener, SecurityConstant {
    private JDialog dialog = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton importButton = null;

    private JTabbedPane tabbedPane = null;

    private JPanel userPane = null;
    private JPanel groupPane = null;
    private JPanel rolePane = null;

    private JCheckBox rlsCheckBox = null;
    private JCheckBox clsCheckBox = null;


    private SecurityEntityPanel userPanel = null;
    private SecurityEntityPanel rolePanel = null;
    private SecurityEntityPanel groupPanel = null;
    private SecurityInfo securityInfo = null;
    private ParseSecurityMenu securityMenu = null;

    /**
     * Set only in applyAndClose; Cancel and closeDialog leave it false, so a caller can tell after
     * disposal whether OK was pressed.
     */
    private boolean clickOk = false;

    /**
     * Starting directory for import and for chooser-based export; each of those paths replaces it
     * with the directory the user last picked.
     */
    private String fileDirectory = null;

    /**
     * Starting directory of the AWT export dialog; only the Container constructor assigns it.
     */
    private String exportPath = null;
    public String file = null;


    public SecurityInfoDialog(Frame parent, SecurityInfo securityInfo) {
        super(parent);
        this.securityInfo = securityInfo;
        fileDirectory = this.securityInfo.getUniversePath();
        initialize();
    }

	public SecurityInfoDialog(Container parent, SecurityInfo securityInfo) {
        super(parent);
        this.securityInfo = securityInfo;
        fileDirectory = this.securityInfo.getUniversePath();
        // Unlike the Frame constructor, this one also seeds exportPath.
        this.exportPath = this.securityInfo.getUniversePath();
        initialize();
    }

    private void initialize() {

        dialog = d.getDialog();
        // The ACL name is appended to the existing title, so whatever title the dialog already
        // carries acts as a prefix.
        dialog.setTitle(dialog.getTitle() + securityInfo.getAclName());

        tabbedPane = (JTabbedPane) d.getElement("editorTPane");
        // Tab 0 is selected before the tabs are filled, so the dialog opens on the first tab.
        tabbedPane.setSelectedIndex(0);

        initUserTab();
        initGroupTab();
        initRoleTab();

        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            }
        });

        securityMenu = new ParseSecurityMenu(
                JDesgResource.readComponent("SecurityInfoMenu"));

        dialog.setJMenuBar(securityMenu.getMenuBar());

        // Both checkboxes start from the current SecurityInfo flags; edits stay local until OK
        // copies them back.
        rlsCheckBox = (JCheckBox) d.getElement("validRLSCkBox");
        rlsCheckBox.setSelected(securityInfo.isRLSValid());
        clsCheckBox = (JCheckBox) d.getElement("validCLSCkBox");
        clsCheckBox.setSelected(securityInfo.isCLSValid());

        okButton = (JButton) d.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) d.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        importButton = (JButton) d.getElement("importBtn");
        importButton.addActionListener(this);
        // The button is still wired to this listener but is hidden, so its branch in
        // actionPerformed has no visible trigger here.
        importButton.setVisible(false);

        // The menu handler is attached last, after the panels, checkboxes and buttons it works
        // alongside have been created.
        securityMenu.setMenuEvent(new SecurityEvent(this));

    }

    private void initUserTab() {
        userPane = (JPanel) d.getElement("editorTPane.userPane");
        // With a null layout the entity panel keeps its own bounds instead of being sized by a
        // layout manager.
        userPane.setLayout(null);
        // 1 = user entities
        userPanel = new SecurityEntityPanel(dialog, 1, securityInfo);
        // Registering this dialog lets a selection in one tab clear the selections in the other
        // two, as handled in actionPerformed.
        userPanel.addActionListener(this);
        userPane.add(userPanel.getPanel());

    }

    private void initGroupTab() {
        groupPane = (JPanel) d.getElement("editorTPane.groupPane");
        groupPane.setLayout(null);
        // 3 = group entities
        groupPanel = new SecurityEntityPanel(dialog, 3, securityInfo);
        groupPanel.addActionListener(this);
        groupPane.add(groupPanel.getPanel());

    }

    private void initRoleTab() {
        rolePane = (JPanel) d.getElement("editorTPane.rolePane");
        rolePane.setLayout(null);
        // 2 = role entities
        rolePanel = new SecurityEntityPanel(dialog, 2, securityInfo);
        rolePanel.addActionListener(this);
        rolePane.add(rolePanel.getPanel());

    }

    public void show() {
        d.showDialog();
    }

    public void actionPerformed(ActionEvent e) {
        final Object obj = e.getSource();
        // Dispatch is by event source: buttons apply, cancel or import, and an event from any
        // entity panel clears the other two panels, so only the panel that fired keeps its
        // selection.
        if (obj.equals(okButton))
            applyAndClose();
        else if (obj.equals(cancelButton))
        {
            // Cancel disposes without copying the checkbox states back, so RLS/CLS edits are
            // dropped and clickOk stays false.
            dialog.dispose();
        }
        else if(obj.equals(importButton))
        {
          importSecurity();
        }
        else if (obj.equals(userPanel))
        {
            rolePanel.clearSelect();
            groupPanel.clearSelect();
        }
        else if (obj.equals(rolePanel))
        {
            userPanel.clearSelect();
            groupPanel.clearSelect();
        }
       else if (obj.equals(groupPanel))
        {
            userPanel.clearSelect();
            rolePanel.clearSelect();
        }
    }

    private void applyAndClose() {
        // The flags are copied before dispose, so they are already in the SecurityInfo when the
        // caller checks isClickOk.
        securityInfo.setCLSValid(clsCheckBox.isSelected());
        securityInfo.setRLSValid(rlsCheckBox.isSelected());
        clickOk = true;
        dialog.dispose();
    }

    private void importSecurity()
    {
        importServerSecurity();
    }

    public void refresh()
    {
        // The panels are reloaded only when the refresh dialog reports success; otherwise the
        // current view is kept.
        if(new SecurityRefreshDialog(dialog,securityInfo).IsSuccessRefresh())
        {
            userPanel.refreshData();
            rolePanel.refreshData();
            groupPanel.refreshData();
        }

    }

    /**
     * Picks a .xml or .txt file, asks for confirmation, then calls importXMLAsACL or
     * importTXTAsACL; a non-null result is an error message shown to the user, and null leads to a
     * reload of the panels and checkboxes.
     */
    public void importServerSecurity(){
    // An AWT FileDialog needs a Frame owner, so it is used only when the parent is one; otherwise
    // the CustomFileChooser branch below runs.
    if(dialog.getParent() instanceof Frame){
        FileDialog fd = new FileDialog((Frame) dialog.getParent(), "Open");
        fd.setDirectory(fileDirectory);

        // The pattern is only a preset file name; the chosen name's extension is still checked
        // below.
        fd.setFile("*.xml;*.txt");

        fd.setVisible(true);
        // The directory is remembered as soon as one comes back, even if no file name is returned.
        if (fd.getDirectory() != null){
            fileDirectory = fd.getDirectory();
        }

        String filePath = fd.getDirectory();
        String fileName = fd.getFile();
        if (filePath == null || fileName == null){
            return ;
        }

        String errorMsg = null;
        // Directory and name are joined by plain concatenation to form the path passed to the
        // import.
        filePath += fileName;
        // Lower-casing makes the extension test case-insensitive: "ACL.XML" takes the XML branch.
        String tmpFileName = fileName.toLowerCase();
        if (tmpFileName.endsWith(".xml")){
            if(ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("SECURITY_IMPORT"),
                    JDesgResource.getMessage("WARNING"),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                errorMsg = securityInfo.importXMLAsACL(filePath);
            }
        }
        else if (tmpFileName.endsWith(".txt")){
            if(ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("SECURITY_IMPORT"),
                    JDesgResource.getMessage("WARNING"),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                errorMsg = securityInfo.importTXTAsACL(filePath);
            }
        }
        else {
            // Any other extension, for example "acl.csv", yields the resource error message
            // without asking for confirmation.
            errorMsg = JDesgResource.getMessage("SECURITY_INFO_ERROR");
        }

        if (errorMsg != null){
            ShowMessageDialog.showMessageDialog(dialog, errorMsg);
        }
        else{
            // Also reached when the user answers No, since errorMsg stays null; the reload then
            // just re-reads the unchanged SecurityInfo.
            this.userPanel.refreshData();
            this.rolePanel.refreshData();
            this.groupPanel.refreshData();
            // An import can change the RLS/CLS flags, so the checkboxes are re-read to match.
            this.rlsCheckBox.setSelected(securityInfo.isRLSValid());
            this.clsCheckBox.setSelected(securityInfo.isCLSValid());
        }
        }

        else{
        // Same flow as the AWT branch, but the result comes from the chooser's OK state and
        // selected file.
        CustomFileChooser fileChooser=new CustomFileChooser();
        fileChooser.FileChooserWithEvent(dialog,
                                         JDesgResource.getMessage("OPEN_XML_FILE"),
                                         JDesgResource.getMessage("MNC_OPEN").charAt(0),
                                         CustomFileChooser.OPEN_DIALOG,
                                         new File("*.txt;*.xml"),
                                         "*.txt,.xml",
                                         JDesgResource.getMessage("FILE_OPERATION_XML"),
                                         new File(fileDirectory),
                                         true);

        File importFile=fileChooser.getFile();


        // Returns without importing when the chooser was not confirmed or produced no file.
        if(!fileChooser.isOk())
          return;
        if(importFile==null)
          return;
        // When the chooser reports a path name, it becomes the next starting directory.
        String path_name=fileChooser.getPathName();
        if(path_name!=null)
          fileDirectory=path_name;

        String errorMsg = null;
        String fileName=importFile.getName().toLowerCase();
        if(fileName.endsWith(".xml"))
        {
            if(ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("SECURITY_IMPORT"),
                    JDesgResource.getMessage("WARNING"),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
              errorMsg=securityInfo.importXMLAsACL(importFile.getAbsolutePath());
            }
        }
        else if(fileName.endsWith(".txt"))
        {
          if(ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("SECURITY_IMPORT"),
                    JDesgResource.getMessage("WARNING"),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            errorMsg=securityInfo.importTXTAsACL(importFile.getAbsolutePath());
            }
        }
        else
          errorMsg= JDesgResource.getMessage("SECURITY_INFO_ERROR");

        if(errorMsg!=null)
          ShowMessageDialog.showMessageDialog(dialog,errorMsg);
        else{
          this.userPanel.refreshData();
          this.rolePanel.refreshData();
          this.groupPanel.refreshData();
          this.rlsCheckBox.setSelected(securityInfo.isRLSValid());
          this.clsCheckBox.setSelected(securityInfo.isCLSValid());

        }

        }
    }


    public void closeDialog()
    {
        // Disposes like Cancel, leaving clickOk and the flags untouched.
        dialog.dispose();
    }

    public boolean isClickOk()
    {
        return clickOk;
    }


    /**
     * Writes the ACL to an XML file chosen by the user; exportACLToXML returns null on success or
     * an error message, which is then shown.
     */
    public void export() {
    if (dialog.getParent() instanceof Frame){
        FileDialog fileDialog = new FileDialog((Frame) dialog.getParent(), "Export to xml", FileDialog.SAVE );
        fileDialog.setDirectory(exportPath);

        // The preset name suggests the .acl.xml suffix; whatever name comes back is used as is,
        // with no extension added here.
        fileDialog.setFile("*.acl.xml");

        fileDialog.pack();
        fileDialog.setVisible(true);

        String fileName = fileDialog.getFile();
        String filePath = fileDialog.getDirectory();
        if (fileName == null || filePath == null){
            return ;
        }

        String errorMsg = null;
        errorMsg = securityInfo.exportACLToXML(filePath + fileName);
        if (errorMsg != null){
            ShowMessageDialog.showMessageDialog(dialog, errorMsg);
        }
    }
    else{
        CustomFileChooser fileChooser = new CustomFileChooser();
        fileChooser.FileChooserWithEvent(dialog,
                JDesgResource.getMessage("SAVE_XML_FILE"),
                JDesgResource.getMessage("MNC_SAVE").charAt(0),
                CustomFileChooser.SAVE_DIALOG,
                new File("*.acl.xml"),
                ".xml",
                JDesgResource.getMessage("FILE_OPERATION_XML"),
                new File(this.fileDirectory),
                false);

        File importedFile = fileChooser.getFile();
        // Cancel or an empty selection ends the export without writing anything.
        if (!fileChooser.isOk() ||
                importedFile == null){
            return ;
        }

        String tmpPathName = fileChooser.getPathName();
        // Only this branch updates fileDirectory; the AWT branch leaves the remembered directories
        // as they were.
        if(tmpPathName != null)
            this.fileDirectory = tmpPathName;

        String errorMsg = null;
        errorMsg = securityInfo.exportACLToXML(importedFile.getAbsolutePath());
        if (errorMsg != null){
            ShowMessageDialog.showMessageDialog(dialog, errorMsg);
        }
    }
    }



}
