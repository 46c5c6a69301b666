package jet.client.ui.permission;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import jet.JCliResource;

/**
 * The principals and their permissions: a row per principal with a check box to choose it, its
 * name, and a column per permission. A permission string holds a '1' or '0' per permission,
 * e.g. "11000000".
 */
public class PermissionsTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/** The number of permissions in a permission string. */
	public static final int PERMISSIONS = 8;

	private Vector names = new Vector();
	private Vector chosen = new Vector();
	private Vector permissions = new Vector();
	private boolean editable;

	/**
	 * @param values the permission string of each principal, by principal name
	 * @param editable true if the permissions may be changed
	 */
	public PermissionsTableModel(Hashtable values, boolean editable) {
		this.editable = editable;
		setValue(values);
	}

	public void setValue(Hashtable values) {
		names.clear();
		chosen.clear();
		permissions.clear();
		if (values != null) {
			// Rows follow the Hashtable's enumeration order, not the order of the names.
			for (java.util.Enumeration e = values.keys(); e.hasMoreElements();) {
				Object name = e.nextElement();
				Object perm = values.get(name);
				names.add(name);
				chosen.add(Boolean.FALSE);
				// A null permission gives all false.
				permissions.add(toBits(perm == null ? "" : perm.toString()));
			}
		}
		fireTableDataChanged();
	}

	/**
	 * Short strings are padded with false, extra characters are ignored, and any character but '1'
	 * is false. E.g. "101" gives true, false, true and five false, written back as "10100000".
	 */
	private static Boolean[] toBits(String perm) {
		Boolean[] bits = new Boolean[PERMISSIONS];
		for (int i = 0; i < PERMISSIONS; i++)
			bits[i] = Boolean.valueOf(i < perm.length() && perm.charAt(i) == '1');
		return bits;
	}

	/**
	 * Always PERMISSIONS characters long.
	 */
	private static String toString(Boolean[] bits) {
		StringBuffer sb = new StringBuffer(PERMISSIONS);
		for (int i = 0; i < PERMISSIONS; i++)
			sb.append(bits[i].booleanValue() ? '1' : '0');
		return sb.toString();
	}

	/** Chooses every principal. */
	public void selectAll() {
		for (int i = 0; i < chosen.size(); i++)
			chosen.set(i, Boolean.TRUE);
		fireTableDataChanged();
	}

	/**
	 * Returns the permission strings of the chosen principals, by principal name.
	 */
	public Hashtable getValue() {
		Hashtable values = new Hashtable();
		for (int i = 0; i < names.size(); i++) {
			if (((Boolean) chosen.get(i)).booleanValue())
				values.put(names.get(i), toString((Boolean[]) permissions.get(i)));
		}
		return values;
	}

	/**
	 * Returns the permission strings of all principals, by principal name.
	 */
	public Hashtable getAllValues() {
		Hashtable values = new Hashtable();
		for (int i = 0; i < names.size(); i++)
			values.put(names.get(i), toString((Boolean[]) permissions.get(i)));
		return values;
	}

	public int getRowCount() {
		return names.size();
	}

	public int getColumnCount() {
		// The choose column, the name column, then one column per permission: 10 in all.
		return PERMISSIONS + 2;
	}

	public String getColumnName(int col) {
		if (col == 0)
			return "";
		if (col == 1)
			return JCliResource.getDlgText("PermissionsPanel", "Name");
		// Keys "Permission0" to "Permission7".
		return JCliResource.getDlgText("PermissionsPanel", "Permission" + (col - 2));
	}

	public Class getColumnClass(int col) {
		return col == 1 ? String.class : Boolean.class;
	}

	public boolean isCellEditable(int row, int col) {
		// The choose box stays editable even when the permissions are not.
		return col == 0 || (col > 1 && editable);
	}

	public Object getValueAt(int row, int col) {
		if (col == 0)
			return chosen.get(row);
		if (col == 1)
			return names.get(row);
		// Columns 2 to 9 map to bits 0 to 7.
		return ((Boolean[]) permissions.get(row))[col - 2];
	}

	public void setValueAt(Object value, int row, int col) {
		if (col == 0)
			chosen.set(row, value);
		else if (col > 1)
			((Boolean[]) permissions.get(row))[col - 2] = (Boolean) value;
		fireTableCellUpdated(row, col);
	}
}
