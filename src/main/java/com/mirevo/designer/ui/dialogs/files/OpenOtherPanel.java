/*
 * Panel for opening a Crystal .rpt file, either against the current catalog or against another
 * catalog under a new name. The Browse button fills the read-only name field and suggests a
 * rename, and the catalog Browse fills the catalog field. The radio buttons switch the rename and
 * catalog controls on or off. Open and Cancel are forwarded to the IOpenListener supplied by the
 * host dialog. The host reads the chosen path, name and catalog through the getter methods.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.share.OpenCatalogDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class OpenOtherPanel extends CommonContainer implements ActionListener, ItemListener {

    private JTextField nameField;
    private JTextField renameField;
    private JTextField catalogField;
    private JButton browseButton;
    private JButton panelBrowseButton;
    private JButton openButton;
    private JButton cancel;
    private JRadioButton defaultCatalogButton;
    private JRadioButton otherCatalogButton;
    private JLabel renameLabel;
    private JLabel catalogNameLabel;
    private IOpenListener openListener;

    private String pathName = "";
    /**
     * Holds the directory of the current catalog file, not the file itself. It is fixed when the
     * panel is built and recomputed after each catalog dialog.
     */
    private String defaultCatalogPath = FilePathManager.getFilePath(DataInfo.getCurCatFile());
    private String fileName;
    private String selectedPath = "";
    /**
     * The constructor casts the parent to JDialog, so any other container type fails there with a
     * ClassCastException.
     */
    private Container parent; //parent will be the dialog to which this panel belongs to

    public OpenOtherPanel(Container parent, IOpenListener openListener) {
        super(parent);
        this.parent = (JDialog) parent;
        this.openListener = openListener;
        initControls();
    }

    private void initControls() {
        nameField = (JTextField) simpleContainer.getElement("nameField");
        nameField.setEditable(false);
        renameField = (JTextField) simpleContainer.getElement("optionPane.renameField");
        renameField.setEditable(false);
        catalogField = (JTextField) simpleContainer.getElement("optionPane.catalogField");
        catalogField.setEditable(false);
        renameLabel = (JLabel) simpleContainer.getElement("optionPane.renamefile");
        renameLabel.setEnabled(false);
        catalogNameLabel = (JLabel) simpleContainer.getElement("optionPane.scatalogname");
        catalogNameLabel.setEnabled(false);

        browseButton = (JButton) simpleContainer.getElement("browsebtn");
        browseButton.addActionListener(this);
        panelBrowseButton = (JButton) simpleContainer.getElement("optionPane.panelbrowsebtn");
        panelBrowseButton.addActionListener(this);
        panelBrowseButton.setEnabled(false);
        openButton = (JButton) simpleContainer.getElement("openbtn");
        openButton.addActionListener(this);
        openButton.setEnabled(false);
        cancel = (JButton) simpleContainer.getElement("cancelbtn");
        cancel.addActionListener(this);

        // The rename and catalog controls start disabled to match the default-catalog choice made
        // in initRadioButtons.
        initRadioButtons();
    }

    private void initRadioButtons() {
        ButtonGroup group = new ButtonGroup();

        defaultCatalogButton = (JRadioButton) simpleContainer.getElement("optionPane.converttcBtn");
        defaultCatalogButton.setSelected(true);
        defaultCatalogButton.addItemListener(this);

        otherCatalogButton = (JRadioButton) simpleContainer.getElement("optionPane.converttdRBtn");
        otherCatalogButton.setSelected(false);
        otherCatalogButton.addItemListener(this);

        // The ButtonGroup lets only one of the two buttons stay selected. Both buttons report to
        // itemStateChanged.
        group.add(otherCatalogButton);
        group.add(defaultCatalogButton);
    }

    /**
     * With the default option selected this returns the current catalog's directory, otherwise the
     * text of the catalog field. That text is empty until a catalog has been chosen.
     */
    public String getConverterCatalogPath() {
        if (defaultCatalogButton.isSelected()) {
            return defaultCatalogPath;
        }

        return catalogField.getText();
    }

    public String getConverterCrystalRptName() {
        return nameField.getText();
    }

    /**
     * With the default option selected this returns the full path from the name field. Otherwise
     * it returns the rename field, which chooseFile sets to the bare file name and the user may
     * then edit.
     */
    public String getChangeRptName() {
        if (defaultCatalogButton.isSelected()) {
            return nameField.getText();
        }

        return renameField.getText();
    }

    public void actionPerformed(ActionEvent e) {
        final Object source = e.getSource();

        if (source.equals(browseButton)) {
            chooseFile();
        } else if (source.equals(panelBrowseButton)) {
            chooseCatalog();
        } else if (source.equals(cancel)) {
            openListener.cancel();
        } else if (e.getSource().equals(openButton)) {
            openSelected();
        }
    }

    private void chooseFile() {
        final CustomFileChooser fc = new CustomFileChooser();
        // The chooser starts in pathName when no file has been picked yet, and otherwise in the
        // directory of the file already shown in the name field.
        fc.FileChooserWithEvent(parent, JDesgResource.getMessage("CRYSRAL_RPT_OPEN"), JDesgResource.getMessage("MNC_OPEN").charAt(0), CustomFileChooser.OPEN_DIALOG, new File("*.rpt"),
                ".rpt", JDesgResource.getMessage("CRYSTAL_RPT_1"), new File(nameField.getText().equalsIgnoreCase("") ? pathName : FilePathManager.getFilePath(nameField.getText())), true);

        // A cancelled chooser leaves the name, the rename and pathName as they were.
        if (fc.isOk()) {
            pathName = fc.getPathName();
            fileName = fc.getFileName();
            nameField.setText(fc.getFile().getAbsolutePath());
            renameField.setText(fileName);
        }

        // Open becomes enabled once the name field holds non-blank text, and no handler here
        // disables it again.
        if (nameField.getText() != null && nameField.getText().trim().length() > 0) {
            openButton.setEnabled(true);
        }
    }

    /*
* handle browse button click
*/
    private void chooseCatalog() {
        final File f = OpenCatalogDialog.openCatalogDialog(parent, DataInfo.getCurCatFile());
        // The current catalog is read again after the dialog returns, so the default path follows
        // whatever that call leaves current, even when the dialog is cancelled.
        defaultCatalogPath = FilePathManager.getFilePath(DataInfo.getCurCatFile());
        if (f == null) {
            return;
        }
        catalogField.setText(f.getAbsolutePath());
        selectedPath = f.getAbsolutePath();
        // On a path like "/data/a.cat" this sets fileName to "a.cat" and selectedDir to
        // "/data/", trailing separator kept.
        int lastSepIndex = selectedPath.lastIndexOf(System.getProperty("file.separator"));
        if (lastSepIndex >= 0) {
            fileName = selectedPath.substring(lastSepIndex + 1);
            String selectedDir = selectedPath.substring(0, lastSepIndex + 1);
            // pathName starts as an empty string, so only a null coming from the file chooser's
            // getPathName lets the catalog directory replace it.
            if (pathName == null) {
                pathName = selectedDir;
            }
        }
        if (f != null) {
            catalogField.setText(f.getAbsolutePath());
        }
    }

    /**
     * Passes a one-element list holding the full .rpt path, with type code 1. The recent-reports
     * panel uses 2 for its own type code.
     */
    private void openSelected() {
        Vector v = new Vector();
        v.addElement(nameField.getText());
        openListener.open(v, 1);
    }

    public void itemStateChanged(ItemEvent e) {
        // A change of choice fires DESELECTED for one button and SELECTED for the other. Acting
        // only on SELECTED updates the controls once per change, and each control follows
        // otherCatalogButton.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            boolean bool = otherCatalogButton.isSelected();
            panelBrowseButton.setEnabled(bool);
            renameField.setEnabled(bool);
            renameField.setEditable(bool);
            catalogField.setEnabled(bool);
            renameLabel.setEnabled(bool);
            catalogNameLabel.setEnabled(bool);
        }
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }
}
