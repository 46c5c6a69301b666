/*
 * Edits the role recipient mapping of a bursting schema. A checkbox enables a combo holding a
 * default item plus the entries from mappingPanel.getTypeMatchingData, and it shows or hides the
 * shared expanding panel with the mail and private-folder options. The constructor fills the combo
 * and then restores any saved role settings. save copies the choice into the JetRptBurstingSchema
 * role fields, and the caller checks canSave beforehand and isPathOK afterwards.
 */
package com.mirevo.designer.ui.dialogs.bursting;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.report.bursting.JetRptBurstingSchema;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientServerInformation;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;

public class RecipientMappingPanelBottom extends CommonContainer implements
        ActionListener {

    /**
     * This item is always added first. canSave can test for it with a reference comparison because
     * String.toString returns the same instance.
     */
    private static final String DEFAULT_ITEM = JDesgResource
            .getMessage("BURSTING_DEFAULT_RECIPIMENT_ITEM");

    private JCheckBox checkBox;
    private JComboBox comboBox;
    private JPanel panel;
    /**
     * save resets this to true on each call. It turns false only when a non-empty folder path
     * fails isPathValid.
     */
    private boolean pathOk = true;

    private IRecipientMappingPanel mappingPanel;
    private IRecipientMappingPanelExpanding expandingPanel;

    public RecipientMappingPanelBottom(
            IRecipientMappingPanelExpanding expandingPanel,
            IRecipientMappingPanel mappingPanel) {
        this.expandingPanel = expandingPanel;
        this.mappingPanel = mappingPanel;

        initComponents();
        fillItems();

        // This runs after fillItems so that a saved mapping can be selected among the loaded
        // entries.
        loadSavedState();
    }

    private void initComponents() {

        panel = d.getPanel();
        panel.setPreferredSize(new Dimension(panel.getWidth(), panel
                .getHeight()));

        checkBox = (JCheckBox) d.getElement("sRoleCkBox");
        comboBox = (JComboBox) d.getElement("sRoleCbBox");

        comboBox.setEnabled(false);

        checkBox.addActionListener(this);
    }

    private void fillItems() {
        clearItems();

        comboBox.addItem(DEFAULT_ITEM);

        Vector items = mappingPanel.getTypeMatchingData();
        for (int i = 0; i < items.size(); i++)
            comboBox.addItem(items.get(i));
    }

    private void loadSavedState() {
        BurstingRecipientSchema schema = mappingPanel.getBurstingRecipientSchema();
        BurstingRecipientServerInformation serverUserData = schema == null ? null : schema
                .getRecipientServerInformationRole();

        // The row is restored when a mapping exists or when the mail or private-folder flag is on.
        // With no schema or no role data, the row stays unchecked.
        if (serverUserData != null
                && (serverUserData.getRecipientMapping() != null
                    || serverUserData.isUsePrivateFolder() 
                    || serverUserData.isUserMail())) {
            // setSelected fires no ActionEvent, so the combo and the expanding panel are enabled
            // here rather than through actionPerformed.
            checkBox.setSelected(true);
            comboBox.setEnabled(true);
            if (serverUserData.getRecipientMapping() != null)
                comboBox.setSelectedItem(serverUserData.getRecipientMapping());

            expandingPanel.expanding(true);
            expandingPanel.initData(serverUserData);
        }
    }

    private void clearItems() {
        if (comboBox.getItemCount() != 0)
            comboBox.removeAllItems();
    }

    private void refreshItems(boolean selected) {
        clearItems();
        // The combo is enabled before it is refilled. Emptying and refilling it drops any earlier
        // choice, so toggling the box starts from the default item again.
        comboBox.setEnabled(selected);

        expandingPanel.expanding(selected);

        fillItems();
    }

    /**
     * Writes the role settings into the schema. When the box is unchecked, the mapping is
     * cleared to an empty string and the mail and folder flags are turned off; the folder path
     * keeps its previous value.
     */
    public void save(BurstingSchema burstingSchema) {
    	pathOk = true;
        JetRptBurstingSchema schema = (JetRptBurstingSchema) burstingSchema;

        if (checkBox.isSelected()) {
            schema.recipientMappingRole.set(comboBox.getSelectedItem()
                    .toString());

            //save the fields
            schema.userMailRole.set(expandingPanel.getEmail());
            schema.usePrivateFolderRole.set(expandingPanel.isSetSubPath());

            // An empty path is stored as it is. A non-empty path must pass isPathValid. Otherwise
            // a message is shown, the field gets focus, pathOk turns false and save returns, and
            // the mapping and both flags set above stay written.
            if (expandingPanel.isSetSubPath()) {

                JTextField pathField = expandingPanel.getSubPath();
                if (pathField.getText().equals("")) {
                	schema.privateFolderRole.set(pathField.getText());
                }
                else
                {
                	if (expandingPanel.isPathValid(pathField.getText()))
					{
						schema.privateFolderRole.set(pathField.getText());
					}
					else
					{
						ShowMessageDialog.showMessageDialog(this.getPanel(), JDesgResource.getMessage("BURSTING_SUBPATH_MESSAGE"));
						pathField.requestFocus();
						pathOk = false;
						return;
					}
                }
            }
        } else {
            schema.recipientMappingRole.set("");
            schema.userMailRole.set(false);
            schema.usePrivateFolderRole.set(false);
        }
    }

    public boolean hasCheckBoxSelect() {
        return checkBox.isSelected();
    }

    /**
     * This is true only when the box is checked, a non-default mapping is chosen, and folder or
     * email is ticked. An unchecked box gives false.
     */
    public boolean canSave() {
        if (checkBox.isSelected()
                && comboBox.getSelectedItem().toString() != DEFAULT_ITEM// checking to see if recipient mapping is chosen
                && (expandingPanel.isSetSubPath() || expandingPanel.getEmail()))//checking to see if folder/email were selected
            return true;
        else
            return false;
    }
    
    public boolean isPathOK()
    {
    	return pathOk;
    }

    public void clear() {
        checkBox.setSelected(false);

        refreshItems(false);
    }

    /**
     * Changing the enabled state always wipes this row and the expanding panel's fields.
     */
    public void setEnabled(boolean enable) {

        clear();
        expandingPanel.clear();

        checkBox.setEnabled(enable);
    }

    public JPanel getPanel() {
        return panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(checkBox))
            refreshItems(checkBox.isSelected());
    }

}
