/*
 * Edits the group recipient mapping of a bursting schema. A checkbox enables a combo of a default
 * item plus the type-matching entries from mappingPanel and shows the shared expanding panel for
 * mail and folder options. Saved group settings are restored at construction. save writes the
 * JetRptBurstingSchema group fields.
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

public class RecipientMappingPanelMiddle extends CommonContainer implements ActionListener
{
	private static final String DEFAULT_ITEM = JDesgResource.getMessage("BURSTING_DEFAULT_RECIPIMENT_ITEM");
	
	private JCheckBox checkBox;
	private JComboBox comboBox;
	private JPanel panel;
	/**
	 * This holds the result of the last save's path check and is read through isPathOK.
	 */
	private boolean pathOk = true;
	
	private IRecipientMappingPanel mappingPanel;
	private IRecipientMappingPanelExpanding expandingPanel;
	
	public RecipientMappingPanelMiddle(IRecipientMappingPanelExpanding expandingPanel, IRecipientMappingPanel mappingPanel)
	{
		this.expandingPanel = expandingPanel;
		this.mappingPanel = mappingPanel;
		
		initComponents();
		fillItems();
		
		// Restoring runs after the combo is filled so that the saved group mapping can be
		// selected.
		loadSavedState();
	}
	
	private void initComponents()
	{
		
		panel = d.getPanel();
		panel.setPreferredSize(new Dimension(panel.getWidth(), panel.getHeight()));
		
		checkBox = (JCheckBox) d.getElement("sGroupCkBox");
		comboBox = (JComboBox) d.getElement("sGroupCbBox");
		
		comboBox.setEnabled(false);
		
		checkBox.addActionListener(this);
	}
	
	private void fillItems()
	{
		clearItems();
		
		comboBox.addItem(DEFAULT_ITEM);
		
		Vector items = mappingPanel.getTypeMatchingData();
		for (int i = 0; i < items.size(); i++)
			comboBox.addItem(items.get(i));
	}
	
	private void loadSavedState()
	{
		BurstingRecipientSchema schema = mappingPanel.getBurstingRecipientSchema();
		BurstingRecipientServerInformation serverUserData = schema == null ? null : schema.getRecipientServerInformationGroup();
		
		// The group row counts as saved when a mapping exists or the mail or private-folder flag
		// is on. A missing schema leaves everything unchecked.
		if (serverUserData != null
		        && (serverUserData.getRecipientMapping() != null
		            || serverUserData.isUsePrivateFolder() 
		            || serverUserData.isUserMail()))
		{
			// These calls enable the combo and the panel directly, because setSelected does not
			// fire the checkbox's ActionEvent.
			checkBox.setSelected(true);
			comboBox.setEnabled(true);
			if (serverUserData.getRecipientMapping() != null)
				comboBox.setSelectedItem(serverUserData.getRecipientMapping());

			expandingPanel.expanding(true);
			expandingPanel.initData(serverUserData);
		}
	}
	
	private void clearItems()
	{
		if (comboBox.getItemCount() != 0)
			comboBox.removeAllItems();
	}
	
	/**
	 * Every toggle empties and refills the combo, so the previous group choice is lost.
	 */
	private void refreshItems(boolean selected)
	{
		clearItems();
		comboBox.setEnabled(selected);
		
		expandingPanel.expanding(selected);
		
		fillItems();
	}

	/**
	 * When unchecked, the group mapping is cleared and the mail and folder flags are turned off;
	 * the folder path is not touched.
	 */
	public void save(BurstingSchema burstingSchema) {
		pathOk= true;
		JetRptBurstingSchema schema = (JetRptBurstingSchema) burstingSchema;

		if (checkBox.isSelected()) {
			schema.recipientMappingGroup.set(comboBox.getSelectedItem()
					.toString());

			//save the fields
			schema.userMailGroup.set(expandingPanel.getEmail());
			schema.usePrivateFolderGroup.set(expandingPanel.isSetSubPath());

			// An empty path is written unchanged. An invalid non-empty path shows a message,
			// focuses the field, sets pathOk false and stops save, with the mapping and flags
			// already written.
			if (expandingPanel.isSetSubPath()) {

				JTextField pathField = expandingPanel.getSubPath();
				if (pathField.getText().equals(""))
				{
					schema.privateFolderGroup.set(pathField.getText());
				}
				else
				{				
					if (expandingPanel.isPathValid(pathField.getText()))
					{
						schema.privateFolderGroup.set(pathField.getText());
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
			schema.recipientMappingGroup.set("");
			schema.userMailGroup.set(false);
			schema.usePrivateFolderGroup.set(false);
		}
	}
	
	public boolean hasCheckBoxSelect()
	{
		return checkBox.isSelected();
	}
	
	/**
	 * Saving requires the box checked, a choice other than the default item, and mail or folder
	 * ticked.
	 */
	public boolean canSave()
	{
		if (checkBox.isSelected() && comboBox.getSelectedItem().toString() != DEFAULT_ITEM
				&& (expandingPanel.isSetSubPath() || expandingPanel.getEmail()))//checking to see if folder/email were selected
			return true;
		else
			return false;
	}
	
	public boolean isPathOK()
	{
		return pathOk;
	}
	
	public void clear()
	{
		checkBox.setSelected(false);
		
		refreshItems(false);
	}
	
	/**
	 * The row and the expanding panel are always cleared before the checkbox's enabled state is
	 * changed.
	 */
	public void setEnabled(boolean enable)
	{
		
		clear();
		expandingPanel.clear();
		
		checkBox.setEnabled(enable);
	}
	
	public JPanel getPanel()
	{
		return panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(checkBox))
			refreshItems(checkBox.isSelected());
	}
	
}
