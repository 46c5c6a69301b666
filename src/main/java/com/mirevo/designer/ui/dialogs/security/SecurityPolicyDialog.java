/*
 * Edits the security policy of one SecurityEntityInfo in a dialog that CommonContainer builds. Two
 * radio buttons choose limited or unlimited access, and two tabs hold a record-condition panel and
 * a column panel. The constructor wires the controls, then syncControls loads the entity's current
 * mode, so both panels exist before their enabled state is set. Cancel only disposes the dialog.
 * OK sets clickedOk and writes the chosen mode, record conditions and column policy back into the
 * same entityInfo, which callers can check through isClickOk.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityEntityInfo;
import com.mirevo.designer.security.SecurityInfo;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

public class SecurityPolicyDialog extends CommonContainer implements ActionListener {
	private JDialog dialog = null;
	private JRadioButton limitRadio = null, noLimitRadio = null;
	protected JButton okBtn = null;
	private JButton cancelBtn = null;
	private JTabbedPane policyTabs;
	private JPanel recordPane, columnPane;
	private SecurityRecordPolicyPanel recordPolicyPanel = null;
	private SecurityColumnPolicyPanel columnPolicyPanel = null;
	private SecurityEntityInfo entityInfo = null;
	/**
	 * Set only by applyChanges, so it stays false when the dialog is cancelled or closed.
	 */
	private boolean clickedOk = false;

	public SecurityPolicyDialog(Container parent, SecurityEntityInfo entityInfo) {
		super(parent);
		this.entityInfo = entityInfo;
		// Must run before syncControls, which reads both radios and both policy panels.
		initComponents();
		syncControls();
	}

	private void initComponents() {
		dialog = d.getDialog();
		
		policyTabs = (JTabbedPane)d.getElement("policyTPane");
		policyTabs.setSelectedIndex(0);

		createRecordPane();
		createColumnPane();

		limitRadio = (JRadioButton)d.getElement("limitRBtn");
		noLimitRadio = (JRadioButton)d.getElement("nolimitRBtn");
		// The group makes the radios exclusive; limit is the default until syncControls applies
		// the entity's stored mode.
		ButtonGroup rBtnGroup = new ButtonGroup();
		rBtnGroup.add(limitRadio);
		rBtnGroup.add(noLimitRadio);

		limitRadio.setSelected(true);
		limitRadio.addActionListener(this);
		noLimitRadio.addActionListener(this);

		okBtn = (JButton)d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton)d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
	}

	private void createRecordPane() {
		recordPane = (JPanel)d.getElement("policyTPane.recordPane");
		// The null layout is what makes the fixed 422x200 bounds at (20,10) take effect.
		recordPane.setLayout(null);
		recordPolicyPanel = new SecurityRecordPolicyPanel(dialog, entityInfo);
		recordPolicyPanel.setBounds(20, 10, 422, 200);
		recordPane.add(recordPolicyPanel);
	}

	private void createColumnPane() {
		columnPane = (JPanel)d.getElement("policyTPane.columnPane");
		columnPane.setLayout(null);
		columnPolicyPanel = new SecurityColumnPolicyPanel(d.getContainer(), entityInfo, SecurityInfo.udb.getResourceName());
		columnPane.add(columnPolicyPanel.panel);
	}

	public void show() {
		d.showDialog();
	}

	private void syncControls() {
		// The no-limit radio mirrors entityInfo.isPolicyLimit(), and limit is set to the opposite
		// so exactly one is on before the panels are enabled.
		noLimitRadio.setSelected(entityInfo.isPolicyLimit());
		limitRadio.setSelected(!noLimitRadio.isSelected());
		columnPolicyPanel.setEnabled(limitRadio.isSelected());
		// The column tree is editable only when limiting and the column panel is neither allow-all
		// nor deny-all. For example, with deny-all chosen the panel stays enabled but its tree
		// does not.
		columnPolicyPanel.setTreeEnabled(limitRadio.isSelected() && !isAllowAll() && !isDenyAll());
		recordPolicyPanel.setEnabled(limitRadio.isSelected());
	}

	public void actionPerformed(ActionEvent evt) {
		Object o = evt.getSource();
		if (o.equals(okBtn))
			applyChanges();
		else if (o.equals(cancelBtn))
			dialog.dispose();
		else if (o.equals(limitRadio)) {
			// Both radios rerun the enabling rules of syncControls, reading limitRadio after the
			// button group has updated the selection.
			columnPolicyPanel.setEnabled(limitRadio.isSelected());
			columnPolicyPanel.setTreeEnabled(limitRadio.isSelected() && !isAllowAll() && !isDenyAll());
			recordPolicyPanel.setEnabled(limitRadio.isSelected());
		} else if (o.equals(noLimitRadio)) {
			columnPolicyPanel.setEnabled(limitRadio.isSelected());
			columnPolicyPanel.setTreeEnabled(limitRadio.isSelected() && !isAllowAll() && !isDenyAll());
			recordPolicyPanel.setEnabled(limitRadio.isSelected());
		}
	}

	private void applyChanges() {
		clickedOk = true;

		// The dialog is disposed before the writes, and the values are still read from the
		// components afterward.
		dialog.dispose();
		entityInfo.setPolicyLimit(noLimitRadio.isSelected());
		// Unlimited access replaces both record and column policy with empty vectors, with the
		// column deny flag false.
		if (noLimitRadio.isSelected()) {
			entityInfo.setRecordPolicy(new Vector(1));
			entityInfo.setColumnPolicy(new Vector(1), false);
		} else {
			entityInfo.setRecordPolicy(recordPolicyPanel.getData());

			// If the column panel reports none of these three modes, the column policy is left as
			// it was.
			if (columnPolicyPanel.isSelectCol())
				entityInfo.setColumnPolicy(columnPolicyPanel.getSelectedNode(), columnPolicyPanel.isDeny());
			else if (columnPolicyPanel.isAllowAll())
				entityInfo.setColumnPolicyAllowAll();
			else if (columnPolicyPanel.isDenyAll())
				entityInfo.setColumnPolicyDenyAll();
		}
	}

	public boolean isClickOk() {
		return clickedOk;
	}

	public boolean isDenyAll() {
		return columnPolicyPanel.isDenyAll();
	}

	public boolean isAllowAll() {
		return columnPolicyPanel.isAllowAll();
	}

	public boolean isDeny() {
		return columnPolicyPanel.isDeny();
	}

	public Vector getColumnData() {
		return columnPolicyPanel.getSelectedNode();
	}

	public Vector getRecordData() {
		return recordPolicyPanel.getData();
	}

	public boolean isNoLimited() {
		return noLimitRadio.isSelected();
	}
}
