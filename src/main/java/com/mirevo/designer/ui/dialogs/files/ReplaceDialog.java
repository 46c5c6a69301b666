/*
 * Asks how to handle a clash with an existing report file: keep the existing path, or save under a
 * new name in a chosen catalog's directory. The constructor stores the original path and catalog,
 * sets up and wires the controls through initControls, then shows the dialog. Button and window
 * events set okPressed or cancelled, and clickOK fills rptName and catName. Callers read the
 * outcome through getOK, getCancel, getRptName and getCatName. In rename mode the target file is
 * the new name inside the parent directory of the catalog path, and a name that already exists
 * there is refused with a warning.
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

public class ReplaceDialog extends CommonContainer implements ActionListener, WindowListener {

    // Replace Dialog
    private JDialog dialog = null;
    private JRadioButton existRadio = null;
    private JRadioButton renameRadio = null;
    private JLabel renameLabel = null;
    private JTextField renameField = null;
    private JLabel catalogLabel = null;
    private JTextField catalogField = null;
    private JButton browseButton = null;
    private JButton cancelButton = null;
    private JButton okButton = null;
    private File targetFile = null;
    /**
     * okPressed is set only by a successful clickOK. cancelled is set only by Cancel or by closing
     * the window.
     */
    boolean okPressed = false;
    boolean cancelled = false;
    private String rptName = null;
    private String catName = null;
    /**
     * Returned unchanged when the user keeps the existing file.
     */
    private String originalPath = null;
    private String originalCatName = null;
    private ReportControl reportControl;

    // ReplaceDialog Constructor.
    public ReplaceDialog(final Container parent, String filePath,
                         String curCatPath,
                         ReportControl reportControl) {
        super(parent);
        this.dialog = simpleContainer.getDialog();
        this.reportControl = reportControl;
        originalPath = filePath;
        originalCatName = curCatPath;

        // Only the file's bare name is used, to seed the suggested new name.
        this.targetFile = new File(filePath);
        this.initControls(targetFile.getName(), curCatPath);
        // Shown only after initControls, so every control is found and wired before the user can
        // act.
        dialog.show();
    }

    // Initiate Replace controllers.
    public void initControls(String rptName, String catName) {
        this.existRadio = (JRadioButton)
                          simpleContainer.getElement("existRBtn");
        // The keep option starts selected, but the rename controls are not disabled here; their
        // enabled state changes only when one of the radio buttons is clicked.
        this.existRadio.setSelected(true);
        this.existRadio.addActionListener(this);

        this.renameRadio = (JRadioButton)
                           simpleContainer.getElement("renameRBtn");
        this.renameRadio.setSelected(false);
        this.renameRadio.addActionListener(this);

        this.renameLabel = (JLabel)
                           simpleContainer.getElement(
                                   "renamefilePane.reportnameLabel");
        this.renameField = (JTextField)
                           simpleContainer.getElement(
                                   "renamefilePane.renameTField");
        // catName is treated as a catalog file path, and its parent directory is where a free name
        // is searched for.
        if (rptName != null) {
            renameField.setText(renameString(rptName, catName));
        }

        this.catalogLabel = (JLabel)
                            simpleContainer.getElement(
                                    "differentcatalogPane.catalogLabel");
        this.catalogField = (JTextField)
                            simpleContainer.getElement(
                                    "differentcatalogPane.catalogTField");
        catalogField.setText(catName);
        // The catalog path can be changed only through the Browse button.
        catalogField.setEditable(false);

        this.browseButton = (JButton)
                            simpleContainer.getElement("differentcatalogPane.browseBtn");
        this.browseButton.addActionListener(this);

        this.okButton = (JButton)
                        simpleContainer.getElement("okBtn");
        this.okButton.addActionListener(this);

        this.cancelButton = (JButton)
                            simpleContainer.getElement("cancelBtn");
        this.cancelButton.addActionListener(this);

        // Lets closing the window count as Cancel through windowClosing.
        this.dialog.addWindowListener(this);
    }

    // Modify Name for the duplicated file.
    public String renameString(String rptName, String catalogPath) {
        String name = rptName;
        int dotPos = name.lastIndexOf(".") < 0 ? name.length() : name.lastIndexOf(".");
        int count = 1;
        String numString = null;
        while (true) {
            File file = new File(new File(catalogPath).getParent(), name);
            if (!file.exists()) {
                break;
            } else {
                numString = (new Integer(count)).toString();
                name = name.substring(0, dotPos) + numString + ".cls";
                count++;
            }
        }
        return name;
    }

    /**
     * Action Listener for Replace.
     *
     * @param evt event for ReplaceDialog.
     */
    public void actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource();

        // The rename field, catalog field and Browse button are enabled only while the rename
        // option is selected.
        if (obj == existRadio) {
            existRadio.setSelected(true);
            renameRadio.setSelected(false);
            renameLabel.setEnabled(false);
            renameField.setEnabled(false);
            catalogLabel.setEnabled(false);
            catalogField.setEnabled(false);
            browseButton.setEnabled(false);
        } else if (obj == renameRadio) {
            existRadio.setSelected(false);
            renameRadio.setSelected(true);
            renameLabel.setEnabled(true);
            renameField.setEnabled(true);
            catalogLabel.setEnabled(true);
            catalogField.setEnabled(true);
            browseButton.setEnabled(true);
        } else if (obj == browseButton) {
            // When no catalog file comes back, the catalog field keeps its current text.
            File selFile = this.openCatalog();
            if (selFile != null) {
                catalogField.setText(selFile.getAbsolutePath());
            }

        } else if (obj == okButton) {
            this.clickOK();
        } else if (obj == cancelButton) {
            cancelled = true;
            dialog.dispose();
        }
    }

    // Method Called by clicking OK of replace Dialog.
    public void clickOK() {
        // In rename mode rptName is a bare file name and catName a catalog path. In keep mode
        // rptName is the full original path, so callers must handle both forms. On a clash the
        // warning leaves the dialog open and okPressed false, although rptName and catName already
        // hold the rejected values.
        if (renameRadio.isSelected()) {
            this.rptName = renameField.getText();
            this.catName = catalogField.getText();
            File target = new File(new File(catName).getParent(), rptName);
            if (target.exists()) {
                String dlgMessage1 = JDesgResource.getMessage(
                                             "CRYSTAL_RPT_EXISTED",
                                             target);
                String dlgTitle1 = JDesgResource.getMessage("WARNING");
                ShowMessageDialog.showMessageDialog(dialog,
                                                    dlgMessage1,
                                                    dlgTitle1,
                                                    JOptionPane.OK_OPTION);
                return;
            } else {
                okPressed = true;
                dialog.dispose();
                return;
            }
        } else {
            this.rptName = originalPath;
            this.catName = originalCatName;
            okPressed = true;
            dialog.dispose();
            return;
        }
    }

    // Open another catalog, instead of current catalog.
    public File openCatalog() {
        return OpenCatalogDialog.openCatalogDialog(dialog, DataInfo.getCurCatFile());
    }

    //check if pressed OK button
    public boolean getOK() {
        return okPressed;
    }

    //return report name
    public String getRptName() {
        return rptName;
    }

    //return catalog name
    public String getCatName() {
        return catName;
    }

    // Check if pressed cancel button.
    public boolean getCancel() {
        return cancelled;
    }

    //WindowListener
    public void windowOpened(WindowEvent e) {
    }

    /**
     * Closing the window is treated the same as pressing Cancel.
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
