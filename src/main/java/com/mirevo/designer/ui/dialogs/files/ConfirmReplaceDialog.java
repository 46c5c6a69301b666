/*
 * Asks the user what to do when a report's file name collides with an existing one: replace,
 * replace all, skip, skip all, rename, or cancel. The constructor looks up every widget by name
 * from the CommonContainer layout, fills the rename field with a free name, and then shows the
 * dialog. Each button sets its own choice flag and disposes the dialog, and closing the window
 * counts as cancel. Rename closes the dialog only when the typed name does not already exist in
 * the report's directory. Callers read the outcome through the getters.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ConfirmReplaceDialog extends CommonContainer implements ActionListener,
        WindowListener {

    private JDialog dialog = null;
    private JLabel warningLabel = null;
    private JButton replaceButton = null;
    private JButton replaceAllButton = null;
    private JButton skipButton = null;
    private JButton skipAllButton = null;
    private JTextField renameField = null;
    private JButton renameButton = null;
    private JButton cancelButton = null;
    /**
     * Path of the existing report; its parent directory is where rename conflicts are checked.
     */
    private String reportPath = null;
    private String newName = null;
    /**
     * Outcome flags. Each one is set by its own button (cancel also by closing the window), and
     * all of them stay false until the user acts.
     */
    boolean replaceChosen = false;
    boolean replaceAllChosen = false;
    boolean renameChosen = false;
    boolean cancelChosen = false;
    boolean skipChosen = false;
    boolean skipAllChosen = false;

    public ConfirmReplaceDialog(
            Container parent, String filename, String filePath) {

        super(parent);
        // Stored before the dialog is shown because the rename handler resolves the new name
        // against this path's parent.
        reportPath = filePath;
        dialog = this.simpleContainer.getDialog();
        initControls(filename, filePath);
        dialog.show();
    }

    public void initControls(String filename, String filePath) {

        // Element keys must match the layout definition exactly, or the lookup and the cast that
        // follows will not yield a usable widget.
        warningLabel = (JLabel) this.simpleContainer.getElement("wariningLabel");
        warningLabel.setText("The report " + filename + " already exists in the current");
        replaceButton = (JButton) this.simpleContainer.getElement(
                "selectcatalogPane.replaceBtn");
        replaceButton.addActionListener(this);
        replaceAllButton = (JButton) this.simpleContainer.getElement(
                "selectcatalogPane.replaceallBtn");
        replaceAllButton.addActionListener(this);
        skipButton = (JButton) this.simpleContainer.getElement(
                "selectcatalogPane.skipBtn");
        skipButton.addActionListener(this);
        skipAllButton = (JButton) this.simpleContainer.getElement(
                "selectcatalogPane.skipallBtn");
        skipAllButton.addActionListener(this);
        renameField = (JTextField) this.simpleContainer.getElement("renamefilePane.renameTField");
        // Pre-fills a suggestion that did not exist at construction time, so pressing rename right
        // away normally succeeds.
        renameField.setText(renameString(filename, filePath));
        renameButton = (JButton) this.simpleContainer.getElement("renamefilePane.renameBtn");
        renameButton.addActionListener(this);
        cancelButton = (JButton) this.simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        dialog.addWindowListener(this);
    }

    /**
     * Returns filename unchanged when no such file exists beside filePath. For example, if
     * report.cls and report1.cls both exist, the dot index is 6, the loop tries report1.cls and
     * then report2.cls, and it returns the first name that is free. The extension is always
     * replaced by .cls, so a.txt becomes a1.cls.
     */
    public String renameString(String filename, String filePath) {
        String newFilename = filename;
        // Cut position: the last dot, or the whole length when there is no dot, so the number goes
        // in before the extension.
        int index = filename.lastIndexOf(".") < 0 ? filename.length() : filename.lastIndexOf(".");
        int i = 1;
        String istr = null;

        // append an increasing number until no file of that name exists beside the report
        while ((new File(new File(filePath).getParent(), newFilename)).exists()) {
            istr = (new Integer(i)).toString();
            // Cuts at the original dot index each pass, so earlier digits are replaced rather than
            // stacked: "a1.cls" becomes "a2.cls". With no dot the cut falls at the end of the
            // original name.
            newFilename = newFilename.substring(0, index) + istr + ".cls";
            i++;
        }

        return newFilename;
    }

    /**
     * Each branch except rename disposes the dialog at once. Rename keeps the dialog open and
     * warns when the chosen name is taken, so the user can edit the field and try again.
     */
    public void actionPerformed(ActionEvent event) {

        Object eventSource = event.getSource();

        if (eventSource == cancelButton) {
            cancelChosen = true;
            dialog.dispose();
        } else if (eventSource == skipButton) {
            skipChosen = true;
            dialog.dispose();
        } else if (eventSource == skipAllButton) {
            skipAllChosen = true;
            dialog.dispose();
        } else if (eventSource == replaceButton) {
            replaceChosen = true;
            dialog.dispose();
        } else if (eventSource == replaceAllButton) {
            replaceAllChosen = true;
            dialog.dispose();
        } else if (eventSource == renameButton) {
            // Stored even when the name is later rejected, so getNameStr is meaningful only when
            // getRename is true.
            newName = renameField.getText();

            // Resolved in the same directory that renameString searches, so the check and the
            // suggestion agree.
            File file = new File(new File(reportPath).getParent(), newName);
            if (file.exists()) {
                ShowMessageDialog.showMessageDialog(dialog,
                        JDesgResource.getMessage("CRYSTAL_RPT_EXISTED", file),
                        JDesgResource.getMessage("WARNING"),
                        JOptionPane.ERROR_MESSAGE);
            } else {
                renameChosen = true;
                dialog.dispose();
            }
        }
    }

    public boolean getReplace() {
        return replaceChosen;
    }

    public boolean getReplaceAll() {
        return replaceAllChosen;
    }

    public boolean getRename() {
        return renameChosen;
    }

    /**
     * Null until the rename button has been pressed at least once.
     */
    public String getNameStr() {
        return newName;
    }

    public boolean getCancel() {
        return cancelChosen;
    }

    public boolean getSkip() {
        return skipChosen;
    }

    public boolean getSkipAll() {
        return skipAllChosen;
    }

    public void windowOpened(WindowEvent event) {
    }

    /**
     * Treats a window close as cancel, so the caller never sees all flags false after the user
     * dismisses the dialog.
     */
    public void windowClosing(WindowEvent event) {
        cancelChosen = true;
        dialog.dispose();
    }

    public void windowClosed(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowActivated(WindowEvent event) {
    }

    public void windowDeactivated(WindowEvent event) {
    }
}
