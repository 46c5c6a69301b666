/*
 * Shows the text of a refresh report in a read-only area and lets the user save it to a file or
 * close the dialog. The constructor looks up the components by element name, the caller sets the
 * text with initData, and show makes the dialog visible. A checkbox state is read back through
 * isNotShow.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Displays the messages of a refresh report.
 */
public class RefreshReportDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;
    private JTextArea reportArea = null;
    private JButton saveButton = null;
    private JButton okButton = null;
    private JCheckBox stateCheckBox = null;

    public RefreshReportDialog(Container owner) {
        super(owner);
        initComponents();
    }

    private void initComponents() {
        dialog = simpleContainer.getDialog();
        ((JScrollPane) simpleContainer.getElement("reportSPane")).setBorder(BorderFactory.createEtchedBorder());
        // The dotted element name addresses the text area nested inside the report scroll pane.
        reportArea = (JTextArea) simpleContainer.getElement("reportSPane.reportTArea");
        reportArea.setEditable(false);

        saveButton = (JButton) simpleContainer.getElement("saveBtn");
        saveButton.addActionListener(this);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        stateCheckBox = (JCheckBox) simpleContainer.getElement("stateCkBox");
    }

    /**
     * Initialize Data for the Dialog.
     *
     * @param reportMsg String
     */
    public void initData(String reportMsg) {
        reportArea.setText(reportMsg);
    }

    public void show() {
        dialog.show();
    }

    /**
     * When click a button.
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(saveButton)) {
            saveReport();

        } else if (source.equals(okButton)) {
            // OK disposes the dialog without saving anything.
            dialog.dispose();

        }
    }

    /**
     * Save report.
     */
    private void saveReport() {
        CustomFileChooser fileChooser = new CustomFileChooser();
        // The chooser opens in the directory of the current universe's file, with its mnemonic
        // taken from the first character of the MNC_SAVE message.
        fileChooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("FILE_TITLE_SAVETO"), JDesgResource
                .getMessage("MNC_SAVE").charAt(0), 1, new File("*.*"), "", JDesgResource
                .getMessage("FILE_OPERATION_ALL"), new File(DataInfo.getCurUniverse().getFilePath()), false);
        // Path and file name are joined as the chooser returns them, and nothing is written unless
        // the chooser reports OK and the result is non-empty.
        String reportName = fileChooser.getPathName() + fileChooser.getFileName();
        try {
            if (fileChooser.isOk() && reportName != null && reportName.length() > 0) {
                FileOutputStream fos = new FileOutputStream(reportName);
                // Writes the whole report in the platform default charset, replacing any existing
                // file of that name.
                fos.write(reportArea.getText().getBytes());
                fos.close();

                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_SAVE_REFRESH_REPORT",
                        reportName));
            }
        } catch (IOException ex) {
            // Write failures are shown to the user as the exception message instead of being
            // thrown.
            ShowMessageDialog.showMessageDialog(dialog, ex.getMessage());
        }
    }

    /**
     * Get state that whether show this dialog when refresh
     *
     * @return stateCheckBox.isSelected()
     */
    public boolean isNotShow() {
        // Returns the checkbox's selected state.
        return stateCheckBox.isSelected();
    }

}
