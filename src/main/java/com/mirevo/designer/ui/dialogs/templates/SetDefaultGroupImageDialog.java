/*
 * Asks for the image file used as the default for template groups or for template items. The type
 * passed in selects the dialog title and label text. The name can be typed and confirmed with
 * Enter or OK, or picked with a .gif chooser that must stay in the template directory.
 * Confirmation succeeds only if the file exists under ReportEnv.templatePath. Callers check isOK
 * and then read getInput once the constructor returns.
 */
package com.mirevo.designer.ui.dialogs.templates;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jet.JResource;
import jet.ReportEnv;

public class SetDefaultGroupImageDialog extends CommonContainer implements ActionListener {


    /**
     * Type codes for the constructor; any value other than DEFGROUPIMAGE gets the item title and
     * label.
     */
    public static int DEFGROUPIMAGE = 0;
    public static int DEFITEMIMAGE = 1;


    private JDialog dialog = null;

    private JTextField pathField = null;
    private JButton browseButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private String selectedPath = null;
    /**
     * Set by an accepted browse or by confirmPath; on its own it does not close the dialog or make
     * isOK true.
     */
    private boolean pathSet = false;
    private int imageType;
    private String initialPath = null;
    private JLabel label = null;
    /**
     * Set only by confirmPath, after the existence check passes.
     */
    private boolean confirmed = false;

    public SetDefaultGroupImageDialog(Container parent, int type, String initialPath){
        super(parent);

        this.imageType = type;
        this.initialPath = initialPath;

        initComponents();

        dialog = simpleContainer.getDialog();
        if ( imageType == DEFGROUPIMAGE) {
            dialog.setTitle(JDesgResource.getMessage("TEMPLATE_1"));
        } else {
            dialog.setTitle(JDesgResource.getMessage("TEMPLATE_2"));
        }
        simpleContainer.showDialog();
    }

    private void initComponents () {

        pathField = (JTextField) simpleContainer.getElement("setTField");
        pathField.setText(initialPath);
        // Pressing Enter in the field confirms in the same way as OK.
        pathField.addActionListener(this);

        browseButton = (JButton) simpleContainer.getElement("broBtn");
        browseButton.addActionListener(this);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        label = (JLabel) simpleContainer.getElement("setLabel");
        if ( imageType == DEFGROUPIMAGE) {
            label.setText(JDesgResource.getMessage("TEMPLATE_3"));
        } else {
            label.setText(JDesgResource.getMessage("TEMPLATE_4"));
        }
    }

    /**
     * True only when a path that exists under the template directory was confirmed, whether it
     * was chosen through browse, typed, or kept from the initial path.
     */
    public boolean isOK() {
        return ((this.confirmed) && (pathSet));
    }

    public void actionPerformed(ActionEvent ae) {
        Object o = ae.getSource();

        if (o == okButton) {
            confirmPath();
        } else if ( o == cancelButton) {
            dialog.dispose();
        } else if (o == browseButton){
            browse();
        } else if (o == pathField) {
            confirmPath();
        }
    }

    public void confirmPath() {
        // selectedPath is assigned before validation, so getInput can return rejected text while
        // isOK is false. The name is resolved relative to ReportEnv.templatePath, and blank text
        // or a missing file shows an error and keeps the dialog open.
        selectedPath = pathField.getText();
        if (selectedPath == null || selectedPath.trim().length() == 0 || !(new File(ReportEnv.templatePath, selectedPath).exists())){
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("Tmpl_12",selectedPath),
                                                JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        pathSet = true;
        confirmed = true;

        dialog.dispose();
    }

    public void browse(){

        CustomFileChooser fc = new CustomFileChooser();
        // The chooser opens in DesignerResource.templatePath and offers only .gif files.
        fc.FileChooserWithEvent( dialog,
                                 JDesgResource.getMessage("FILE_SELECT_IMAGE"),
                                 JDesgResource.getMessage("MNC_OPEN").charAt(0),
                                 JFileChooser.FILES_ONLY,
                                 new File("*.gif"),
                                 ".gif",
                                 JDesgResource.getMessage("FILE_OPERATION_GIF"),
                                 new File(DesignerResource.templatePath),
                                 true);
        String pName = fc.getPathName();
        String fName = fc.getFileName();
        if ((!fc.isOk()) || ((pName == null) || (fName == null ))) return;

        if ((pName != null) && (fName != null)) {
            // The accepted directory is ReportEnv.templatePath, and only the bare file name goes
            // into the field for confirmPath to check.
            if (!isSavePath(pName,ReportEnv.templatePath)){
                ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("Tmpl_1", ReportEnv.templatePath),
                                                    JDesgResource.getMessage("ERROR"),
                                                    JOptionPane.ERROR_MESSAGE);
                return;
            }
            pathField.setText(fName);
            // A browsed file is not confirmed yet; the user still has to press OK or Enter.
            pathSet = true;
        }
    }

    /**
     * Compares two paths as File abstract pathnames, lowercasing both first on Windows, so
     * C:\Templates and c:\templates match there. Paths are not made canonical, so a relative and
     * an absolute spelling of the same directory compare unequal.
     */
    public static boolean isSavePath(String path1, String path2)
    {
        if (System.getProperty("os.name").indexOf("Windows") >= 0) {
            path1 = path1.toLowerCase();
            path2 = path2.toLowerCase();
        }
        File f1 = new File(path1);
        File f2 = new File(path2);
        if( f1.equals(f2)){
            return true;
        } else{
            return false;
        }
    }

    public String getInput() {
        return selectedPath;
    }
}
