package jet.client.ui.permission;

import java.util.Hashtable;

import javax.swing.JTable;

/**
 * The table of principals and their permissions.
 */
public class PermissionsTable extends JTable {

	private static final long serialVersionUID = 1L;

	public PermissionsTableModel permTableModel;

	/**
	 * @param values the permission string of each principal, by principal name
	 * @param setBounds true to give the columns fixed widths: narrow check box columns and a wide
	 *            name column
	 * @param setEnabled true if the permissions may be changed
	 */
	public PermissionsTable(Hashtable values, boolean setBounds, boolean setEnabled) {
		permTableModel = new PermissionsTableModel(values, setEnabled);
		setModel(permTableModel);
		if (setBounds) {
			setAutoResizeMode(AUTO_RESIZE_OFF);
			for (int i = 0; i < getColumnCount(); i++)
				getColumnModel().getColumn(i).setPreferredWidth(i == 1 ? 150 : 55);
		}
	}
}
