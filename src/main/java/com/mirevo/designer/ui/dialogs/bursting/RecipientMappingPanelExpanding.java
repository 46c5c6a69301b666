/*
 * Holds the mail and private-folder options that a mapping panel shows under its checkbox. Only
 * the folder checkbox has a listener, and it enables or disables the path label and field. Mapping
 * panels control this panel through expanding, initData and clear, and read it back when saving.
 */
package com.mirevo.designer.ui.dialogs.bursting;

import guitools.swing.dialog.CommonContainer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.util.APIUtil;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientServerInformation;

public class RecipientMappingPanelExpanding extends CommonContainer implements
        ActionListener, IRecipientMappingPanelExpanding {

	private static final long serialVersionUID = -4259031071041720954L;
    private JCheckBox emailCheckBox;
    private JCheckBox folderCheckBox;

    private JLabel userLabel;
    private JTextField userField;

    private JPanel panel;

    public RecipientMappingPanelExpanding() {
        panel = d.getPanel();
        panel.setPreferredSize(new Dimension(panel.getWidth(),
                panel.getHeight()));

        emailCheckBox = (JCheckBox) d.getElement("sUserEmailCkBox");
        folderCheckBox = (JCheckBox) d.getElement("sUserFolderCkBox");

        userLabel = (JLabel) d.getElement("sUserLabel");
        userField = (JTextField) d.getElement("sUserField");

        // The path field starts disabled and read-only until the folder box is ticked.
        enabledForFolder(false);

        registerListeners();
    }

    private void registerListeners() {
        folderCheckBox.addActionListener(this);
    }

    public void enabledForFolder(boolean enable) {
        userLabel.setEnabled(enable);
        userField.setEnabled(enable);
        userField.setEditable(enable);
    }

    public JPanel getPanel() {
        return panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(folderCheckBox))
            enabledForFolder(folderCheckBox.isSelected());
    }

    public void clear() {
        emailCheckBox.setSelected(false);
        folderCheckBox.setSelected(false);
        enabledForFolder(false);
        userField.setText("");
    }

    public void expanding(boolean show) {
        panel.setVisible(show);
    }

    /**
     * Mail is copied from the saved data, but the folder option is only ever turned on here. Saved
     * data without a private folder leaves the folder box and path as they were.
     */
    public void initData(BurstingRecipientServerInformation server) {
        emailCheckBox.setSelected(server.isUserMail());

        if (server.isUsePrivateFolder()) {
            folderCheckBox.setSelected(true);
            enabledForFolder(true);

            userField.setText(server.getPrivateFolder());
        }
    }

    /*****************************************************
     * Interface IRecipientMappingPanelExpanding
     *****************************************************/
    public JTextField getSubPath() {
        return userField;
    }

    public boolean isSetSubPath() {
        return folderCheckBox.isSelected();
    }

    public boolean getEmail() {
        return emailCheckBox.isSelected();
    }
    
    public boolean isPathValid(String path)
    {
		// The path is split on '/' and index 0, the text before the first slash, is skipped. For
		// example, "/a/b" gives ["", "a", "b"] and checks a and b. "a/b" checks only b, and "a"
		// checks nothing and returns true.
		String[] pathArray =  path.split("/");
  		for (int i = 1; i < pathArray.length; i++)
  		{
  			if (!APIUtil.isValidNodeName(pathArray[i]))
  			{
  				return false;
  			}
  		}
  		return true;
    }
}
