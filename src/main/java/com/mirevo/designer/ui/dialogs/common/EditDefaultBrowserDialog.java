/*
 * Edits the name and executable path of the default browser held in the shared report option's
 * BrowserInfo. The constructor fills the two text fields and wires the buttons but does not show
 * the dialog, so a caller calls show() and then isClickOk. OK copies both fields into the
 * BrowserInfo object and relabels the main menu's "browserInIE" item with the new name. Browse
 * opens a file chooser filtered to .exe files and writes the chosen file into the path field.
 */
package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.BrowserInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

/**
 * Default Browser Dialog.
 *
 */
public class EditDefaultBrowserDialog extends CommonContainer
        implements ActionListener {

    private JDialog dialog = null;
    private JTextField nameField = null;
    private JTextField pathField = null;
    private JButton browseButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private boolean clickedOk = false;
    private String appPath;
    private String name;
    private MainFrame mainFrame;
    /**
     * Fetched once when the dialog is created; OK writes the edited name and path directly into
     * this object.
     */
    private BrowserInfo browserInfo = ReportOption.getOption().getBrowserInfo();

    public EditDefaultBrowserDialog(Container parent) {
        // Starts both fields empty.
        this(parent, "", "");
    }

    public EditDefaultBrowserDialog(Container parent, String name, String appPath) {
        super(parent);
        // The parent must be a MainFrame, because OK needs its main menu to relabel the browser
        // entry; any other container makes this cast fail.
        mainFrame = (MainFrame) parent;
        this.appPath = appPath;
        this.name = name;
        initComponents();
    }

    /**
     * Initializes dialog's children components.
     */
    private void initComponents() {
        dialog = simpleContainer.getDialog();

        nameField = (JTextField) simpleContainer.getElement("namelTField");
        pathField = (JTextField) simpleContainer.getElement("applicationTField");

        nameField.setText(name);
        pathField.setText(appPath);

        browseButton = (JButton) simpleContainer.getElement("browseBtn");
        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        browseButton.addActionListener(this);
    }

    /**
     * Displays the browser dialog
     *
     */
    public void show() {
        dialog.show();
    }

    /**
     * Invoked when action occurs.
     *
     * @param e an <code>ActionEvent</code> value.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(okButton)) {
            clickedOk = true;
            browserInfo.browsername = nameField.getText();
            browserInfo.browserpath = pathField.getText();
            // The menu label is read from the name field, so it matches the name just stored in
            // browserInfo.
            updateBrowserMenuItem();
            dialog.dispose();
        } else if (e.getSource().equals(cancelButton))
            dialog.dispose();
        else if (e.getSource().equals(browseButton)) {
            browseForExecutable();
        }
    }

    private void updateBrowserMenuItem() {
        JMenuItem browserMenuItem =
                (JMenuItem) mainFrame.getMainMenu().getMenuItem("browserInIE");
        browserMenuItem.setText(nameField.getText());
    }

    private void browseForExecutable() {
        // derive the chooser's start directory from the current path
        String currentModelPath = "";
        String currentModelName = "";
        try {
            File currentFile = new File(pathField.getText());
            String fileName = currentFile.getName();
            fileName = fileName.toUpperCase();
            // A file name without ".EXE" in any letter case makes lastIndexOf return -1 and
            // substring throw, which sends control to the fallback; for web.exe the name becomes
            // "WEB".
            fileName = fileName.substring(0, fileName.lastIndexOf(".EXE"));
            currentModelName = fileName;
            currentModelPath = FilePathManager.getFilePath(currentFile);
        } catch (Exception e) {
            // Any failure here, including an empty path field, starts the chooser at the absolute
            // path of the current catalog file instead.
            currentModelPath = DataInfo.getCurCatFile().getAbsolutePath();
        }
        CustomFileChooser fc = new CustomFileChooser();
        fc.FileChooserWithEvent(dialog,
                JDesgResource.getMessage("OPEN_BROWSER_EXEFILE"),
                JDesgResource.getMessage("MNC_OPEN").charAt(0), FileDialog.LOAD,
                null, ".exe",
                JDesgResource.getMessage("FILE_OPERATION_EXE"),
                new File(currentModelPath), false);
        if (fc.isOk()) {
            // retrieve chosen file's path and name
            String path = fc.getPathName();
            String fileName = fc.getFileName();
            // No separator is added, so the stored value is exactly getPathName followed by
            // getFileName.
            pathField.setText(path + fileName);
        }

    }

    public boolean isClickOk() {
        return clickedOk;
    }


}
