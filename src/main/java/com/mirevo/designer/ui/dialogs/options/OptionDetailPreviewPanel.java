/*
 * Edits the browser-preview settings held in the ReportOption from ReportOption.getOption(): the
 * browser executable path, the port, the admin port, the temp-file preview flag and the server
 * startup mode. At construction, the widgets are fetched by key from UiComponentLocator. They are
 * enabled only when the stored browser info has isPreview set. getValue copies the stored values
 * into the widgets. setValue validates the widgets and copies them back, returning false to reject
 * the edit. actionPerformed handles the browse and test-connection buttons, and the test branch
 * relies on mainFrame and testConnection having been injected through their setters first.
 */
package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.options.ITestConnection;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ExtensionFilter;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class OptionDetailPreviewPanel extends CommonContainer implements IOptionDetailPanel, ActionListener {
    /**
     * Fetched once at construction. getValue, setValue and the browse handler all read and write
     * this same object.
     */
    private ReportOption reportOption = ReportOption.getOption();
    private Container parentDialog;
    private Frame mainFrame;
    private JTextField applicationField;
    private JTextField portField;
    private JTextField adminPortField;
    private JCheckBox previewUsingTempFileCheckBox;

    private JRadioButton startServerWhenPreviewRadio;
    private JRadioButton startServerWhenDesignerRadio;
    private JButton browseButton;
    private JButton testConnectButton;
    private ButtonGroup startServerGroup;
    private JButton setDefaultButton;

    private ITestConnection testConnection;


    public OptionDetailPreviewPanel(Container parentDialog) {
        super(parentDialog);
        // The container is cast to JDialog here, so any other container type fails with
        // ClassCastException. The message and file dialogs later cast it back to JDialog for their
        // owner.
        this.parentDialog = (JDialog) parentDialog;
        initComponents();
    }

    private void initComponents() {
        applicationField = (JTextField) UiComponentLocator.getElement("previewInBrowserPanel.applicationTField");
        portField = (JTextField) UiComponentLocator.getElement("previewInBrowserPanel.portTField");
        adminPortField = (JTextField) UiComponentLocator.getElement("previewInBrowserPanel.administrationPortTField");

        previewUsingTempFileCheckBox = (JCheckBox) UiComponentLocator.getElement("previewInBrowserPanel.previewUsingTempFileCkBox");

        startServerWhenPreviewRadio = (JRadioButton) UiComponentLocator.getElement("previewInBrowserPanel.startServerWhenPreviewRBtn");
        startServerWhenDesignerRadio = (JRadioButton) UiComponentLocator.getElement("previewInBrowserPanel.startServerWhenDesignerRBtn");

        startServerGroup = new ButtonGroup();
        startServerGroup.add(startServerWhenPreviewRadio);
        startServerGroup.add(startServerWhenDesignerRadio);

        browseButton = (JButton) UiComponentLocator.getElement("previewInBrowserPanel.browseBtn");
        testConnectButton = (JButton) UiComponentLocator.getElement("previewInBrowserPanel.testConnectBtn");
        setDefaultButton = (JButton) UiComponentLocator.getElement("setDefaultBtn");
        // The test button is hidden, but it still gets an enabled state and a listener below.
        testConnectButton.setVisible(false);

        // Read only once, so a later change to isPreview does not re-enable or disable these
        // widgets for this panel instance.
        boolean enable = reportOption.getBrowserInfo().isPreview;
        applicationField.setEditable(enable);
        applicationField.setEnabled(enable);
        portField.setEditable(enable);
        portField.setEnabled(enable);
        adminPortField.setEditable(enable);
        adminPortField.setEnabled(enable);
        previewUsingTempFileCheckBox.setEnabled(enable);

        startServerWhenPreviewRadio.setEnabled(enable);
        startServerWhenDesignerRadio.setEnabled(enable);
        browseButton.setEnabled(enable);
        testConnectButton.setEnabled(enable);
        setDefaultButton.setEnabled(enable);

        browseButton.addActionListener(this);
        testConnectButton.addActionListener(this);
    }


    /**
     * Startup-server code 0 selects the "when preview" radio and code 1 selects the "when
     * designer" radio.
     */
    public void getValue() {
        applicationField.setText(reportOption.getBrowserInfo().browserpath);
        portField.setText(reportOption.getBrowserInfo().port);
        adminPortField.setText(reportOption.getBrowserInfo().adminport);

        previewUsingTempFileCheckBox.setSelected(reportOption.getPreviewUsingTempFile());
        startServerWhenPreviewRadio.setSelected(reportOption.getStartupServer() == 0);
        startServerWhenDesignerRadio.setSelected(reportOption.getStartupServer() == 1);
    }

    /**
     * The browser path is stored before the port check, so it is kept even when this method
     * returns false.
     */
    public boolean setValue() {
        reportOption.getBrowserInfo().browserpath = applicationField.getText();
        // Ports are compared after trimming, so "8080 " and "8080" count as equal. That case shows
        // a message and returns false before any port is stored.
        if (portField.getText().trim().equals(adminPortField.getText().trim())) {
            ShowMessageDialog.showMessageDialog((JDialog) parentDialog,
                    JDesgResource.getMessage("PORT_SAME_WITH_ADMINPORT"),
                    JDesgResource.getMessage("INFO_MESSAGE"),
                    JOptionPane.INFORMATION_MESSAGE);
            return false;
        }

        // Ports are stored trimmed. isPortChanged is only ever set to true here, never cleared,
        // and a change to either port sets it.
        if (!reportOption.getBrowserInfo().port.equals(portField.getText().trim())) {
            reportOption.getBrowserInfo().port = portField.getText().trim();
            reportOption.getBrowserInfo().isPortChanged = true;
        }
        if (!reportOption.getBrowserInfo().adminport.equals(adminPortField.getText().trim())) {
            reportOption.getBrowserInfo().adminport = adminPortField.getText().trim();
            reportOption.getBrowserInfo().isPortChanged = true;
        }

        reportOption.setPreviewUsingTempFile(previewUsingTempFileCheckBox.isSelected());

        // Any state where the preview radio is not selected, including neither radio selected,
        // stores code 1.
        if (startServerWhenPreviewRadio.isSelected()) {
            reportOption.setStartupServer(0);
        } else {
            reportOption.setStartupServer(1);
        }

        return true;
    }

    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }

    /**
     * Toggles the panel supplied by UiComponentLocator rather than this container.
     */
    public void setVisible(boolean b) {
        UiComponentLocator.getPanel().setVisible(b);
    }

    /**
     * A non-Frame argument is ignored and leaves mainFrame unchanged, which starts as null.
     */
    public void setMainFrame(Container parentFrame) {
        if (parentFrame instanceof Frame) {
            mainFrame = (Frame) parentFrame;
        }
    }

    public JButton getSetDefaultBtn() {
        return setDefaultButton;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == browseButton) {
            CustomFileChooser fileChooser = new CustomFileChooser();
            Vector allFileType = new Vector();
            // The second filter passes an empty extension, and it is labelled with the "all files"
            // message.
            allFileType.addElement(new ExtensionFilter(".exe", JDesgResource.getMessage("FILE_OPERATION_EXE")));
            allFileType.addElement(new ExtensionFilter("", JDesgResource.getMessage("FILE_OPERATION_ALL")));

            // The chooser starts at the current path in the field, or at DataInfo.getCurCatFile()
            // when the field is empty.
            fileChooser.FileChooserWithEvent((JDialog) parentDialog,
                    JDesgResource.getMessage("SELECTBROWSER"),
                    JDesgResource.getMessage("MNC_OPEN").charAt(0),
                    CustomFileChooser.OPEN_DIALOG,
                    null, allFileType,
                    new File(applicationField.getText().length() > 0 ? applicationField.getText() : DataInfo.getCurCatFile().getAbsolutePath()),
                    true, false, false, false);

            if (fileChooser.isOk()) {
                File file = fileChooser.getFile();
                // When the file is null or does not exist, the stored browserpath is left
                // unchanged, a message is shown and the field is reset to the schema file
                // location.
                if (file != null && file.exists()) {
                    reportOption.getBrowserInfo().browserpath = fileChooser.getFile().getPath();
                    applicationField.setText(reportOption.getBrowserInfo().browserpath);
                } else {
                    ShowMessageDialog.showMessageDialog((JDialog) parentDialog,
                            JDesgResource.getMessage("CANNT_SAVE_SCHEMA_FILE"),
                            JDesgResource.getMessage("INFO_MESSAGE"),
                            JOptionPane.INFORMATION_MESSAGE);
                    applicationField.setText(reportOption.getSchemaFileLocation());

                }
            }
        } else if (e.getSource() == testConnectButton) {
            // Host, user, password and servlet path come from the stored browser info, but the
            // port comes from the field, so an unsaved port edit is what gets tested. The field
            // must hold an integer, or Integer.parseInt throws NumberFormatException.
            testConnection.testConn(mainFrame, reportOption.getBrowserInfo().host, Integer.parseInt(portField.getText().trim()),
                    reportOption.getBrowserInfo().user, reportOption.getBrowserInfo().password, reportOption.getBrowserInfo().sevletpath);
        }
    }

    public ITestConnection getTestConnection() {
        return testConnection;
    }

    public void setTestConnection(ITestConnection testConnection) {
        this.testConnection = testConnection;
    }
}
