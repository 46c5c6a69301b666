package jet.client.ui.permission;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

import jet.JCliResource;

/**
 * The permissions of one kind of principal (users, groups or roles) on a resource: a table of
 * the principals that have permissions, and buttons to add principals from those the server
 * knows and to remove the chosen ones.
 */
public class PermissionsPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private Frame frame;
	private boolean wide;
	private int principalType;

	private PermissionsTable table;
	private JScrollPane scrollPane = new JScrollPane();
	private JButton addButton = new JButton(JCliResource.getDlgText("PermissionsPanel", "Add"));
	private JButton removeButton = new JButton(JCliResource.getDlgText("PermissionsPanel", "Remove"));

	/** The principals that can be added. */
	private Vector references = new Vector();
	/** The permissions new principals start with, by principal name. */
	private Hashtable inherited = null;
	private boolean addable = true;
	private boolean editable = true;
	private TableColumn updateStatusColumn = null;

	/**
	 * @param userMode true when the page is shown for a user's own settings
	 * @param withValues true when the page starts with the resource's values
	 * @param wide true to give the table's columns fixed widths
	 * @param principalType 0 users, 1 groups, 2 roles
	 */
	public PermissionsPanel(Frame frame, boolean userMode, boolean withValues, boolean wide,
			int principalType) {
		super(new BorderLayout(0, 5));
		this.frame = frame;
		this.wide = wide;
		this.principalType = principalType;
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(addButton);
		buttons.add(removeButton);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		add(scrollPane, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setTable(new Hashtable());
	}

	private void setTable(Hashtable values) {
		// A new table always has every column, so remember whether the update status column was
		// hidden and hide it again on the new one.
		boolean updateStatusVisible = updateStatusColumn == null;
		table = new PermissionsTable(values, wide, editable);
		scrollPane.setViewportView(table);
		// Cleared so setUpdateStatusVisible acts on the new table rather than taking the column as
		// already removed.
		updateStatusColumn = null;
		setUpdateStatusVisible(updateStatusVisible);
		// The new table takes over the panel's enabled state.
		table.setEnabled(isEnabled());
	}

	/**
	 * Shows the permissions, by principal name, and takes the principals that can be added.
	 * @param referUsers true if principals may be added
	 */
	public void setValues(Hashtable permissions, Vector references, boolean referUsers) {
		// Null stands for no principals to add.
		this.references = references == null ? new Vector() : references;
		addButton.setVisible(referUsers);
		setTable(permissions == null ? new Hashtable() : permissions);
	}

	/**
	 * Returns the permission string of each principal shown, by principal name.
	 */
	public Hashtable getValues() {
		return table.permTableModel.getAllValues();
	}

	/**
	 * Sets up adding principals: the permissions they start with (inherited from the folder, by
	 * principal name; null for none), whether they may be added and whether their permissions may
	 * be changed.
	 */
	public void setAddDalog(Hashtable inherited, boolean displayed, boolean editable) {
		this.inherited = inherited;
		this.addable = displayed;
		this.editable = editable;
		// Inherited and editable take effect when the next table is built or the next dialog is
		// opened.
		addButton.setEnabled(isEnabled() && addable);
	}

	/**
	 * Shows or hides the update status permission, the last of the permission string.
	 */
	public void setUpdateStatusVisible(boolean visible) {
		if (!visible && updateStatusColumn == null) {
			// The last column is kept so it can be added back; showing it again appends it at the
			// end.
			updateStatusColumn = table.getColumnModel().getColumn(table.getColumnCount() - 1);
			table.removeColumn(updateStatusColumn);
		} else if (visible && updateStatusColumn != null) {
			table.addColumn(updateStatusColumn);
			updateStatusColumn = null;
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		table.setEnabled(enabled);
		addButton.setEnabled(enabled && addable);
		removeButton.setEnabled(enabled);
	}

	public void actionPerformed(ActionEvent e) {
		// A fresh copy; edits to it reach the table only through setTable.
		Hashtable values = getValues();
		if (e.getSource() == addButton) {
			Vector candidates = new Vector();
			for (int i = 0; i < references.size(); i++) {
				// Only principals not already listed are offered.
				if (!values.containsKey(references.get(i)))
					candidates.add(references.get(i));
			}
			AddPrincipalsDialog dlg = new AddPrincipalsDialog(frame, inherited, candidates, true,
					wide, editable, principalType);
			dlg.setLocationRelativeTo(this);
			dlg.setVisible(true);
			if (dlg.isBtnOK()) {
				// An added principal that is already present takes the dialog's permissions.
				values.putAll(dlg.getValues());
				setTable(values);
			}
		} else if (e.getSource() == removeButton) {
			// Only the rows whose check box is ticked.
			Hashtable chosen = table.permTableModel.getValue();
			for (java.util.Enumeration en = chosen.keys(); en.hasMoreElements();)
				values.remove(en.nextElement());
			// Rebuilding the table clears all check marks.
			setTable(values);
		}
	}
}
