/*
 * One row of the record-condition editor: a field text with an expression button, an operator
 * combo, a value text with an expression button, and a connector field with a drop-down menu, laid
 * out left to right at fixed widths. The row is also a DoubleLinkNode, so
 * SecurityRecordPolicyPanel chains rows into groups. When a menu entry is picked, the row calls
 * back through PolicyMoreListener. The connector text holds "AND", "OR", "End" or "End Group", and
 * getRowValue reads it together with the other three cells.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityEntityInfo;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class SecurityRecordPolicyEntityPanel extends JComponent implements ActionListener, DoubleLinkNode {
	/**
	 * These indexes address both the data array passed to the constructor and columnWidths.
	 */
	private final int FIELD_COL = 0;
	private final int OPERATOR_COL = 1;
	private final int VALUE_COL = 2;
	private final int MORE_COL = 3;

	public final String END = "End";
	private final String[] menuItems = { "AND", "OR", "-", "Insert Row", "Delete Row", "-", "New Group" };
	/**
	 * Same widths as the header labels in SecurityRecordPolicyPanel, so each cell lines up under
	 * its heading.
	 */
	private final int[] columnWidths = { 120, 50, 120, 80 };
	private final int rowHeight = 23, buttonWidth = 20, buttonHeight = 20, spacerWidth = 3;
	private final String[] operators = { "=", ">", "<", ">=", "<=", "<>", "in" };
	private JTextField fieldText, valueText, moreText;
	private JButton fieldButton, valueButton, moreButton;
	private JComboBox operatorCombo;
	private JDialog dialog = null;
	private PolicyMoreListener listener = null;
	private SecurityEntityInfo entityInfo = null;
	private DoubleLinkNode prevNode = null, nextNode = null;

	public SecurityRecordPolicyEntityPanel(JDialog d, PolicyMoreListener l, String[] data) {
		dialog = d;
		listener = l;
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		Dimension buttonSize = new Dimension(buttonWidth, buttonHeight);

		fieldText = new JTextField();
		// 120 - 20 - 3 = 97 leaves room for the button and spacer. Setting minimum, maximum and
		// preferred to the same size keeps BoxLayout from stretching the field.
		fieldText.setMaximumSize(new Dimension(columnWidths[FIELD_COL] - buttonWidth - spacerWidth, rowHeight));
		fieldText.setMinimumSize(new Dimension(columnWidths[FIELD_COL] - buttonWidth - spacerWidth, rowHeight));
		fieldText.setPreferredSize(new Dimension(columnWidths[FIELD_COL] - buttonWidth - spacerWidth, rowHeight));
		this.add(fieldText);
		fieldButton = new JButton("...");
		fieldButton.setMaximumSize(buttonSize);
		fieldButton.setMinimumSize(buttonSize);
		fieldButton.setPreferredSize(buttonSize);
		fieldButton.addActionListener(this);
		this.add(fieldButton);

		this.add(spacer());

		operatorCombo = new JComboBox();
		// 50 - 3 = 47; the combo has no button, so only the spacer is subtracted.
		operatorCombo.setMaximumSize(new Dimension(columnWidths[OPERATOR_COL] - spacerWidth, rowHeight));
		operatorCombo.setMinimumSize(new Dimension(columnWidths[OPERATOR_COL] - spacerWidth, rowHeight));
		operatorCombo.setPreferredSize(new Dimension(columnWidths[OPERATOR_COL] - spacerWidth, rowHeight));
		for (int i = 0; i < operators.length; i++)
			operatorCombo.addItem(operators[i]);
		this.add(operatorCombo);

		this.add(spacer());

		valueText = new JTextField();
		valueText.setMaximumSize(new Dimension(columnWidths[VALUE_COL] - buttonWidth - spacerWidth, rowHeight));
		valueText.setMinimumSize(new Dimension(columnWidths[VALUE_COL] - buttonWidth - spacerWidth, rowHeight));
		valueText.setPreferredSize(new Dimension(columnWidths[VALUE_COL] - buttonWidth - spacerWidth, rowHeight));
		this.add(valueText);
		valueButton = new JButton("...");
		valueButton.setMaximumSize(buttonSize);
		valueButton.setMinimumSize(buttonSize);
		valueButton.setPreferredSize(buttonSize);
		valueButton.addActionListener(this);
		this.add(valueButton);

		this.add(spacer());

		moreText = new JTextField();
		// 80 - 20 = 60; this is the last cell, so no spacer follows it.
		moreText.setMaximumSize(new Dimension(columnWidths[MORE_COL] - buttonWidth, rowHeight));
		moreText.setMinimumSize(new Dimension(columnWidths[MORE_COL] - buttonWidth, rowHeight));
		moreText.setPreferredSize(new Dimension(columnWidths[MORE_COL] - buttonWidth, rowHeight));
		// A new row starts as "End", the marker for the last row; the list panel rewrites it when
		// rows are added after it.
		moreText.setText(END);
		this.add(moreText);
		moreButton = new JButton(JDesgResource.getIcon("down"));
		moreButton.setMaximumSize(buttonSize);
		moreButton.setMinimumSize(buttonSize);
		moreButton.setPreferredSize(buttonSize);
		moreButton.addActionListener(this);
		this.add(moreButton);

		// When given, data needs at least four entries in column order. An operator that is not in
		// the list leaves the combo on its current item.
		if (data != null) {
			fieldText.setText(data[FIELD_COL]);
			operatorCombo.setSelectedItem(data[OPERATOR_COL]);
			valueText.setText(data[VALUE_COL]);
			moreText.setText(data[MORE_COL]);
		}
	}

	/**
	 * A blank label fixed at 3 pixels wide, used as a gap between cells.
	 */
	private JLabel spacer() {
		Dimension buttonSize = new Dimension(spacerWidth, buttonHeight);
		JLabel temp = new JLabel(" ");
		temp.setMaximumSize(buttonSize);
		temp.setMinimumSize(buttonSize);
		return temp;
	}

	public Object getValue() {
		return null;
	}

	/**
	 * Must be called before either "..." button is used, because actionPerformed reads
	 * entityInfo's column tree; createEntityPanel calls it right away.
	 */
	public void setData(SecurityEntityInfo entityInfo) {
		this.entityInfo = entityInfo;
	}

	public void actionPerformed(ActionEvent evt) {
		Object src = evt.getSource();

		if (src.equals(fieldButton)) {
			// The chosen expression is written into fieldText through the listener. The value
			// button below passes true instead and also gives the dialog the security data.
			ExpressionDialog eDialog = new ExpressionDialog(dialog, false);
			eDialog.addCellEditorValueListener(fieldText);
			eDialog.initData(entityInfo.getColumnTree());
			eDialog.show();
		} else if (src.equals(valueButton)) {
			ExpressionDialog eDialog = new ExpressionDialog(dialog, true);
			eDialog.addCellEditorValueListener(valueText);
			eDialog.initData(entityInfo.getColumnTree());
			eDialog.setSecurityData(entityInfo);
			eDialog.show();
		} else if (src.equals(moreButton)) {
			showMenu(moreText, menuItems);
		} else if (src instanceof JMenuItem) {
			// Menu items share this listener. Their action command is the item label, passed with
			// this row so the list panel can relink the chain.
			listener.more(((JMenuItem)src).getActionCommand(), this);
		}
	}

	private void showMenu(JComponent comp, String[] items) {
		// The popup opens one row height below the connector field, shifted left by one button
		// width from the row's parent x.
		int x = comp.getParent().getX() - buttonWidth;
		int y = comp.getY() + rowHeight;
		buildMenu(items).show(comp, x, y);
	}

	private JPopupMenu buildMenu(String[] items) {
		JPopupMenu menu = new JPopupMenu();
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			// "-" entries become separators; every other entry becomes a clickable item.
			if (item.equals("-"))
				menu.addSeparator();
			else {
				JMenuItem menuItem = new JMenuItem(item);
				menuItem.addActionListener(this);
				menu.add(menuItem);
			}
		}
		return menu;
	}

	public DoubleLinkNode getPrev() {
		return prevNode;
	}

	public DoubleLinkNode getNext() {
		return nextNode;
	}

	public boolean isTail() {
		return (nextNode == null);
	}

	public boolean isHead() {
		return (prevNode == null);
	}

	public void setPrev(DoubleLinkNode node) {
		prevNode = node;
	}

	public void setNext(DoubleLinkNode node) {
		nextNode = node;
	}

	public void setNodeValue(Object value) {
		// The value must be a String; it becomes the connector shown in the last cell.
		moreText.setText((String)value);
	}

	public Object getNodeValue() {
		return null;
	}

	public String[] getRowValue() {
		// Returns null only when both field and value are blank after trimming. Otherwise it
		// returns four strings, with the operator untrimmed; for example, field "dept" and an
		// empty value give {"dept", "=", "", "End"}.
		return (fieldText.getText().trim().length() <= 0 && valueText.getText().trim().length() <= 0) ? null
				: new String[] { fieldText.getText().trim(), (String)operatorCombo.getSelectedItem(), valueText.getText().trim(),
						moreText.getText().trim() };
	}

	public void setEnabled(boolean enabled) {
		// Enables or disables each child control in turn, so every cell of the row follows the
		// flag.
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++)
			comps[i].setEnabled(enabled);
	}
}
