/*
 * A wizard page for choosing only the deployment target directory: a text field filled from the
 * transfer data and a browse button that opens a directory dialog. readComps must run first
 * because it creates the field and button. confirm checks the path and offers to create it, while
 * going back saves the text without checking. Each caret change in the field reports to the wizard
 * listener whether Finish can be enabled.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.SelectDirectoryDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class TargetPage extends DeployPage
        implements ActionListener, CaretListener {
    /**
     * owner is the parent of every dialog this page shows; browsing casts it to JDialog.
     */
    public TargetPage(Container owner, DplyData data) {
        super(data);
        this.owner = owner;
    }

    Container owner;
    JTextField targetField;
    JButton browseButton;

    protected JPanel readComps(DplyTransData dplyTransData) {
        TargetPanel targetPanel = new TargetPanel();
        targetField = (JTextField) targetPanel.getComponent("destinationPanel.localField");
        browseButton = (JButton) targetPanel.getComponent("destinationPanel.browse1Btn");

        loadTargetPath(dplyTransData);
        targetField.addCaretListener(this);
        browseButton.addActionListener(this);
        return targetPanel.getPanel();
    }

    /**
     * With null transfer data the field keeps whatever text it has.
     */
    void loadTargetPath(DplyTransData dplyTransData) {
        if (dplyTransData != null)
            targetField.setText(dplyTransData.targetPath);
    }

    void restart() {
        targetField.setText("");
    }

    /**
     * A blank path, a path that is a file, or a failed mkdirs each show an error; declining to
     * create a missing folder fails silently, and only a valid path is stored in data.
     */
    boolean confirm() {
        boolean flag = true;
        String string = targetField.getText();
        if (string != null && string.trim().length() != 0) {
            File file = new File(string);
            if (!file.exists()) {
                if (ShowMessageDialog.showConfirmDialog(owner, JDesgResource.getMessage("TargetPage.Msg1"), //$NON-NLS-1$
                        JDesgResource.getMessage("MESSAGE"), //$NON-NLS-1$
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    boolean bl = file.mkdirs();
                    if (!bl) {
                        ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage("TargetPage.Error4", //$NON-NLS-1$
                                new Object[]{string}));
                        flag = false;
                    }
                } else
                    flag = false;
            } else if (!file.isDirectory()) {
                ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage("TargetPage.Error2")); //$NON-NLS-1$
                flag = false;
            }
        } else {
            ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage("TargetPage.Error1")); //$NON-NLS-1$
            flag = false;
        }
        if (flag) {
            data.iTargetType = 0;
            data.targetPath = string;

        }
        return flag;
    }

    /**
     * Going back stores the text without checking it, and blank text is stored as null.
     */
    void backward() {
        String catalog = targetField.getText();
        if (catalog != null && catalog.trim().length() != 0)
            data.targetPath = catalog;
        else
            data.targetPath = null;
        data.iTargetType = 0;
    }

    void reload() {
    }

    /**
     * Finish stays disabled while the catalog name is blank; otherwise the target text decides
     * whether Finish is enabled.
     */
    private void updateFinishState() {
        if (data.catName == null || data.catName.trim().length() == 0) {
            listener.enableFinish(this, false);
            return;
        }
        String tmp = targetField.getText();
        listener.enableFinish(this, tmp != null && tmp.trim().length() > 0);
    }

    /**
     * Static, so the folder last chosen is shared by every instance of this page.
     */
    private static String lastSelectedDir = null;

    /**
     * A cancelled dialog or an empty choice leaves the field unchanged.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == browseButton) {
            File curDir = null;

            if (lastSelectedDir != null)
                curDir = new File(lastSelectedDir);
            SelectDirectoryDialog deployPath = new SelectDirectoryDialog((JDialog) owner);
            if (deployPath.isOK()) {
                String catalog = deployPath.getDirectory();
                if (catalog != null && !catalog.equals("")) { //$NON-NLS-1$
                    lastSelectedDir = catalog;
                    targetField.setText(catalog);
                }
            }
        }
    }

    /**
     * Every caret change, whether from typing or from the browse button, checks Finish again.
     */
    public void caretUpdate(CaretEvent e) {
        updateFinishState();
    }
}
