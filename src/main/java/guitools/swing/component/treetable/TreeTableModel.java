/*
 * A tree model that also describes columns: their names and classes, each node's cell values and
 * editability, and setters that replace the column names and types.
 */
package guitools.swing.component.treetable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {

	public int getColumnCount();

	public String getColumnName(int column);

	public Class getColumnClass(int column);

	public Object getValueAt(Object node, int column);

	public boolean isCellEditable(Object node, int column);

	public void setValueAt(Object aValue, Object node, int column);

	public void setColumnNames(String[] names);

	public void setColumnTypes(Class[] types);
}
