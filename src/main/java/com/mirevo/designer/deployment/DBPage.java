/*
 * Wizard page that lists the databases of a catalog file in a combo box and shows the selected
 * database's connection properties in a read-only table. readComps builds the UI, and addCbBoxItem
 * opens the catalog into universe and fills the combo. reload then builds data.connections once,
 * keyed by database name, and displays the current selection; itemStateChanged redisplays when the
 * selection changes. The modify button opens a JDBC connection dialog on the stored connection and
 * saves the catalog afterwards.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.MultiDatabaseResource;
import com.mirevo.designer.ui.dialogs.catalogresource.GetJDBCconnectionDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jet.client.api.misc.DeployNodeInfo;
import jet.controls.JetProperty;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;
import jet.universe.JetUWebServiceConnection;
import jet.universe.JetUXMLConnection;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;

class DBPage extends DeployPage implements ActionListener, ItemListener {
	final int OPEN_UNIVERSE = 0;
	final int MODE_OTHER = 1;
	Window owner;

	JButton modifyButton;
	JTable table;
	javax.swing.table.DefaultTableModel tableModel;
	JScrollPane tableScrollPane;
	JComboBox catalogComboBox;
	String pendingName = null;
	/**
	 * Set from the dialog's hasModified after a confirmed edit and returned by hasModified.
	 */
	boolean modified = false;
	DeployNodeInfo nodeInfo;

	/**
	 * True after the last modify dialog was confirmed and its save raised no write or FML error.
	 */
	boolean success = false;

	/**
	 * Catalog opened by addCbBoxItem; it stays null if the file is missing or fails to open, and
	 * clickModity then returns at once.
	 */
	JetUUniverse universe;

	public DBPage(Window ownerWindow, DplyData data) {
		super(data);
		owner = ownerWindow;
	}

	/**
	 * Replaces the page data with a new DplyData holding only the catalog path; a non-null
	 * nodeInfo later makes clickModity save through that deploy node instead of the universe file.
	 */
	public void readComps(String catName, DeployNodeInfo nodeInfo) {
		data = new DplyData();
		data.catName = catName;
		this.nodeInfo = nodeInfo;
	}

	@Override
	protected JPanel readComps(DplyTransData transData) {
		DBPanel panel = new DBPanel();

		modifyButton = (JButton) panel.getComponent("modifyBtn");

		tableScrollPane = (JScrollPane) panel.getComponent("tableSPane");
		// getTableModel also stores the model in tableModel, which showConnection fills.
		table = new JTable(getTableModel());
		// Columns are found by header text, so these messages must match the ones getTableModel
		// adds; the editor refuses every edit, leaving changes to the modify dialog.
		table.getColumn(JDesgResource.getMessage("CAT_INSPECTOR_NAME")).setCellEditor(
				this.new CancelEditor(new javax.swing.JTextField()));
		table.getColumn(JDesgResource.getMessage("PROPERTY")).setCellEditor(this.new CancelEditor(new javax.swing.JTextField()));
		tableScrollPane.setViewportView(table);

		modifyButton.addActionListener(this);

		catalogComboBox = (JComboBox) panel.getComponent("catalogCbBox");
		// Items are added before the listener, so filling the combo doesn't fire itemStateChanged
		// while data.connections is still unbuilt.
		addCbBoxItem();
		catalogComboBox.addItemListener(this);

		return panel.getPanel();
	}

	/**
	 * Creates a new empty two-column model on every call and stores it in tableModel; the caller
	 * must set it on the table.
	 */
	public DefaultTableModel getTableModel() {
		tableModel = new DefaultTableModel();
		tableModel.addColumn(JDesgResource.getMessage("CAT_INSPECTOR_NAME"));
		tableModel.addColumn(JDesgResource.getMessage("PROPERTY"));
		return tableModel;
	}

	@Override
	void restart() {
		// A null connection swaps in a fresh empty model, clearing the table.
		showConnection(null);
	}

	@Override
	boolean confirm() {
		return true;
	}

	@Override
	void backward() {
	}

	/**
	 * Adds one combo item per database, named by MultiDatabaseResource. A missing file leaves the
	 * combo empty and universe unchanged; read or format errors are only traced at level 4.
	 */
	public void addCbBoxItem() {
		File fin = new File(data.catName);

		if (fin.exists()) {
			try {
				JetUUniverse uo = JetUUniverse.OpenUniverse(fin.getParent(), fin.getName(), 0);

				JetUDatabase de;
				JetUUniverse curUniError = DataInfo.getCurUniverse();
				// reuse the designer's open universe when the catalog is the current one
				universe = fin.getPath().equalsIgnoreCase(DataInfo.getCurUniverse().getFullFileName()) ? curUniError : uo;
				Vector allDatabases = universe.getAllDatabases();
				for (int i = 0; i < allDatabases.size(); i++) {
					de = (JetUDatabase) allDatabases.elementAt(i);
					catalogComboBox.addItem(MultiDatabaseResource.getDatabaseName(de));
				}
			} catch (ReadFailureException rfe) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, rfe);
				}
			} catch (UniverseFileException uofe) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, uofe);
				}
			}
		}
	}

	@Override
	void reload() {
		// Connections are built only on the first reload, or again after a failure reset them to
		// null. Keys come from de.name, while lookups use the combo text, so a connection is found
		// only where the two names agree.
		if (data.connections == null) {
			data.connections = new Hashtable<>();
			File fout = new File(data.catName);
			if (fout.exists()) {
				String label = JDesgResource.getMessage("DBPage.loadingcat");
				try {
					dispatchStatusStartEvent(label);
					for (int i = 0; i < universe.getAllDatabases().size(); i++) {
						JetUDatabase de = (JetUDatabase) universe.getAllDatabases().elementAt(i);
						String name = de.name.get();
						JetUConnection conn = de.getConnection();
						// A JDBC connection is stored as a separate object made by createNew and
						// filled by copyPropsFrom, with its support info marked out of date. XML
						// and web service connections are stored as the same object. Other kinds
						// get no entry.
						if (conn != null && conn instanceof JetUJDBCConnection) {
							data.connections.put(name, conn.createNew());
							((JetUJDBCConnection) data.connections.get(name))
									.copyPropsFrom((JetUJDBCConnection) conn);
							((JetUJDBCConnection) data.connections.get(name)).setUptoDateSupportInfo(false);
						} else if (conn != null && conn instanceof JetUXMLConnection) {
							data.connections.put(name, conn);
						} else if (conn != null && conn instanceof JetUWebServiceConnection) {
							data.connections.put(name, conn);
						}
					}
					dispatchStatusEndEvent(label);
				} catch (Exception e) {
					ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage("DBPage.Erro2", new Object[] { e.getMessage() }));
					data.connections = null;
					dispatchStatusEndEvent(label);
				}
			} else {
				ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage("DBPage.Erro1", new Object[] { data.catName }));
				data.connections = null;
			}
		}
		if (data.connections != null) {
			// A name with no entry yields null, which empties the table and disables the modify
			// button.
			JetUConnection conn = (JetUConnection) data.connections.get(catalogComboBox.getSelectedItem());
			showConnection(conn);
			modifyButton.setEnabled(conn != null && conn instanceof JetUJDBCConnection);
		}
	}

	private void showConnection(JetUConnection conn) {
		if (conn == null) {
			if (table != null) {
				table.setModel(getTableModel());
			}
		} else {
			// Rows are removed from index 0 until none remain, then one row per property is added
			// with its display name and inspector value.
			while (tableModel.getRowCount() > 0) {
				tableModel.removeRow(0);
			}
			Enumeration<?> enu = conn.getProperties().elements();
			while (enu.hasMoreElements()) {
				JetProperty prop = (JetProperty) enu.nextElement();
				tableModel.addRow(new Object[] { JDesgResource.getPropName(prop.getName()), prop.getInspValue() });
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == modifyButton) {
			clickModity();
		}
	}

	/**
	 * A cancelled dialog or a failed save sets success back to false, but modified is never
	 * cleared once it has become true.
	 */
	protected void clickModity() {
		if (universe == null) {
			return;
		}
		// The combo text is resolved back to the database, and its own name keys the lookup; the
		// entry is the copy made in reload, so the dialog edits that copy.
		JetUDatabase de = universe.getDatabase(catalogComboBox.getSelectedItem().toString());
		JetUJDBCConnection conn = (JetUJDBCConnection) data.connections.get(de.name.get());
		GetJDBCconnectionDialog dlg = new GetJDBCconnectionDialog(owner, universe, de, conn, false, true);

		if (dlg.getIsSuccess()) {
			success = true;
			if (!modified) {
				modified = dlg.hasModified();
			}
			// The table is refreshed before the save; a failed write is shown and sets success back
			// to false.
			showConnection(conn);
			// Marks the edited copy up to date, in contrast to the false set in reload.
			conn.setUptoDateSupportInfo(true);
			try {
				// With node info the dialog saves the catalog for that deploy node; otherwise the
				// open universe, which may be the designer's current one, is written to its file.
				if (nodeInfo != null) {
					dlg.saveNewCat(nodeInfo);
				} else {
					universe.Save();
				}
			} catch (WriteFailureException wfe) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, wfe);
				}
				success = false;
				ShowMessageDialog.showMessageDialog(owner, wfe.getMessage());
			} catch (FMLFileException fmlfe) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, fmlfe);
				}
				success = false;
				ShowMessageDialog.showMessageDialog(owner, fmlfe.getMessage());
			}
		} else {
			success = false;
		}
	}

	public boolean hasModified() {
		return modified;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Both deselect and select events arrive here; each shows the item selected at that
		// moment.
		if (e.getSource().equals(catalogComboBox)) {
			JetUConnection conn = (JetUConnection) data.connections.get(catalogComboBox.getSelectedItem().toString());
			showConnection(conn);
			// Enabled only for JDBC connections, the only kind clickModity casts to.
			modifyButton.setEnabled(data.connections != null && conn instanceof JetUJDBCConnection);
		}
	}

	/**
	 * Rejects every edit request, so both table columns stay view-only.
	 */
	class CancelEditor extends javax.swing.DefaultCellEditor {
		private static final long serialVersionUID = 1L;

		public CancelEditor(javax.swing.JTextField jtf) {
			super(jtf);
		}

		@Override
		public boolean isCellEditable(EventObject evt) {
			return false;
		}
	}

}
