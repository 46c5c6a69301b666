package com.mirevo.designer.ui.dialogs.link;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the condition table of a link with buttons that add and remove condition rows.
 */
public class LinkConditionNewPanel extends CommonContainer implements ActionListener, ListSelectionListener {
	private IConditionTable conditionTable;
	private JButton addBtn;
	private JButton removeBtn;
	/**
	 * Remembered so a selection change cannot enable Remove while the panel is disabled.
	 */
	private boolean enabled = false;

	public LinkConditionNewPanel(Container parent, IConditionTable conditionTable) {
		super(parent);
		this.conditionTable = conditionTable;
		((JScrollPane) d.getElement("conditionSPane")).setViewportView(conditionTable.getTable());
		addBtn = (JButton) d.getElement("addBtn");
		addBtn.addActionListener(this);
		removeBtn = (JButton) d.getElement("removeBtn");
		removeBtn.addActionListener(this);
		conditionTable.getTable().getSelectionModel().addListSelectionListener(this);
		// Starts disabled until the data sets of both sides are known.
		update(false);
	}

	public JPanel getPanel() {
		return d.getPanel();
	}

	public void setSize(int width, int height) {
		d.getPanel().setSize(width, height);
	}

	/**
	 * Whether conditions can be edited, which needs the data sets of both sides.
	 */
	public void update(boolean enable) {
		enabled = enable;
		conditionTable.getTable().setEnabled(enable);
		addBtn.setEnabled(enable);
		// Remove also needs a selected row.
		removeBtn.setEnabled(enable && conditionTable.getTable().getSelectedRow() >= 0);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		removeBtn.setEnabled(enabled && conditionTable.getTable().getSelectedRow() >= 0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == addBtn)
			conditionTable.addCondition();
		else if (e.getSource() == removeBtn)
			conditionTable.removeCondition();
		// Recomputed here, as adding or removing a row can change the selected row.
		removeBtn.setEnabled(enabled && conditionTable.getTable().getSelectedRow() >= 0);
	}
}
