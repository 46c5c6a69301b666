/*
 * Edits five recipient mappings of a bursting schema: mail, FTP, disk, server version system and
 * user. Each row has a checkbox that enables its own combo, which holds a default item plus the
 * entries from mappingPanel.getTypeMatchingData. Only the user row is tied to the expanding panel,
 * which it shows or hides and whose mail and private-folder options it saves. The constructor
 * fills every combo, adds listeners and restores saved mappings, and each checkbox toggle rebuilds
 * only its own combo. save writes every row into the JetRptBurstingSchema, and canSave rejects any
 * checked row left on the default item.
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

public class RecipientMappingPanelTop extends CommonContainer implements
        ActionListener {

    /**
     * Each combo gets this item first. canSave finds it with == because String.toString returns
     * the same instance.
     */
    private static final String DEFAULT_ITEM = JDesgResource
            .getMessage("BURSTING_DEFAULT_RECIPIMENT_ITEM");

    private JCheckBox emailCheckBox;
    private JCheckBox ftpCheckBox;
    private JCheckBox diskCheckBox;
    private JCheckBox versionCheckBox;
    private JCheckBox userCheckBox;

    private JComboBox emailComboBox;
    private JComboBox ftpComboBox;
    private JComboBox diskComboBox;
    private JComboBox versionComboBox;
    private JComboBox userComboBox;

    private JPanel panel;
    /**
     * save resets this to true, and it turns false only when the user row's non-empty folder path
     * fails validation.
     */
    private boolean pathOk = true;

    private IRecipientMappingPanel mappingPanel;
    private IRecipientMappingPanelExpanding expandingPanel;

    public RecipientMappingPanelTop(IRecipientMappingPanelExpanding expandingPanel,
    								IRecipientMappingPanel mappingPanel)
    {
        this.expandingPanel = expandingPanel;
        this.mappingPanel = mappingPanel;

        initComponents();
        fillItems();
        // setSelected fires no ActionEvent, so loadSavedState enables the restored combos itself
        // rather than relying on these listeners.
        addListeners();

        loadSavedState();
    }

    private void initComponents()
    {

        panel = d.getPanel();
        panel.setPreferredSize(new Dimension(panel.getWidth(),
                panel.getHeight()));

        emailCheckBox = (JCheckBox) d.getElement("emailCkBox");
        emailComboBox = (JComboBox) d.getElement("emailCbBox");

        ftpCheckBox = (JCheckBox) d.getElement("ftpCkBox");
        ftpComboBox = (JComboBox) d.getElement("ftpCbBox");

        diskCheckBox = (JCheckBox) d.getElement("diskCkBox");
        diskComboBox = (JComboBox) d.getElement("diskCbBox");

        versionCheckBox = (JCheckBox) d.getElement("sVersionCkBox");
        versionComboBox = (JComboBox) d.getElement("sVersionCbBox");

        userCheckBox = (JCheckBox) d.getElement("sUserCkBox");
        userComboBox = (JComboBox) d.getElement("sUserCbBox");

        // Every combo starts disabled. A combo is enabled only by its row's checkbox or by a
        // restored mapping.
        setComboBoxesEnabled(false);
    }

    /**
     * Items are added without clearing first, so this runs only from the constructor. Later
     * rebuilds use the refill methods, which empty each combo before adding.
     */
    private void fillItems() {
        emailComboBox.addItem(DEFAULT_ITEM);

        ftpComboBox.addItem(DEFAULT_ITEM);

        diskComboBox.addItem(DEFAULT_ITEM);

        versionComboBox.addItem(DEFAULT_ITEM);

        userComboBox.addItem(DEFAULT_ITEM);

        Vector items = mappingPanel.getTypeMatchingData();
        // Each entry is added to all five combos, so they offer the same choices in the same
        // order.
        for (int i = 0; i < items.size(); i++) {
            emailComboBox.addItem(items.get(i));

            ftpComboBox.addItem(items.get(i));

            diskComboBox.addItem(items.get(i));

            versionComboBox.addItem(items.get(i));

            userComboBox.addItem(items.get(i));
        }
    }

    private void loadSavedState()
    {
        BurstingRecipientSchema schema = mappingPanel
                .getBurstingRecipientSchema();
        BurstingRecipientServerInformation serverUserData = schema == null ? null : schema
                .getRecipientServerInformationUser();

        // With no recipient schema, every row stays unchecked and disabled.
        if (schema != null)
        {
            // A non-null mapping checks the row even when that mapping is not among the entries. A
            // non-editable combo then keeps its default item selected.
            if (schema.getRecipientMappingMail() != null) {
                emailCheckBox.setSelected(true);
                emailComboBox.setEnabled(true);
                emailComboBox.setSelectedItem(schema.getRecipientMappingMail());
            }

            if (schema.getRecipientMappingFTP() != null) {
                ftpCheckBox.setSelected(true);
                ftpComboBox.setEnabled(true);
                ftpComboBox.setSelectedItem(schema.getRecipientMappingFTP());
            }

            if (schema.getRecipientMappingDisk() != null) {
                diskCheckBox.setSelected(true);
                diskComboBox.setEnabled(true);
                diskComboBox.setSelectedItem(schema.getRecipientMappingDisk());
            }

            if (schema.getRecipientMappingServerVersionSystem() != null) {
                versionCheckBox.setSelected(true);
                versionComboBox.setEnabled(true);
                versionComboBox.setSelectedItem(schema
                        .getRecipientMappingServerVersionSystem());
            }

            // The user row is restored when a mapping exists or when the mail or folder flag is
            // set. With only a flag, the combo shows the default item and canSave stays false
            // until a mapping is picked.
            if (serverUserData != null
                    && (serverUserData.getRecipientMapping() != null
                        || serverUserData.isUsePrivateFolder() 
                        || serverUserData.isUserMail())) {
                userCheckBox.setSelected(true);
                userComboBox.setEnabled(true);
                userComboBox.setSelectedItem(serverUserData.getRecipientMapping() != null
                        ? serverUserData.getRecipientMapping() : DEFAULT_ITEM);

                expandingPanel.expanding(true);
                expandingPanel.initData(serverUserData);
            }
        }
        
    }

    private void setCheckBoxesEnabled(boolean enabled) {
        emailCheckBox.setEnabled(enabled);
        ftpCheckBox.setEnabled(enabled);
        diskCheckBox.setEnabled(enabled);

        versionCheckBox.setEnabled(enabled);

        userCheckBox.setEnabled(enabled);
    }

    private void setCheckBoxesSelected(boolean selected) {
        emailCheckBox.setSelected(selected);
        ftpCheckBox.setSelected(selected);
        diskCheckBox.setSelected(selected);

        versionCheckBox.setSelected(selected);

        userCheckBox.setSelected(selected);
    }

    private void addListeners() {
        emailCheckBox.addActionListener(this);
        ftpCheckBox.addActionListener(this);
        diskCheckBox.addActionListener(this);

        versionCheckBox.addActionListener(this);
        userCheckBox.addActionListener(this);
    }

    private void setComboBoxesEnabled(boolean enabled) {
        emailComboBox.setEnabled(enabled);
        ftpComboBox.setEnabled(enabled);
        diskComboBox.setEnabled(enabled);

        versionComboBox.setEnabled(enabled);

        userComboBox.setEnabled(enabled);
    }

    /**
     * The user combo is left out here. clear rebuilds it through setUserEnabled instead.
     */
    private void refillCombos() {
        refillEmailCombo();
        refillFtpCombo();
        refillDiskCombo();

        refillVersionCombo();
    }

    private void refillEmailCombo() {
        if (emailComboBox.getItemCount() != 0)
            emailComboBox.removeAllItems();

        emailComboBox.addItem(DEFAULT_ITEM);

        // The matching data is fetched again on each refill, so the list shows whatever
        // mappingPanel returns at the time of the toggle.
        Vector items = mappingPanel.getTypeMatchingData();
        for (int i = 0; i < items.size(); i++)
            emailComboBox.addItem(items.get(i));
    }

    private void refillFtpCombo() {
        if (ftpComboBox.getItemCount() != 0)
            ftpComboBox.removeAllItems();

        ftpComboBox.addItem(DEFAULT_ITEM);

        Vector items = mappingPanel.getTypeMatchingData();
        for (int i = 0; i < items.size(); i++)
            ftpComboBox.addItem(items.get(i));
    }

    private void refillDiskCombo() {
        if (diskComboBox.getItemCount() != 0)
            diskComboBox.removeAllItems();

        diskComboBox.addItem(DEFAULT_ITEM);

        Vector items = mappingPanel.getTypeMatchingData();
        for (int i = 0; i < items.size(); i++)
            diskComboBox.addItem(items.get(i));
    }

    private void refillVersionCombo() {
        if (versionComboBox.getItemCount() != 0)
            versionComboBox.removeAllItems();

        versionComboBox.addItem(DEFAULT_ITEM);

        Vector items = mappingPanel.getTypeMatchingData();
        for (int i = 0; i < items.size(); i++)
            versionComboBox.addItem(items.get(i));
    }

    private void refillUserCombo() {
        if (userComboBox.getItemCount() != 0)
            userComboBox.removeAllItems();

        userComboBox.addItem(DEFAULT_ITEM);

        Vector items = mappingPanel.getTypeMatchingData();
        for (int i = 0; i < items.size(); i++)
            userComboBox.addItem(items.get(i));
    }

    /**
     * Rebuilding first drops any earlier user choice. Hiding the expanding panel keeps its field
     * values, which only its own clear resets.
     */
    private void setUserEnabled(boolean selected) {
        refillUserCombo();

        userComboBox.setEnabled(selected);

        expandingPanel.expanding(selected);
    }

    public void save(BurstingSchema burstingSchema) {
    	pathOk = true;
        JetRptBurstingSchema schema = (JetRptBurstingSchema) burstingSchema;

        // The four plain rows are written independently: the selected item's text when the row is
        // checked, and an empty string otherwise.
        if (emailCheckBox.isSelected())
            schema.recipientMappingMail.set(emailComboBox.getSelectedItem()
                    .toString());
        else
            schema.recipientMappingMail.set("");

        if (ftpCheckBox.isSelected())
            schema.recipientMappingFTP.set(ftpComboBox.getSelectedItem()
                    .toString());
        else
            schema.recipientMappingFTP.set("");

        if (diskCheckBox.isSelected())
            schema.recipientMappingDisk.set(diskComboBox.getSelectedItem()
                    .toString());
        else
            schema.recipientMappingDisk.set("");

        if (versionCheckBox.isSelected())
            schema.recipientMappingServerVersionSystem.set(versionComboBox
                    .getSelectedItem().toString());
        else
            schema.recipientMappingServerVersionSystem.set("");

        // When unchecked, the user mapping is cleared and the mail and folder flags are turned
        // off, so the user section loads unchecked again.
        if (userCheckBox.isSelected()) {
            schema.recipientMappingUser.set(userComboBox.getSelectedItem()
                    .toString());

            //save the fields
            schema.userMailUser.set(expandingPanel.getEmail());
            schema.usePrivateFolderUser.set(expandingPanel.isSetSubPath());

            // An empty path is stored unchanged. A non-empty path must pass isPathValid. Otherwise
            // a message is shown, the field gets focus, pathOk turns false and save returns, and
            // the four plain rows, the user mapping and both flags stay written.
            if (expandingPanel.isSetSubPath()) {
                JTextField pathField = expandingPanel.getSubPath();
                if (pathField.getText().equals(""))
                {
                	schema.privateFolderUser.set(pathField.getText());
                }
                else
                {
                	if (expandingPanel.isPathValid(pathField.getText()))
                	{
                		schema.privateFolderUser.set(pathField.getText());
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
            schema.recipientMappingUser.set("");
            schema.userMailUser.set(false);
            schema.usePrivateFolderUser.set(false);
        }
    }

    /**
     * This is true if any of the five rows is checked.
     */
    public boolean hasCheckBoxSelect() {
        if (emailCheckBox.isSelected() || ftpCheckBox.isSelected()
                || diskCheckBox.isSelected() || versionCheckBox.isSelected()
                || userCheckBox.isSelected())
            return true;
        else
            return false;
    }

    /**
     * The result starts as true, so a panel with nothing checked can be saved, and any checked row
     * left on the default item turns it false. For example, email checked with a real field plus
     * user checked with a field but neither mail nor folder ticked gives false.
     */
    public boolean canSave() {
        boolean value = true;
        if (emailCheckBox.isSelected()
                && emailComboBox.getSelectedItem().toString() == DEFAULT_ITEM)
            value = false;
        if (ftpCheckBox.isSelected()
                && ftpComboBox.getSelectedItem().toString() == DEFAULT_ITEM)
            value = false;
        if (diskCheckBox.isSelected()
                && diskComboBox.getSelectedItem().toString() == DEFAULT_ITEM)
            value = false;
        if (versionCheckBox.isSelected()
                && versionComboBox.getSelectedItem().toString() == DEFAULT_ITEM)
            value = false;
        if (userCheckBox.isSelected())
        {
			if (userComboBox.getSelectedItem().toString() != DEFAULT_ITEM)
			{
				if (!expandingPanel.isSetSubPath() && !expandingPanel.getEmail())//neither folder nor email were selected
					value = false;
			}
			else
			{
				value = false;
			}
        }
        return value;
    }
    
    public boolean isPathOK()
    {
    	return pathOk;
    }

    /**
     * The order is: the four plain combos are rebuilt, then all boxes are unchecked and every
     * combo is disabled, and finally the user combo is rebuilt and the expanding panel hidden.
     */
    public void clear() {
        refillCombos();
        setCheckBoxesSelected(false);
        setComboBoxesEnabled(false);

        setUserEnabled(false);
    }

    /**
     * Changing the enabled state always clears every row and the expanding panel's fields first.
     * The combos stay disabled until a box is checked.
     */
    public void setEnabled(boolean enable)
    {

        clear();
        expandingPanel.clear();

        setCheckBoxesEnabled(enable);
    }

    public JPanel getPanel() {
        return panel;
    }

    public void actionPerformed(ActionEvent e) {
        // Each toggle rebuilds only the matching combo, so unchecking and rechecking a row resets
        // its choice to the default item.
        if (e.getSource().equals(emailCheckBox)) {
            refillEmailCombo();
            emailComboBox.setEnabled(emailCheckBox.isSelected());
        } else if (e.getSource().equals(ftpCheckBox)) {
            refillFtpCombo();
            ftpComboBox.setEnabled(ftpCheckBox.isSelected());
        } else if (e.getSource().equals(diskCheckBox)) {
            refillDiskCombo();
            diskComboBox.setEnabled(diskCheckBox.isSelected());
        } else if (e.getSource().equals(versionCheckBox)) {
            refillVersionCombo();
            versionComboBox.setEnabled(versionCheckBox.isSelected());
        } else if (e.getSource().equals(userCheckBox)) {
            setUserEnabled(userCheckBox.isSelected());
        }

    }

}
