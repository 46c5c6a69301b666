/*
 * Shows a JFileChooser inside a modal dialog and checks the user's choice before closing it. Each
 * FileChooserWithEvent overload configures one shared chooser, which is created only on the first
 * call and reused afterwards. It stores the mode flags in fields, registers this object as the
 * action listener and then opens the dialog. Because the dialog is modal, the call returns only
 * after actionPerformed or the window disposes it. The caller then reads isOk, getFile,
 * getPathName and getFileName. actionPerformed holds the checks for open and save, and subclasses
 * can add one more rejection through otherCheck and otherCheckMsg.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.FileNameTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.toolkit.SwingBugFixedTools;
import guitools.util.FilePathManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * 自定义文件选择器
 */
public class CustomFileChooser extends FilePathManager implements ActionListener {
    /**
     * These three constants pass the JFileChooser dialog types straight through, so they can be
     * compared with the chooser's own values.
     */
    public static final int OPEN_DIALOG = JFileChooser.OPEN_DIALOG;
    public static final int SAVE_DIALOG = JFileChooser.SAVE_DIALOG;
    public static final int CUSTOM_DIALOG = JFileChooser.CUSTOM_DIALOG;
    public JFileChooser chooser = null;
    FileFilter filter = null;
    public JDialog dialog;
    /**
     * The file that was approved; for a save without an extension, this already has the default
     * extension appended.
     */
    public File chooseFile = null;
    /**
     * Set only when the approved name is non-empty and has no '*', using getFilePath inherited
     * from FilePathManager.
     */
    public String pathName = null;
    public String fileName = null;
    /**
     * Source of the default extension; only the overloads that take an ext string assign it.
     */
    public String ext = null;
    public boolean isOK = false;
    public boolean isOpenFile;
    public boolean isSelectDirFile;
    public int fileSelectModel;
    private int dialogType;
    /**
     * Optional extra name check for saves; when it is null, that step is skipped.
     */
    private IExtraName extraName;

    public void FileChooserWithEvent(Container container, String title, char mnemonic, int dialogType, File selectedFile,
                                     String ext, String desc, File currentDirectory, boolean isOpenFile) {
        // Same as the next overload, with directory selection turned off.
        this.FileChooserWithEvent(container, title, mnemonic, dialogType, selectedFile, ext, desc, currentDirectory,
                isOpenFile, false);
    }

    public void FileChooserWithEvent(Container container, String title, char mnemonic, int dialogType, File selectedFile,
                                     String ext, String desc, File currentDirectory, boolean isOpenFile,
                                     boolean isSelectDirFile) {
        // Same as the full ext overload, with no extra name check.
        this.FileChooserWithEvent(container, title, mnemonic, dialogType, selectedFile, ext, desc, currentDirectory,
                isOpenFile, isSelectDirFile, null);
    }

    public void FileChooserWithEvent(Container container, String title, char mnemonic, int dialogType, File selectedFile,
                                     String ext, String desc, File currentDirectory, boolean isOpenFile,
                                     boolean isSelectDirFile, IExtraName extra) {

        if (chooser == null) {
            // The chooser is created once, starting in currentDirectory, and later calls
            // reconfigure that same instance.
            chooser = SwingBugFixedTools.factory().createJFileChooser(currentDirectory);
        }

        chooser.setDialogTitle(title);
        this.isOpenFile = isOpenFile;
        this.ext = ext;
        this.isSelectDirFile = isSelectDirFile;
        // Directory mode restricts the selection to folders; otherwise only files can be picked.
        this.fileSelectModel = isSelectDirFile ? JFileChooser.DIRECTORIES_ONLY
                : JFileChooser.FILES_ONLY;
        this.extraName = extra;
        chooser.setFileSelectionMode(this.fileSelectModel);

        chooser.setApproveButtonMnemonic(mnemonic);
        chooser.setDialogType(dialogType);
        this.dialogType = dialogType;

        // A rescan makes files created since the last use appear in the reused chooser.
        chooser.rescanCurrentDirectory();
        // A preset selection is applied only to save and custom dialogs; open dialogs start with
        // nothing selected.
        if (this.dialogType != OPEN_DIALOG) {
            chooser.setSelectedFile(selectedFile);
        }

        chooser.setCurrentDirectory(currentDirectory);

        // The listener is added on every call; approve and cancel remove it again when they close
        // the dialog.
        chooser.addActionListener(this);
        // Each call adds another choosable filter to the reused chooser and makes the new one
        // current.
        filter = new ExtensionFilter(ext, desc);
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);
        if (title == null) {
            chooser.getUI().getDialogTitle(chooser);
        }

        // createDialog blocks here until the modal dialog is disposed.
        createDialog(container, title);

    }

    public void FileChooserWithEvent(Container container, String title, char mnemonic, int dialogType, File selectedFile,
                                     String ext, String desc, File currentDirectory, boolean isOpenFile,
                                     boolean isSelectDirFile, IExtraName extra, boolean multiSelect) {

        if (chooser == null) {
            chooser = SwingBugFixedTools.factory().createJFileChooser(currentDirectory);
        }

        chooser.setDialogTitle(title);
        this.isOpenFile = isOpenFile;
        this.ext = ext;
        this.isSelectDirFile = isSelectDirFile;
        this.fileSelectModel = isSelectDirFile ? JFileChooser.DIRECTORIES_ONLY
                : JFileChooser.FILES_ONLY;
        this.extraName = extra;
        chooser.setFileSelectionMode(this.fileSelectModel);

        chooser.setApproveButtonMnemonic(mnemonic);
        chooser.setDialogType(dialogType);
        this.dialogType = dialogType;

        chooser.rescanCurrentDirectory();
        if (this.dialogType != OPEN_DIALOG) {
            chooser.setSelectedFile(selectedFile);
        }

        chooser.setCurrentDirectory(currentDirectory);

        chooser.addActionListener(this);
        filter = new ExtensionFilter(ext, desc);
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);
        if (title == null) {
            chooser.getUI().getDialogTitle(chooser);
        }
        // Matches the ext overload above, except that this one also turns multi-selection on or
        // off.
        chooser.setMultiSelectionEnabled(multiSelect);
        createDialog(container, title);

    }

    protected JDialog createDialog(Container container, String title) {
        // dialog is assigned only when the container is a JFrame or a JDialog.
        if (container instanceof JFrame) {
            dialog = new JCommonDialog((JFrame) container, title, true);
        } else if (container instanceof JDialog) {
            dialog = new JCommonDialog((JDialog) container, title, true);
        }

        Container contentPane = dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(chooser, BorderLayout.CENTER);
        dialog.pack();
        // center needs the packed size, so it must run after pack.
        center();
        dialog.setResizable(false);
        dialog.setVisible(true);
        return dialog;
    }

    private void center() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension sdim = toolkit.getScreenSize();
        // A 1920×1080 screen with a 600×400 dialog gives the location (660, 340).
        dialog.setLocation((sdim.width - dialog.getWidth()) / 2, (sdim.height - dialog.getHeight()) / 2);

    }

    public void FileChooserWithEvent(Container container, String title, char mnemonic, int dialogType, File selectedFile,
                                     Vector filters, File currentDirectory, boolean isOpenFile, boolean isSelectDirFile,
                                     boolean isAccessory) {

        this.FileChooserWithEvent(container, title, mnemonic, dialogType, selectedFile, filters,
                currentDirectory, isOpenFile, isSelectDirFile, isAccessory, true);
    }

    public void FileChooserWithEvent(Container container, String title, char mnemonic, int dialogType, File selectedFile,
                                     Vector filters, File currentDirectory, boolean isOpenFile, boolean isSelectDirFile,
                                     boolean isAccessory, boolean b) {

        // This variant builds the chooser directly, and it neither sets ext nor the extra name
        // check.
        if (chooser == null) {
            chooser = new JFileChooser(currentDirectory);
        }

        chooser.setDialogTitle(title);
        this.isOpenFile = isOpenFile;
        this.isSelectDirFile = isSelectDirFile;
        this.fileSelectModel = isSelectDirFile ? JFileChooser.DIRECTORIES_ONLY
                : JFileChooser.FILES_ONLY;
        chooser.setFileSelectionMode(this.fileSelectModel);

        chooser.setApproveButtonMnemonic(mnemonic);
        chooser.setDialogType(dialogType);
        this.dialogType = dialogType;
        chooser.rescanCurrentDirectory();
        if (this.dialogType != OPEN_DIALOG) {
            chooser.setSelectedFile(selectedFile);
        }
        chooser.setCurrentDirectory(currentDirectory);
        chooser.addActionListener(this);
        // b controls whether the "all files" filter stays in the list; the shorter overload passes
        // true.
        chooser.setAcceptAllFileFilterUsed(b);
        if (title == null) {
            chooser.getUI().getDialogTitle(chooser);
        }
        if (isAccessory) {
            chooser.setAccessory(new FilePreviewer(chooser));
        }

        // The filters from the vector are added only while the filter field is still null, so
        // later calls on the same object keep the earlier set. The first entry becomes the active
        // filter, and every entry must be an ExtensionFilter because of the cast.
        if (filter == null) {
            FileFilter ff = null;
            for (int i = 0, n = filters.size(); i < n; ++i) {
                filter = (ExtensionFilter) filters.get(i);
                chooser.addChoosableFileFilter(filter);
                if (i == 0) {
                    ff = filter;
                }
            }
            if (ff != null)
                chooser.setFileFilter(ff);
        }
        if (container instanceof JFrame) {
            dialog = new JDialog((JFrame) container, title, true);
        } else if (container instanceof JDialog) {
            dialog = new JDialog((JDialog) container, title, true);
        }

        Container contentPane = dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(chooser, BorderLayout.CENTER);
        dialog.pack();
        center();
        // This shows the dialog without making it non-resizable, unlike createDialog.
        dialog.setVisible(true);
    }

    protected String otherCheckMsg = "";

    public void actionPerformed(ActionEvent e) {
        String actionName = e.getActionCommand();
        // isOK is raised first, and every rejection below resets it and returns, leaving the
        // dialog open so the user can choose again.
        if (actionName.equals(JFileChooser.APPROVE_SELECTION)) {
            isOK = true;
            chooseFile = chooser.getSelectedFile();
            fileName = chooseFile.getName();
            // An open dialog rejects a path that does not exist. In directory mode it does so
            // silently, without the error message.
            if (dialogType == OPEN_DIALOG && !chooseFile.exists()) {
                if (!isSelectDirFile) {
                    ShowMessageDialog.showMessageDialog(chooser,
                            JDesgResource.getMessage("FILE_NOT_EXIST", chooseFile != null ? chooseFile.getAbsolutePath() :
                                    ""),
                            JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
                }
                isOK = false;
                return;
            } else if (dialogType == SAVE_DIALOG) {
                StringBuffer msg = new StringBuffer();
                // FileNameTools fills msg with the reason when the name is invalid.
                if (!FileNameTools.checkFileName(fileName, msg)) {
                    ShowMessageDialog.showMessageDialog(dialog, msg.toString(),
                            JDesgResource.getMessage("MESSAGE"), JOptionPane.ERROR_MESSAGE);
                    isOK = false;
                    return;
                }

                // A save name with no dot gets the default extension, so "report" with ext ".xml"
                // becomes the file "report.xml" in the same folder.
                if (fileName.indexOf(".") == -1) {
                    chooseFile = new File(chooseFile.getParent(), fileName + FileChooserWithEvent());
                }
                // An existing target needs OK in an overwrite confirmation. A missing target whose
                // parent folder does not exist needs Yes in a second confirmation instead. Either
                // refusal keeps the dialog open.
                if (chooseFile.exists()) {
                    if (ShowMessageDialog.showConfirmDialog(dialog,
                            JDesgResource.getMessage("FILE_OPERATION_6", fileName),
                            JDesgResource.getMessage("WARNING_MESSAGE"), JOptionPane.WARNING_MESSAGE,
                            JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                        isOK = false;
                        return;
                    }
                } else {
                    File parent = new File(chooseFile.getParent());
                    if (!parent.exists()) {
                        if (ShowMessageDialog.showConfirmDialog(dialog,
                                JDesgResource.getMessage("FILE_OPERATION_5", chooseFile.getParent()),
                                JDesgResource.getMessage("WARNING_MESSAGE"), JOptionPane.WARNING_MESSAGE,
                                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                            isOK = false;
                            return;
                        }
                    }
                }
                if (extraName != null) {
                    if (!extraName.checkExtraNames(fileName)) {
                        ShowMessageDialog.showMessageDialog(dialog, extraName.getMessage(fileName));
                        isOK = false;
                        return;
                    }
                }
                // otherCheck returns true to reject; the base version never rejects, and
                // subclasses supply otherCheckMsg as the text.
                if (otherCheck()) {
                    ShowMessageDialog.showMessageDialog(dialog, otherCheckMsg);
                    isOK = false;
                    return;
                }
                chooser.removeActionListener(this);
                dialog.dispose();
            }

            // This also runs after a save has passed its checks. fileName gains the same default
            // extension here, so "report" becomes "report.xml" in fileName too. For an open
            // dialog, a name that is empty or contains '*' leaves the dialog open.
            if ((fileName.length() > 0) && (fileName.indexOf("*") == -1)) {
                pathName = this.getFilePath(chooseFile);
                if (fileName.indexOf(".") == -1) {
                    fileName += FileChooserWithEvent();
                }
                chooser.removeActionListener(this);
                dialog.dispose();
            }
        } else if (actionName.equals(JFileChooser.CANCEL_SELECTION)) {
            // Cancel clears isOK, so callers see a failure even if an earlier approve had set a
            // file.
            isOK = false;
            chooser.removeActionListener(this);
            dialog.dispose();
        }
    }

    protected boolean otherCheck() {
        return false;
    }

    /**
     * Builds the default extension from at most the first four characters of ext. ".xml" stays
     * ".xml", and ".java" becomes ".jav". A shorter value such as "txt" makes substring(0, 4)
     * throw, so the whole string is returned, and an empty ext gives "".
     */
    private String FileChooserWithEvent() {
        if (!(ext.equals(""))) {
            try {
                return ext.substring(0, 4);
            } catch (StringIndexOutOfBoundsException exc) {
                return ext.substring(0, ext.length());
            }
        } else {
            return "";
        }
    }

    public File getFile() {
        return chooseFile;
    }

    public String getPathName() {
        return pathName;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isOk() {
        return isOK;
    }
}
