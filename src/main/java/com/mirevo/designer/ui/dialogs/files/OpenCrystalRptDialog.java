/*
 * Asks how a Crystal report should be converted, either as-is or renamed against a chosen catalog,
 * and captures that choice. The constructor builds the controls from the report's file name and
 * shows the dialog. OK, Cancel and the window close button each dispose it. The caller then reads
 * getOK, getCancel, getCrystalRptName and getCatalogPath; the name and path are filled only when
 * OK passed its check.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.share.OpenCatalogDialog;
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
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class OpenCrystalRptDialog extends CommonContainer implements ActionListener, WindowListener {

    private JDialog dialog = null;
    private JLabel warningLabel = null;
    private JRadioButton statusButton = null;
    private JRadioButton renameButton = null;
    private JTextField renameField = null;
    private JLabel catalogLabel = null;
    private JTextField catalogField = null;
    private JButton browseButton = null;
    private JButton cancelButton = null;
    private JButton okButton = null;

    boolean confirmed = false;
    private String crystalRptName = null;
    private String catalogPath = null;
    boolean cancelled = false;
    private ReportControl reportControl;


    /**
     * Only the file name part of crystalRptPath reaches initControls, so the warning text and the
     * suggested new name carry no directories. The name argument prefills the catalog field.
     */
    public OpenCrystalRptDialog(Container parent, String crystalRptPath, String name, ReportControl control) {
        super(parent);
        dialog = this.simpleContainer.getDialog();
        reportControl = control;
        String rptName = new File(crystalRptPath).getName();
        initControls(rptName, name);
        // All controls and the window listener are in place before show is called.
        dialog.show();
    }

    /**
     * Despite its name, the first parameter here holds the bare file name passed by the
     * constructor.
     */
    public void initControls(String crystalRptPath, String catalogPath) {
        warningLabel = (JLabel) simpleContainer.getElement("warningLabel");
        warningLabel.setText("Convert the Crystal report " + crystalRptPath + " and:");

        statusButton = (JRadioButton) simpleContainer.getElement("statusRBtn");
        statusButton.setSelected(true);
        statusButton.addActionListener(this);
        renameButton = (JRadioButton) simpleContainer.getElement("renameRBtn");
        renameButton.setSelected(false);
        renameButton.addActionListener(this);
        renameField = (JTextField) simpleContainer.getElement("renamefilePane.renameTField");
        if (crystalRptPath != null) {
            // Swaps the extension for ".cls", so "sales.rpt" becomes "sales.cls". A name with no
            // dot, or whose only dot is the first character (i <= 0), keeps its full text before
            // ".cls" is appended, so ".rpt" becomes ".rpt.cls".
            int i = crystalRptPath.lastIndexOf('.');
            String newName = (i <= 0) ? crystalRptPath : crystalRptPath.substring(0, i);
            renameField.setText(newName + ".cls");
        }
        catalogLabel = (JLabel) simpleContainer.getElement("differentcatalogPane.catalogLabel");
        catalogField = (JTextField) simpleContainer.getElement("differentcatalogPane.catalogTField");
        if (catalogPath != null) {
            catalogField.setText(catalogPath);
        }
        // The catalog field is read-only, so its text can change only through the Browse handler
        // or the initial value.
        catalogField.setEditable(false);
        browseButton = (JButton) simpleContainer.getElement("differentcatalogPane.browseBtn");
        browseButton.addActionListener(this);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        dialog.addWindowListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        // The two radio buttons are kept mutually exclusive by hand here. The status choice
        // disables the rename and catalog controls, and the rename choice enables them.
        if (obj == statusButton) {
            statusButton.setSelected(true);
            renameButton.setSelected(false);
            renameField.setEnabled(false);
            catalogLabel.setEnabled(false);
            catalogField.setEnabled(false);
            browseButton.setEnabled(false);
        } else if (obj == renameButton) {
            statusButton.setSelected(false);
            renameButton.setSelected(true);
            renameField.setEnabled(true);
            catalogLabel.setEnabled(true);
            catalogField.setEnabled(true);
            browseButton.setEnabled(true);
        } else if (obj == browseButton) {
            File catalog = openCatalog();
            if (catalog != null) {
                catalogField.setText(catalog.getAbsolutePath());
            }
        } else if (obj == okButton) {
            // getText on a text field returns an empty string rather than null, so an empty
            // catalog field is checked by its length.
            if (catalogField.getText() == null || catalogField.getText().length() == 0) {
                // An empty catalog keeps the dialog open and leaves confirmed false, whichever
                // radio button is selected.
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CRYSTAL_CAT_IS_EMPTY"),
                        JDesgResource.getMessage("WARNING"), JOptionPane.ERROR_MESSAGE);
            } else {
                // The rename field is read even when the status option is selected, so the
                // suggested ".cls" name is always what comes back.
                crystalRptName = renameField.getText();
                catalogPath = catalogField.getText();
                confirmed = true;
                dialog.dispose();
            }
        } else if (obj == cancelButton) {
            cancelled = true;
            dialog.dispose();
        }
    }

    /**
     * Opens the catalog chooser starting from the current catalog file. A chosen catalog is also
     * opened in the report control when one was supplied. Returns null if nothing was chosen.
     */
    public File openCatalog() {
        File catalog = OpenCatalogDialog.openCatalogDialog(dialog, DataInfo.getCurCatFile());
        if (catalog != null && reportControl != null) {
            reportControl.openCatalog(catalog);
        }
        return catalog;
    }

    public boolean getOK() {
        return confirmed;
    }

    public String getCrystalRptName() {
        return crystalRptName;
    }

    public String getCatalogPath() {
        return catalogPath;
    }

    public boolean getCancel() {
        return cancelled;
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Closing the window counts as a cancel, so getCancel is true and getOK stays false.
     */
    public void windowClosing(WindowEvent e) {
        cancelled = true;
        dialog.dispose();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }
}
