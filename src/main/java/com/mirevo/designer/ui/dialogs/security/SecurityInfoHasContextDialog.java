/*
 * Edits an access-control list held by a SecurityInfo through a single SecurityEntityPanel for
 * role entities, placed directly in the dialog's content pane rather than in tabs. The panel and
 * this dialog share the SecurityInfo; the RLS and CLS checkbox states are copied back only on OK,
 * which also sets the flag returned by isClickOk. Import and export use an AWT FileDialog when the
 * parent is a Frame and a CustomFileChooser otherwise. A successful import reloads the panel and
 * the checkboxes. A menu read from a resource description sends its events through a SecurityEvent
 * wrapping this dialog.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityConstant;
import com.mirevo.designer.security.SecurityInfo;
import com.mirevo.designer.ui.awt.ParseSecurityHasContextMenu;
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

public class SecurityInfoHasContextDialog extends CommonContainer implements ActionListener, SecurityConstant {
    private JDialog dialog = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton importButton = null;

    private JCheckBox rlsCheckBox = null;
    private JCheckBox clsCheckBox = null;

    private SecurityEntityPanel entityPanel = null;
    private SecurityInfo securityInfo = null;
    private ParseSecurityHasContextMenu securityMenu = null;
    /**
     * Set only in applyAndClose; Cancel and closeDialog leave it false, so a caller can tell after
     * disposal whether OK was pressed.
     */
    private boolean clickOk = false;

    /**
     * Starting directory for both import paths and for chooser-based export; each of those paths
     * replaces it with the directory the user last picked.
     */
    private String exportPath = null;
    /**
     * Starting directory of the AWT export dialog only; only the Container constructor assigns it.
     */
    private String universePath = null;
    public String file = null;

    public SecurityInfoHasContextDialog(Frame parent, SecurityInfo securityInfo) {
        super(parent);
        this.securityInfo = securityInfo;
        this.exportPath = this.securityInfo.getUniversePath();
        initialize();
    }

    public SecurityInfoHasContextDialog(Container parent, SecurityInfo securityInfo) {
        super(parent);
        this.securityInfo = securityInfo;
        this.exportPath = this.securityInfo.getUniversePath();
        this.universePath = this.securityInfo.getUniversePath();
        initialize();
    }

    private void initialize() {
        dialog = d.getDialog();
        // The ACL name is appended to the existing title, so whatever title the dialog already
        // carries acts as a prefix.
        dialog.setTitle(dialog.getTitle() + securityInfo.getAclName());

        securityMenu = new ParseSecurityHasContextMenu(
                JDesgResource.readComponent("SecurityInfoHasContextMenu"));

        dialog.setJMenuBar(securityMenu.getMenuBar());

        // 2 = role entities
        entityPanel = new SecurityEntityPanel(dialog, 2, securityInfo, true);
        // The panel's events reach actionPerformed, but no branch matches them, so they cause no
        // action.
        entityPanel.addActionListener(this);
        // A fixed position of (20, 15) sets where the panel sits within the content pane.
        entityPanel.getPanel().setLocation(20, 15);
        dialog.getContentPane().add(entityPanel.getPanel());

        rlsCheckBox = (JCheckBox) d.getElement("validRLSCkBox");
        // Both checkboxes start from the current SecurityInfo flags; edits stay local until OK
        // copies them back.
        rlsCheckBox.setSelected(securityInfo.isRLSValid());
        clsCheckBox = (JCheckBox) d.getElement("validCLSCkBox");
        clsCheckBox.setSelected(securityInfo.isCLSValid());

        okButton = (JButton) d.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) d.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        importButton = (JButton) d.getElement("importBtn");
        // Here the import button stays visible, so imports can start from the button as well as
        // from the menu handler.
        importButton.addActionListener(this);

        // The menu handler is attached last, after the panel, checkboxes and buttons have been
        // created.
        securityMenu.setMenuEvent(new SecurityEvent(this));

    }

    public void show() {
        d.showDialog();
    }

    public void actionPerformed(ActionEvent e) {
        final Object obj = e.getSource();
        // Dispatch compares the event source with each button; any other source falls through with
        // no effect.
        if (obj.equals(okButton))
            applyAndClose();
        else if (obj.equals(cancelButton)) {
            // Cancel disposes without copying the checkbox states back, so RLS/CLS edits are
            // dropped and clickOk stays false.
            dialog.dispose();
        }
        else if (obj.equals(importButton)){
            importSecurity();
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

    private void importSecurity() {
        importServerSecurity();
    }

    public void refresh() {
        // The panel is reloaded only when the refresh dialog reports success.
        if (new SecurityRefreshDialog(dialog, securityInfo).IsSuccessRefresh()) {
            this.entityPanel.refreshData();
        }
    }

    /**
     * Picks a .xml or .txt file, asks for confirmation, then calls importXMLAsACL or
     * importTXTAsACL; a non-null result is an error message shown to the user, and null leads to a
     * reload of the panel and checkboxes.
     */
    public void importServerSecurity() {

        // An AWT FileDialog needs a Frame owner, so it is used only when the parent is one;
        // otherwise the CustomFileChooser branch below runs.
        if (dialog.getParent() instanceof Frame){
            FileDialog fd = new FileDialog((Frame) dialog.getParent(), "Open");
            fd.setDirectory(exportPath);

            fd.setFile("*.xml;*.txt");

            fd.setVisible(true);
            // The directory is remembered as soon as one comes back, even if no file name is
            // returned.
            if (fd.getDirectory() != null){
                exportPath = fd.getDirectory();
            }

            String filePath = fd.getDirectory();
            String fileName = fd.getFile();
            if (filePath == null || fileName == null){
                return ;
            }

            String errorMsg = null;
            filePath += fileName;
            // Lower-casing makes the extension test case-insensitive: "ACL.TXT" takes the text
            // branch.
            String tmpFileName = fileName.toLowerCase();
            if (tmpFileName.endsWith(".xml")) {
                if(ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("SECURITY_IMPORT"),
                        JDesgResource.getMessage("WARNING"),
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    errorMsg = securityInfo.importXMLAsACL(filePath);
                }
            }
            else if (tmpFileName.endsWith(".txt")) {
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
                // Also reached when the user answers No, since errorMsg stays null; the reload
                // then just re-reads the unchanged SecurityInfo.
                this.entityPanel.refreshData();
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
                                             new File(exportPath),
                                             true);

            File importFile=fileChooser.getFile();

            // Returns without importing when the chooser was not confirmed or produced no file.
            if(!fileChooser.isOk())
              return;
        if(importFile==null)
          return;
            // When the chooser reports a path name, it becomes the next starting directory for
            // import and export.
            String path_name=fileChooser.getPathName();
            if(path_name!=null)
              exportPath=path_name;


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
              this.entityPanel.refreshData();
              this.rlsCheckBox.setSelected(securityInfo.isRLSValid());
              this.clsCheckBox.setSelected(securityInfo.isCLSValid());

            }

        }
    }


    public void closeDialog() {
        // Disposes like Cancel, leaving clickOk and the flags untouched.
        dialog.dispose();
    }

    public boolean isClickOk() {
        return clickOk;
    }

    /**
     * Writes the ACL to an XML file chosen by the user; exportACLToXML returns null on success or
     * an error message, which is then shown.
     */
    public void export() {
        if (dialog.getParent() instanceof Frame){
            FileDialog fileDialog = new FileDialog((Frame) dialog.getParent(), "Export to xml", FileDialog.SAVE );
            // This branch starts in universePath, unlike the chooser branch, which starts in
            // exportPath.
            fileDialog.setDirectory(universePath);

            // The preset name suggests the .acl.xml suffix; whatever name comes back is used as
            // is, with no extension added here.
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
            CustomFileChooser fileChooser=new CustomFileChooser();
            fileChooser.FileChooserWithEvent(dialog,
                                             JDesgResource.getMessage("SAVE_XML_FILE"),
                                             JDesgResource.getMessage("MNC_SAVE").charAt(0),
                                             CustomFileChooser.SAVE_DIALOG,
                                             new File("*.acl.xml"),
                                             ".xml",
                                             JDesgResource.getMessage("FILE_OPERATION_XML"),
                                             new File(exportPath),
                                             false);

            File importedFile=fileChooser.getFile();
            // Cancel or an empty selection ends the export without writing anything.
            if(!fileChooser.isOk())
              return;
            if(importedFile==null)
              return;

            String pathName=fileChooser.getPathName();
            // Only this export branch updates exportPath; the AWT export leaves both remembered
            // directories unchanged.
            if(pathName!=null)
              exportPath=pathName;

            String errorMsg=null;
            errorMsg=securityInfo.exportACLToXML(importedFile.getAbsolutePath());

            if(errorMsg!=null)
              ShowMessageDialog.showMessageDialog(dialog,errorMsg);
        }
    }



}
