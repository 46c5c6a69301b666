/*
 * Extends the table group panel with three radio buttons that choose where a group's name is
 * placed. The layout resource is chosen by whether the designer runs as a web report or LC
 * environment. The buttons start hidden. Selecting a group row shows them when that group's action
 * status is 1 and selects the one matching the stored location. Clicking a button writes its code
 * back to the GroupInfo held at value index 4 of the row's user object.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.tree.TreePath;

import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;

public class ReportWizardTableGroupColumnPanel extends ReportWizardTableGroupPanel {


	protected JRadioButton groupAbove;

	protected JRadioButton groupLeftAbove;

	protected JRadioButton groupLeft;


	protected ButtonGroup rbtnGroup;

	public ReportWizardTableGroupColumnPanel(Container parentContainer, TransferTableInfo transferTableInfo, EDataSetModel dataSetModel, IWizardType iWizardType) {
		super(parentContainer, (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv())? JDesgResource
				.readComponent("ReportWizardTableGroupColumnPanel") : JDesgResource
				.readComponent("ReportWizardWebTableGroupColumnPanel"),
			transferTableInfo, dataSetModel, iWizardType);
		// The column-group and combine-group checkboxes of the base panel are hidden for this
		// layout.
		hideColumnsGroupsCheckBox();
		hideCombineGroupCheckBox();
		initRadioButtons();
	}

	private void initRadioButtons() {

		groupAbove = (JRadioButton)uiComponentLocator.getElement("groupAbove");
		groupAbove.setVisible(false);
		groupAbove.addActionListener(this);

		groupLeftAbove = (JRadioButton)uiComponentLocator.getElement("groupLeftAbove");
		groupLeftAbove.addActionListener(this);
		groupLeftAbove.setVisible(false);

		groupLeft = (JRadioButton)uiComponentLocator.getElement("groupLeft");
		groupLeft.addActionListener(this);
		groupLeft.setVisible(false);


		// The ButtonGroup already keeps at most one button selected; actionPerformed also clears
		// the other two explicitly.
		rbtnGroup = new ButtonGroup();
		rbtnGroup.add(groupAbove);
		rbtnGroup.add(groupLeftAbove);
		rbtnGroup.add(groupLeft);
	}


	/**
	 * The base handling runs first. The location changes only when a row is selected and it is a
	 * group node; clicks with no selection or on other nodes change nothing.
	 */
	public void actionPerformed(final ActionEvent ae) {
		super.actionPerformed(ae);
		final Object source = ae.getSource();
		ETreeNode selected = null;
		if (getTreeTable().getSelectedRow() >= 0) {
			TreePath tp = getTreeTable().getTree().getPathForRow(getTreeTable().getSelectedRow());
			selected = (ETreeNode) tp.getLastPathComponent();
			if (selected.iDataType == TYPE_GROUP_NODE) {
				final GroupInfo groupInfo = (GroupInfo) ((UserObject) selected.getUserObject()).getValue(4);
				// name locations: 0 above, 2 left above, 1 left
				if (source == groupAbove) {
					groupLeftAbove.setSelected(false);
					groupLeft.setSelected(false);
					groupInfo.setGroupNameLocation(0);
				} else if (source == groupLeftAbove) {
					groupAbove.setSelected(false);
					groupLeft.setSelected(false);
					groupInfo.setGroupNameLocation(2);
				} else if (source == groupLeft) {
					groupAbove.setSelected(false);
					groupLeftAbove.setSelected(false);
					groupInfo.setGroupNameLocation(1);
				}
			}
		}
	}

	/**
	 * Returns the location code of the selected button, for example 1 when groupLeft is selected,
	 * or -1 when none is selected.
	 */
	public int getSelRBtn(){
		if (groupAbove.isSelected())
			return 0;
		else if (groupLeftAbove.isSelected())
			return 2;
		else if (groupLeft.isSelected())
			return 1;

		return -1;
	}

	/**
	 * Syncs the radio buttons to the newly selected group. TYPE_ROOT_NODE hides them; any other
	 * node type leaves them as they were.
	 */
	public void valueChanged(final ListSelectionEvent e) {
		super.valueChanged(e);
		ETreeNode selected;
		if (getTreeTable().getSelectedRow() >= 0) {
			TreePath tp = getTreeTable().getTree().getPathForRow(getTreeTable().getSelectedRow());
			selected = (ETreeNode) tp.getLastPathComponent();
			if (selected.iDataType == TYPE_GROUP_NODE) {
				final GroupInfo groupInfo = (GroupInfo) ((UserObject) selected.getUserObject()).getValue(4);
				// For example, action status 1 with stored location 2 shows all three buttons with
				// groupLeftAbove selected; any other status hides them, but their selection still
				// follows the stored location.
				groupAbove.setVisible(groupInfo.getActionStatus() == 1);
				groupAbove.setSelected(groupInfo.getGroupNameLocation() == 0);

				groupLeftAbove.setVisible(groupInfo.getActionStatus() == 1);
				groupLeftAbove.setSelected(groupInfo.getGroupNameLocation() == 2);

				groupLeft.setVisible(groupInfo.getActionStatus() == 1);
				groupLeft.setSelected(groupInfo.getGroupNameLocation() == 1);
			} else if (selected.iDataType == TYPE_ROOT_NODE) {
				groupAbove.setVisible(false);
				groupLeftAbove.setVisible(false);
				groupLeft.setVisible(false);
			}
		}
	}

}
