/*
 * A separator row placed between record-condition groups. Its combo picks how the following group
 * joins the previous one ("AND", "OR", "AND NOT" or "OR NOT"), and its label shows the group's
 * number. It keeps its own links as a DoubleLinkNode, but SecurityRecordPolicyPanel stores it as a
 * RowHeadObj's node value and reads the chosen connector through getNodeValue.
 */
package com.mirevo.designer.ui.dialogs.security;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class SecurityRecordPolicyGroupPanel extends JComponent implements DoubleLinkNode {
	private JComboBox combo = null;
	private JLabel label = null;
	private final int rowHeight = 23;
	private final String[] operators = { "AND", "OR", "AND NOT", "OR NOT" };
	private final String groupText = "Group";
	private DoubleLinkNode prevNode = null, nextNode = null;

	public SecurityRecordPolicyGroupPanel(String item) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		combo = new JComboBox();
		combo.setAlignmentY(JComboBox.CENTER_ALIGNMENT);
		combo.setMaximumSize(new Dimension(80, rowHeight));
		combo.setMinimumSize(new Dimension(80, rowHeight));
		combo.setPreferredSize(new Dimension(80, rowHeight));
		for (int i = 0; i < operators.length; i++)
			combo.addItem(operators[i]);
		add(combo);

		label = new JLabel();
		label.setMaximumSize(new Dimension(290, rowHeight));
		label.setMinimumSize(new Dimension(290, rowHeight));
		add(label);

		// A null item keeps the combo on its first entry, "AND".
		if (item != null)
			combo.setSelectedItem(item);
	}

	public Object getValue() {
		return null;
	}

	public void setGroupLabelValue(int count) {
		// For a count of 2 the label reads "Group 2".
		label.setText(groupText + " " + count);
	}

	public DoubleLinkNode getPrev() {
		return prevNode;
	}

	public void setPrev(DoubleLinkNode node) {
		prevNode = node;
	}

	public DoubleLinkNode getNext() {
		return nextNode;
	}

	public void setNext(DoubleLinkNode node) {
		nextNode = node;
	}

	public boolean isTail() {
		return (nextNode == null);
	}

	public boolean isHead() {
		return (prevNode == null);
	}

	/**
	 * Ignores its argument; the connector can be changed only through the combo.
	 */
	public void setNodeValue(Object node) {
	}

	public Object getNodeValue() {
		return combo.getSelectedItem();
	}

	public String[] getRowValue() {
		return null;
	}

	public void setEnabled(boolean enabled) {
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++)
			comps[i].setEnabled(enabled);
	}
}
