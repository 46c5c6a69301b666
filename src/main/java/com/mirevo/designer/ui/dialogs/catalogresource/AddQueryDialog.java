/*
 * Asks for the name of a new query in a dialog whose layout comes from the inherited
 * simpleContainer. The name field starts with a name suggested for the given database and optional
 * folder in the current universe. The OK button and Enter in the field both go to clickOK. clickOK
 * checks the trimmed name against the database and either shows the error text or records
 * acceptance and disposes. Cancel disposes without setting clickedOk, so isOK stays false.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class AddQueryDialog extends CommonContainer implements ActionListener {

    private JDialog queryNameDialog = null;
    JButton okButton = null;
    private JButton cancelButton = null;

    JTextField nameField = null;


    private String databaseName;
    private String folderName;
    private boolean clickedOk = false;

    public AddQueryDialog(Container c, String databaseName) {
        // A null folder passes straight through to the name suggestion in the three-argument
        // constructor.
        this(c, databaseName, null);
    }

    public AddQueryDialog(Container c, String databaseName, String folderName) {
        super(c);
        this.databaseName = databaseName;
        this.folderName = folderName;

        okButton = (JButton)simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        nameField = (JTextField) simpleContainer.getElement("nameField");
        nameField.setText(DesignerWrapAPI.getNewQueryName(DataInfo.getCurUniverse(), databaseName, folderName));
        nameField.addActionListener(this);
        nameField.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {

                // The text is trimmed before isBlank, which only tests for length zero, so a name
                // of only spaces also disables OK.
                okButton.setEnabled(!isBlank(nameField.getText().trim()));
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        queryNameDialog = simpleContainer.getDialog();
        // Shown last, after every element is fetched and every listener is attached.
        simpleContainer.showDialog();
    }

    public void actionPerformed(ActionEvent e) {

        Object src = e.getSource();

        if (src == okButton)
            clickOK();
        else
            if (src == cancelButton)
                queryNameDialog.dispose();
            else
                if (src == nameField)
                    clickOK();
    }

    public void clickOK() {

        String name = nameField.getText().trim();

        StringBuffer errBuf = new StringBuffer();

        // On rejection, IsQueryNameOK fills errBuf with the reason. The dialog stays open so the
        // name can be edited.
        if (!DataInfo.getCurUniverse().getDatabase(databaseName).IsQueryNameOK(name, errBuf)) {
            ShowMessageDialog.showMessageDialog(queryNameDialog, errBuf.toString());
            return;
        }

        clickedOk = true;
        queryNameDialog.dispose();
    }

    /**
     * Returns the same trimmed text that clickOK validated; it is meaningful only when isOK is
     * true.
     */
    public String getQueryName() {
        return nameField.getText().trim();
    }

    boolean isBlank(String s) {
        return s.length()==0;
    }

    public boolean isOK() { return clickedOk; }
}
