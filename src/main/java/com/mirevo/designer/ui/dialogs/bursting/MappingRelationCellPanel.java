package com.mirevo.designer.ui.dialogs.bursting;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptQueryDataSet;
import jet.universe.JetUQueriable;

/**
 * <p>
 * MappingRelationCellPanel is a combined UI in table cell.
 * </p>
 */
public class MappingRelationCellPanel extends JComponent implements ActionListener, ItemListener {
    private static final long serialVersionUID = -7114432225217735533L;

    /** row order value. */
    private int row = 0;

    private JButton addButton = new JButton(JDesgResource.getIcon("add2"));
    private JButton deleteButton = new JButton(JDesgResource.getIcon("delete2"));
    private JComboBox keyCombo = new JComboBox();
    private JComboBox recipientCombo = new JComboBox();
    private JLabel equalsLabel = new JLabel("=");

    /** Table instance */
    private JTable table = null;
    private JetRptQueryDataSet dataSet;
    private JetUQueriable queriable;

    /**
     * Creates a new instance of <code>MappingRelationCellPanel</code>.
     *
     * @param context the parent container.
     */
    public MappingRelationCellPanel(Container context) {
		super();
		layoutComponents();
    }

    /**
     * Positions are absolute because the panel sets no layout manager; widths add up to 382, the
     * same base width that resized subtracts.
     */
    private void layoutComponents() {
		keyCombo.setBounds(5, 0, 150, 22);
		this.add(keyCombo);

		equalsLabel.setBounds(160, 0, 8, 22);
		this.add(equalsLabel);

		recipientCombo.setBounds(173, 0, 150, 22);
		this.add(recipientCombo);

		addButton.setBounds(328, 0, 22, 22);
		// Add stays disabled until a non-empty recipient is picked, as itemStateChanged enforces.
		addButton.setEnabled(false);
		this.add(addButton);

		deleteButton.setBounds(356, 0, 22, 22);
		deleteButton.setFocusable(false);
		this.add(deleteButton);

		this.setBounds(0, 0, 382, 22);

		addListeners();
    }

    private void addListeners() {
		keyCombo.addItemListener(this);
		recipientCombo.addItemListener(this);
		addButton.addActionListener(this);
		deleteButton.addActionListener(this);
    }

    /**
     * Each table row holds a one-element Vector whose only cell is a {key, recipient} String pair,
     * the form getRecipientValue also returns.
     */
    private void addEmptyRow() {
		Vector newValue = new Vector(1);
		newValue.add(new String[] { "", "" });
		((DefaultTableModel) table.getModel()).addRow(newValue);
    }

    private Vector fetchKeyNames() {
		return ObjectLogicFactory.getDataSetLogic().getDbFieldNames(dataSet, 0);
    }

    /**
     * Returns corresponded recipient value.
     *
     * @return Returned value is an array of String. Like: ["State", "Orige"]. "State" is R
     * mapping key; "Orige" is recipient.
     */
    public String[] getRecipientValue() {
		// Throws NullPointerException if either combo has no selection; both setters always add ""
		// and select index 0, so this holds once a list is filled.
		return new String[] { keyCombo.getSelectedItem().toString(), recipientCombo.getSelectedItem().toString() };
    }

	/**
	 * Set row order value.
	 *
	 * @param row order value.
	 */
	public void setRow(int row) {
		this.row = row;
	}

    /**
     * Sets table instance.
     *
     * @param table <code>JTable<code> instance.
     */
    public void setTable(JTable table) {
        this.table = table;
    }

    /**
     * Sets dataSet parameters.
     *
     * @param dataSet parameters dataSet.
     */
    public void setDataSet(JetRptQueryDataSet dataSet) {
        this.dataSet = dataSet;
		setBurstingKeyList(fetchKeyNames());
    }

    /**
     * Set queriable.
     *
     * @param queriable the corresponded <code>JetUQueriable</code> object.
     */
    public void setQueriable(JetUQueriable queriable) {
        this.queriable = queriable;
    }

    /**
     * Sets burstingKeyList and matchedrecipientMappingIdentifierList according to given
     * values array.
     *
     * @param mappingValue values array like ["State", "Orige"]. "State" is R mapping key;
     *        "Orige" is recipient.
     */
    public void setMappingValue(String[] mappingValue) {
        // The key must be selected before the recipient list is rebuilt, because that list depends
        // on the key's SQL type.
        keyCombo.setSelectedItem(mappingValue[0]);
        setMatchedrecipientMappingIdentifierList(mappingValue[0]);
        // Item count 1 means only the blank entry exists, so there is no recipient to select.
        if (recipientCombo.getItemCount() > 1) {
            recipientCombo.setSelectedItem(mappingValue[1]);
        }
    }

    /**
     * Sets matchedrecipientMappingIdentifierList according to corresponded burstingKey value.
     *
     * @param name burstingKey value.
     */
	public void setMatchedrecipientMappingIdentifierList(String name) {
        if (recipientCombo.getItemCount() > 0) {
			// The listener is removed around removeAllItems so that clearing does not fire
			// itemStateChanged on a half-emptied combo.
			recipientCombo.removeItemListener(this);
            recipientCombo.removeAllItems();
			recipientCombo.addItemListener(this);
        }
        // Index 0 is always the blank entry, which stands for "no recipient" and keeps the add
        // button disabled.
        recipientCombo.addItem("");
        // An empty name (such as the blank entry added here) skips the type lookup.
        if (!"".equals(name)) {
            // Recipients are restricted to queriable fields with the same SQL type as the chosen
            // key field.
            int sqlType = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet).getSQLType(name).sqlType;
            Vector typeMatchedData = DesignerWrapAPI.getSQLTypeMatchedFieldFromQueriable(sqlType, queriable);
            for (int index = 0; index < typeMatchedData.size(); index++) {
                recipientCombo.addItem(typeMatchedData.get(index));
            }
        }
        recipientCombo.setSelectedIndex(0);
    }

    /**
     * Sets burstingKeyList according to given data list.
     *
     * @param data <code>Vector</code> instance.
     */
    public void setBurstingKeyList(Vector data) {
        if (keyCombo.getItemCount() > 0) {
			// Same listener guard as for the recipient combo; otherwise clearing would trigger a
			// recipient refill.
			keyCombo.removeItemListener(this);
        	keyCombo.removeAllItems();
            keyCombo.addItemListener(this);
        }
        keyCombo.addItem("");
        if (data != null && data.size() > 0) {
            for (int index = 0; index < data.size(); index++) {
                keyCombo.addItem(data.elementAt(index));
            }
        }
        keyCombo.setSelectedIndex(0);
    }

    /**
     * Returns this <code>JComponent</code> object.
     *
     * @return Return this <code>JComponent</code> object.
     */
    public Container getPanel() {
		return this;
    }

	public void resized(int tableWidth) {
		// Extra table width is split evenly between the two combos. For a 482-wide table,
		// deviation is 50: each combo becomes 200 wide and the buttons move 100 to the right. Odd
		// surplus widths lose one pixel to integer division.
		int width = tableWidth - 382;
		int deviation = width / 2;
		keyCombo.setBounds(5, 0, 150 + deviation, 22);
		equalsLabel.setBounds(160 + deviation, 0, 8, 22);
		recipientCombo.setBounds(173 + deviation, 0, 150 + deviation, 22);
		addButton.setBounds(328 + 2 * deviation, 0, 22, 22);
		deleteButton.setBounds(356 + 2 * deviation, 0, 22, 22);
		validate();
	}

	public void setEnabled(boolean enabled) {
		deleteButton.setEnabled(enabled);
		equalsLabel.setEnabled(enabled);
		keyCombo.setEnabled(enabled);
		recipientCombo.setEnabled(enabled);
	}

	public void setAddBottonVisible(boolean visible) {
		addButton.setVisible(visible);
	}

    /**
     * Invoked when an action occurs.
     *
     * @param e the ActionEvent object that contains event information.
     */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(addButton)) {
			// The pending edit is committed before the model changes, so the row being added or
			// removed does not keep a stale editor.
			table.getColumn(MappingRelationTable.ONLYCOLUMN).getCellEditor().stopCellEditing();
			// Only the last row may append a new row; the add button is then hidden because this
			// row is no longer last.
			if (row == table.getRowCount() - 1) {
				addEmptyRow();
				setAddBottonVisible(false);
			}
		} else if (e.getSource().equals(deleteButton)) {
			table.getColumn(MappingRelationTable.ONLYCOLUMN).getCellEditor().stopCellEditing();
			if (table.getRowCount() > 1) {
                ((DefaultTableModel) table.getModel()).removeRow(row);
			} else if (table.getRowCount() == 1) {
				((DefaultTableModel) table.getModel()).removeRow(row);
				addEmptyRow();
			}
		}
	}

    /**
     * Invoked when the item state changed. Refills matchedrecipientMappingIdentifierList
     * if burstingKey value changed.
     *
     * @param e the ItemEvent object that contains event information.
     */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource().equals(keyCombo)) {
			// Changing the key rebuilds the recipient list and resets it to blank, which also
			// disables the add button.
			setMatchedrecipientMappingIdentifierList(keyCombo.getSelectedItem().toString());
		} else if (e.getSource().equals(recipientCombo)) {
			if (recipientCombo.getSelectedItem().toString() != "") {
				addButton.setEnabled(true);
			} else {
				addButton.setEnabled(false);
			}
		}
	}
}
