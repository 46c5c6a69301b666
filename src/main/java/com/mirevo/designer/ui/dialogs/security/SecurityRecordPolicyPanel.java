/*
 * Editable list of record conditions in a scroll pane. It is kept as a chain of RowHeadObj groups,
 * each holding a doubly linked chain of SecurityRecordPolicyEntityPanel rows, and each head after
 * the first carries a SecurityRecordPolicyGroupPanel as its node value. buildRows turns the
 * entity's record policy, a Vector of groups that are each a Vector of four-string rows, into that
 * structure. more() relinks the chain when a row's menu is used, refresh() re-adds every component
 * by following the links, and getData walks the same links back into the Vector form.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityEntityInfo;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SecurityRecordPolicyPanel extends JScrollPane implements PolicyMoreListener {
	private final int[] columnWidths = { 120, 50, 120, 80 };
	private final int rowHeight = 23;
	private final String[] headers = { JDesgResource.getMessage("EXPRESSION") + ":", JDesgResource.getMessage("OPERATOR") + ":",
			JDesgResource.getMessage("VALUE") + ":", JDesgResource.getMessage("MORE") + ":" };
	private JPanel rowsPanel;
	private JDialog dialog = null;
	/**
	 * The first group; its node value stays null, so it never shows a group panel.
	 */
	private RowHeadObj head = null;
	private SecurityEntityInfo entityInfo = null;

	public SecurityRecordPolicyPanel(JDialog dialog, SecurityEntityInfo entityInfo) {
		this.dialog = dialog;
		this.entityInfo = entityInfo;
		this.setBorder(BorderFactory.createLoweredBevelBorder());

		rowsPanel = new JPanel();
		rowsPanel.setLayout(new BoxLayout(rowsPanel, BoxLayout.Y_AXIS));
		rowsPanel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
		rowsPanel.add(createHeader());

		buildRows();
	}

	private void buildRows() {
		Vector recordPolicy = entityInfo.getRecordPolicy();
		DoubleLinkNode lastNode = null;
		String[] data = null;
		SecurityRecordPolicyGroupPanel groupNode = null;
		DoubleLinkNode entityNode = null;
		RowHeadObj currentHead = null;

		head = new RowHeadObj();
		currentHead = head;
		if (recordPolicy.size() > 0) {
			for (int i = 0; i < recordPolicy.size(); i++) {
				// Create Group
				if (i > 0) {
					lastNode.setNodeValue("End Group");
					RowHeadObj nHead = new RowHeadObj();
					groupNode = createGroupPanel(data[3]);
					nHead.setNodeValue(groupNode);
					currentHead.setNext(nHead);
					nHead.setPrev(currentHead);
					rowsPanel.add(groupNode);
					currentHead = nHead;
				}
				Vector innerVector = (java.util.Vector)recordPolicy.get(i);
				for (int j = 0; j < innerVector.size(); j++) {
					data = (String[])innerVector.get(j);
					entityNode = createEntityPanel(data);
					// The first row of a group links back to its head; later rows link to the
					// previous row.
					if (currentHead.getRowNode() == null) {
						currentHead.setRowNode(entityNode);
						entityNode.setPrev(currentHead);
					} else {
						lastNode.setNext(entityNode);
						entityNode.setPrev(lastNode);
					}
					rowsPanel.add((SecurityRecordPolicyEntityPanel)entityNode);
					lastNode = entityNode;
				}
			}
		} else {
			// An empty policy still shows one blank row under the head.
			DoubleLinkNode line = createEntityPanel(null);
			head.setRowNode(line);
			line.setPrev(head);
			rowsPanel.add((SecurityRecordPolicyEntityPanel)line);
		}

		setViewportView(rowsPanel);
	}

	private JPanel createHeader() {
		JPanel header = new JPanel();
		header.setLayout(new BoxLayout(header, BoxLayout.X_AXIS));

		for (int i = 0; i < headers.length; i++) {
			JLabel temp = new JLabel(headers[i]);
			temp.setMaximumSize(new Dimension(columnWidths[i], rowHeight));
			temp.setMinimumSize(new Dimension(columnWidths[i], rowHeight));
			header.add(temp);
		}
		return header;
	}

	private SecurityRecordPolicyEntityPanel createEntityPanel(String[] data) {
		SecurityRecordPolicyEntityPanel entity = new SecurityRecordPolicyEntityPanel(dialog, this, data);
		entity.setData(entityInfo);
		return entity;
	}

	private SecurityRecordPolicyGroupPanel createGroupPanel(String item) {
		return new SecurityRecordPolicyGroupPanel(item);
	}

	public void more(String item, DoubleLinkNode node) {
		DoubleLinkNode temp = null;
		DoubleLinkNode temp2 = null;
		if (item.equals("AND") || item.equals("OR")) {
			// On the last row, AND or OR appends a blank row and rebuilds the view. On any other
			// row it only changes the connector.
			if (node.isTail()) {
				temp = createEntityPanel(null);
				node.setNext(temp);
				temp.setPrev(node);
				node.setNodeValue(item);
				refresh();
			} else
				node.setNodeValue(item);
		} else if (item.equals("Insert Row")) {
			// The new row goes after node. A former last row gets "AND" because it is no longer
			// last, and the new row gets "AND" when a row follows it, otherwise it keeps "End".
			if (node.isTail())
				node.setNodeValue("AND");
			temp = createEntityPanel(null);
			temp.setNext(node.getNext());
			node.setNext(temp);
			temp.setPrev(node);
			if (!temp.isTail()) {
				temp.setNodeValue("AND");
				temp.getNext().setPrev(temp);
			}
			refresh();
		} else if (item.equals("Delete Row")) {
			temp = node.getPrev();
			// Node is the first row of its group, so the head takes over node's successor. If that
			// leaves the group empty, the head itself is taken out of the chain.
			if (temp instanceof RowHeadObj) {
				((RowHeadObj)temp).setRowNode(node.getNext());
				node.setNext(null);
				node.setPrev(null);
				if (((RowHeadObj)temp).getRowNode() != null) {
					((RowHeadObj)temp).getRowNode().setPrev(temp);
				} else {
					if (temp.getPrev() == null) {
						// The only group, now empty, gets a fresh blank row so the list never ends
						// up empty.
						if (temp.getNext() == null) {
							temp2 = createEntityPanel(null);
							((RowHeadObj)temp).setRowNode(temp2);
							temp2.setPrev(head);
						} else {
							// first row head left without rows: the next group becomes the head
							this.head = (RowHeadObj)temp.getNext();
							head.setPrev(null);
							head.setNodeValue(null);
						}
					} else {
						// An emptied head in the middle or at the end is unlinked from its
						// neighbours.
						temp.getPrev().setNext(temp.getNext());
						if (temp.getNext() != null)
							temp.getNext().setPrev(temp.getPrev());
					}
					temp.setPrev(null);
					temp.setNext(null);
				}

			} else {
				// For any later row, the previous row is linked straight to node's successor.
				temp.setNext(node.getNext());
				if (temp.getNext() != null)
					temp.getNext().setPrev(temp);
				node.setNext(null);
				node.setPrev(null);
			}

			refresh();
		} else if (item.equals("New Group")) {
			// A new group can be started only from the last row of a group.
			if (node.getNext() != null)
				return;
			node.setNodeValue("End Group");
			// walk back to the row head of the current group
			while (node.getPrev() != null && !(node instanceof RowHeadObj))
				node = node.getPrev();
			RowHeadObj nHead = new RowHeadObj();
			nHead.setNodeValue(createGroupPanel(null));
			temp = createEntityPanel(null);
			nHead.setRowNode(temp);
			temp.setPrev(nHead);
			// The new head is spliced in right after the current group's head, ahead of any later
			// groups.
			nHead.setNext(node.getNext());
			node.setNext(nHead);
			nHead.setPrev(node);
			if (nHead.getNext() != null)
				nHead.getNext().setPrev(nHead);
			refresh();
		}
	}

	private void refresh() {
		rowsPanel.removeAll();
		rowsPanel.add(createHeader());

		RowHeadObj temp = null;
		DoubleLinkNode lastNode = null;
		// Starts at 2 because the first group has no label; three groups give "Group 2" and "Group
		// 3".
		int count = 2;

		temp = head;
		DoubleLinkNode tmpNode = null;
		while (temp != null) {
			if (temp.getNodeValue() != null) {
				// The row added just before each group panel is marked "End Group", using lastNode
				// from the earlier group's rows.
				lastNode.setNodeValue("End Group");
				rowsPanel.add((SecurityRecordPolicyGroupPanel)temp.getNodeValue());
				((SecurityRecordPolicyGroupPanel)temp.getNodeValue()).setGroupLabelValue(count++);
			}
			tmpNode = temp.getRowNode();
			while (tmpNode != null) {
				rowsPanel.add((SecurityRecordPolicyEntityPanel)tmpNode);
				lastNode = tmpNode;
				tmpNode = tmpNode.getNext();
			}
			temp = (RowHeadObj)temp.getNext();
		}

		// The last row in the whole list is marked "End".
		if (lastNode != null)
			lastNode.setNodeValue("End");
		setViewportView(rowsPanel);
	}

	/**
	 * Rows with a blank field are skipped. In each group, the last kept row gets "End" in its
	 * fourth cell, then the next group's connector replaces it. For example, rows a and b, then an
	 * OR group holding c, give [[a..AND],[b..OR]],[[c..End]].
	 */
	public Vector getData() {
		Vector records = new Vector();
		Vector outerVector = null;
		String[] values = null;
		Vector innerVector = new Vector();
		DoubleLinkNode entityNode = null, tempNode = null;
		RowHeadObj tempHead = null;

		tempHead = head;
		while (tempHead != null) {
			outerVector = innerVector;
			entityNode = tempHead.getRowNode();
			while (entityNode != null) {
				if (entityNode.getRowValue() != null) {
					String[] rowValue = entityNode.getRowValue();
					if (!rowValue[0].equals("")) {
						values = rowValue;
						outerVector.add(values);
					}
				}
				entityNode = entityNode.getNext();
				if (entityNode == null) {
					if (values != null && !values[0].equals(""))
						values[3] = "End";
				}
			}
			tempHead = (RowHeadObj)tempHead.getNext();
			if (tempHead != null) {
				tempNode = (DoubleLinkNode)tempHead.getNodeValue();
				if (values != null)
					values[3] = (String)tempNode.getNodeValue();
			}
			// A group with no kept rows adds nothing, and its vector is reused for the next head.
			if (outerVector.size() > 0) {
				records.add(outerVector);
				outerVector = null;
				innerVector = new Vector();
			}
		}

		return records;
	}

	public void setEnabled(boolean enabled) {
		// Toggles every child of rowsPanel, including the header labels.
		Component[] comps = rowsPanel.getComponents();
		for (int i = 0; i < comps.length; i++)
			comps[i].setEnabled(enabled);
	}
}
