/*
 * Dialog that builds or edits a table description for a Java class. onParse loads the named class
 * and addMethods turns each non-static method, from the class, its superclasses below Object and
 * all interfaces, into a nullable column in a new TableModel. The user then sets a direct access
 * path (AccessMainDlg), adds indirect columns (AddIndirectColumnDlg, which writes into the same
 * model), removes columns or edits a column's parameters (ModifyColumnDlg). onOk validates and
 * sets confirmed; loadModel reopens an existing model with the class fixed. Button enabling
 * follows the selected row and model state throughout.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.jdbc.model.AbstractAccessingPath;
import com.mirevo.jdbc.model.Column;
import com.mirevo.jdbc.model.DirectAccessingPath;
import com.mirevo.jdbc.util.TypeTools;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.DatabaseMetaData;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;

public class AddTableDlg extends JCommonDialog {

	private static final long serialVersionUID = -1793622233509135403L;

	final static String[] columnNames = { "Column Name", "ReturnType",
			"Precision", "Scale", "nullable", "currency" };

	TableModel tableModel;
	/**
	 * Keyed by the MethodDesc itself, so a method seen through several superclasses or interfaces
	 * is turned into a column only once per parse.
	 */
	Hashtable methodDescs;

	JPanel contentPanel = new JPanel();

	JLabel classNameLabel = new JLabel();
	JTextField classNameField = new JTextField();

	JButton parseButton = new JButton();

	JScrollPane scrollPane = new JScrollPane();
	TransTable table = new TransTable();

	JButton addButton = new JButton();
	JButton removeButton = new JButton();
	JButton directPathButton = new JButton();

	// ---------------------------------------------------------------------------

	public AddTableDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			initComponents();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public AddTableDlg() {
		this(null, "", false);
	}

	// ---------------------------------------------------------------------------

	void initComponents() throws Exception {
		contentPanel.setLayout(null);
		classNameLabel.setText("ClassName");
		classNameLabel.setBounds(new Rectangle(25, 27, 84, 21));
		classNameField.setBounds(new Rectangle(121, 27, 390, 21));
		parseButton.setText("Parse");
		parseButton.setBounds(new Rectangle(522, 27, 76, 21));
		parseButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onParse(e);
			}
		});
		classNameField.getDocument().addDocumentListener(
				new DocumentListener() {

					public void insertUpdate(DocumentEvent e) {
						updateParseButton();
					}

					public void removeUpdate(DocumentEvent e) {
						updateParseButton();
					}

					public void changedUpdate(DocumentEvent e) {
						updateParseButton();
					}
				});
		classNameField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onParse(e);
			}
		});
		scrollPane.setBounds(new Rectangle(25, 89, 575, 208));
		addButton.setText("Add");
		addButton.setBounds(new Rectangle(26, 310, 82, 23));
		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onIndirectPath(e);
			}
		});
		removeButton.setText("Remove");
		removeButton.setBounds(new Rectangle(126, 310, 87, 23));
		removeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Removal moves the selection to the same index, or to the new last row; e.g.
				// removing index 4 of 5 rows selects index 3.
				int row = table.getSelectedRow();
				if (row < 0 || row >= tableModel.getRowCount())
					return;
				tableModel.removeColumnAt(row);
				table.setModel(tableModel);
				table.tableChanged(new TableModelEvent(tableModel, 1, 1,
						TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
				table.initEditors();
				// A selection change fires updateButtons through the listener; when no rows remain
				// nothing is selected, so it is called directly to disable Remove and Modify.
				if (row >= tableModel.getRowCount())
					row = tableModel.getRowCount() - 1;
				if (row >= 0)
					table.getSelectionModel().setSelectionInterval(row, row);
				else
					updateButtons();
			}
		});
		directPathButton.setText("Direct Access Path");
		directPathButton.setBounds(new Rectangle(26, 345, 152, 23));
		directPathButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onDirectPath(e);
			}
		});
		tableNameLabel.setText("Table Name");
		tableNameLabel.setBounds(new Rectangle(25, 58, 77, 21));
		tableNameField.setBounds(new Rectangle(122, 58, 476, 21));
		indirectPathButton.setText("Add Indirect Path");
		indirectPathButton.setBounds(new Rectangle(194, 345, 151, 23));
		contentPanel.setPreferredSize(new Dimension(617, 389));
		modifyColumnButton.setText("Modify Column");
		modifyColumnButton.setBounds(new Rectangle(227, 310, 119, 23));
		modifyColumnButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onModifyColumn(e);
			}
		});
		okButton.setText("Ok");
		okButton.setBounds(new Rectangle(352, 310, 79, 23));
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOk(e);
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.setBounds(new Rectangle(352, 345, 78, 23));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel(e);
			}
		});
		getContentPane().add(contentPanel);
		contentPanel.add(classNameLabel, null);
		contentPanel.add(classNameField, null);
		contentPanel.add(okButton, null);
		contentPanel.add(parseButton, null);
		contentPanel.add(scrollPane, null);
		contentPanel.add(addButton, null);
		contentPanel.add(removeButton, null);
		contentPanel.add(modifyColumnButton, null);
		contentPanel.add(directPathButton, null);
		contentPanel.add(indirectPathButton, null);
		contentPanel.add(cancelButton, null);
		contentPanel.add(tableNameField, null);
		contentPanel.add(tableNameLabel, null);
		scrollPane.getViewport().add(table, null);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		parseButton.setEnabled(false);
		addButton.setEnabled(false);
		okButton.setEnabled(false);
		removeButton.setEnabled(false);
		modifyColumnButton.setEnabled(false);
		directPathButton.setEnabled(false);
		indirectPathButton.setEnabled(false);

		table.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						updateButtons();
					}
				});
	}

	// ---------------------------------------------------------------------------

	private void updateButtons() {
		int row = table.getSelectedRow();
		// Remove needs a selected row; Modify additionally needs that row's column to have an
		// accessing path with parameter names.
		boolean removeEnabled = row > -1 && (tableModel.getRowCount() > 0);
		removeButton.setEnabled(removeEnabled);
		Vector columns = tableModel.getColumns();
		boolean methodEnabled = removeEnabled;
		if (row >= 0 && tableModel.getRowCount() > 0
				&& row < tableModel.getRowCount()) {
			AbstractAccessingPath path = ((Column) columns.elementAt(row))
					.getAccessingPath();
			if (path == null || path.getParameterNames() == null)
				methodEnabled = false;
		}
		modifyColumnButton.setEnabled(methodEnabled);
	}

	// ---------------------------------------------------------------------------

	private void updateParseButton() {
		boolean enabled = false;
		String classname = classNameField.getText();
		// Each edit of the class name tries Class.forName, so Parse is enabled only while the text
		// names a loadable class; load failures are only logged.
		if (classname != null && classname.trim().length() != 0) {
			try {
				Class.forName(classname);
				enabled = true;
			} catch (Exception e) {
				if (JWLog.isError(2))
					JWLog.error(2, e);
			}
		}
		parseButton.setEnabled(enabled);
	}

	// ---------------------------------------------------------------------------

	private void center(Window window) {

		// The window size is clamped to the screen first, so the origin never goes negative; e.g.
		// a 600x400 dialog on a 1920x1080 screen lands at (660, 340).
		Dimension screenD = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension windowD = window.getSize();
		if (windowD.height > screenD.height)
			windowD.height = screenD.height;
		if (windowD.width > screenD.width)
			windowD.width = screenD.width;
		window.setLocation((screenD.width - windowD.width) / 2,
				(screenD.height - windowD.height) / 2);
	}

	// ---------------------------------------------------------------------------

	void onDirectPath(ActionEvent e) {
		AccessMainDlg dlg = new AccessMainDlg((Frame) getParent(),
				"Access Method", true);
		dlg.pack();
		center(dlg);

		// An existing direct path pre-fills the dialog; if its handler class cannot be loaded the
		// failure is logged and the dialog opens empty.
		DirectAccessingPath root = tableModel.getDirectAccessingPath();
		if (root != null) {
			Class handler = null;
			try {
				handler = Class.forName(root.getHandler());
				dlg.pathPanel.setRootPath(root);
				dlg.setRootText(root.getHandler());
				dlg.pathPanel
						.setPath(new MethodDesc(root.getMethod(handler), root));
				dlg.okButton.setEnabled(true);
			} catch (Exception ex) {
				if (JWLog.isError(2))
					JWLog.error(2, ex);
			}
		}

		dlg.setVisible(true);

		// Only an accepted dialog replaces the model's direct path, and OK is enabled once such a
		// path exists.
		if (dlg.accepted) {
			tableModel.setDirectAccessingPath((DirectAccessingPath) dlg
					.getPath());
			okButton.setEnabled(true);
		}
	}

	// ---------------------------------------------------------------------------

	void onParse(ActionEvent e) {
		// The map is reset before anything else, so duplicate detection starts fresh even if
		// loading the class fails.
		methodDescs = new Hashtable();

		try {
			String classname = classNameField.getText();
			if (classname == null || classname.trim().length() == 0)
				return;
			classname = classname.trim();
			Class handler = Class.forName(classname);
			// Each parse starts a new model, discarding columns from earlier parses and any
			// indirect columns or direct path set before.
			tableModel = new TableModel();

			String tablename = tableNameField.getText();
			if (tablename == null || tablename.trim().length() == 0)
				tablename = classname.replace('.', '_');
			tablename = tablename.trim();
			tableModel.setTableName(tablename);

			tableModel.setClassName(handler.getName());

			addMethods(handler);

			tableNameField.setText(tablename);

			table.setModel(tableModel);
			table.initEditors();
			table.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
			addButton.setEnabled(true);
			directPathButton.setEnabled(true);
			// addMethods enables OK, but this line disables it again until a direct access path
			// has been set.
			okButton.setEnabled(tableModel.getDirectAccessingPath() != null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// ---------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	private void addMethods(Class handler) {
		// Walks the class and its superclasses up to but excluding Object; each level recurses
		// into its own interfaces, which themselves have no superclass to follow.
		Class current = handler;
		do {

			Method[] methods = current.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				// Static methods are skipped, so only instance accessors become columns.
				if (Modifier.isStatic(methods[i].getModifiers()))
					continue;

				AbstractAccessingPath path = new AbstractAccessingPath();

				MethodDesc methodDesc = new MethodDesc(methods[i], path);
				// The duplicate check runs before the SQL type check, so methods of type OTHER are
				// still recorded and later duplicates of them are skipped too.
				if (methodDescs.get(methodDesc) != null)
					continue;
				methodDescs.put(methodDesc, methodDesc);

				int sqlType = methodDesc.getSQLType();
				if (sqlType == Types.OTHER)
					continue;

				// Each column starts nullable with the type's default precision and scale, and is
				// marked currency only for NUMERIC.
				Column column = new Column(methodDesc.getDefaultColName(),
						sqlType, TypeTools.defaultPrecision(sqlType),
						TypeTools.defaultScale(sqlType),
						DatabaseMetaData.columnNullable,
						sqlType == Types.NUMERIC);

				// Each column gets its own empty path tied to this method through the MethodDesc.
				column.setAccessingPath(path);
				tableModel.addColumn(column);

			}

			Class[] interfaces = current.getInterfaces();
			if (interfaces != null && interfaces.length != 0) {
				for (int i = 0; i < interfaces.length; i++)
					addMethods(interfaces[i]);
			}

			current = current.getSuperclass();
		} while (current != null && !current.equals(Object.class));

		okButton.setEnabled(true);
	}

	// ---------------------------------------------------------------------------

	JLabel tableNameLabel = new JLabel();
	JTextField tableNameField = new JTextField();
	JButton indirectPathButton = new JButton();
	JButton modifyColumnButton = new JButton();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();

	// ---------------------------------------------------------------------------

	private void onModifyColumn(ActionEvent e) {

		// Uses the selected row; the Modify button is enabled only when that row exists and its
		// path has parameter names, matching the check below.
		AbstractAccessingPath path = ((Column) tableModel.getColumns()
				.elementAt(table.getSelectedRow())).getAccessingPath();
		if (path == null || path.getParameterNames() == null)
			return;
		ModifyColumnDlg dlg = new ModifyColumnDlg((Frame) getParent(),
				"Modify Columns", true);
		dlg.setPath(path);
		dlg.pack();
		center(dlg);
		dlg.setVisible(true);
	}

	// ---------------------------------------------------------------------------

	boolean confirmed = false;

	private void onOk(ActionEvent e) {

		String tableName = tableNameField.getText();
		if (tableName == null || tableName.trim().length() == 0)
			return;

		// for the JDBC reader, a column index default must refer to an existing column
		boolean error = false;
		// This check assumes a direct access path has been set, which onParse requires before OK
		// is enabled.
		if (tableModel.getDirectAccessingPath().getHandler().equals("com.mirevo.jdbc.jdbc.JDBCReader")) {
			Vector columns = tableModel.getColumns();
			int intColumnSize = columns.size();
			String strDirectUsedMethodName = "columnIndex";
			for (int i = 0; i < intColumnSize && !error; i++) {
				Column column = (Column) columns.elementAt(i);
				AbstractAccessingPath path = column.getAccessingPath();
				if (path != null && path.getParameterNames() != null
						&& path.getParameterNames().length > 0
						&& strDirectUsedMethodName.equals(path.getParameterNames()[0])) {
					// A column index default must be below the column count; e.g. with 5 columns a
					// default of 5 shows the message and keeps the dialog open.
					if ((((Integer) path.getDefaultValues()[0]).intValue()) >= intColumnSize) {
						error = true;
						ShowMessageDialog
								.showMessageDialog(this, "["
										+ column.getColName()
										+ "] parameter "
										+ strDirectUsedMethodName
										+ " default value need to < "
										+ intColumnSize + " !");
						break;
					}
				}
			}
		}

		// The table name is stored even when validation fails, but confirmed stays false and the
		// dialog remains open.
		tableModel.setTableName(tableNameField.getText());
		if (error) {
		} else {
			confirmed = true;
			dispose();
		}
	}

	// ---------------------------------------------------------------------------

	private void onCancel(ActionEvent e) {
		confirmed = false;
		dispose();
	}

	// ---------------------------------------------------------------------------

	public TableModel getTable() {
		return tableModel;
	}

	// ---------------------------------------------------------------------------

	void loadModel(TableModel tableModel) {
		classNameField.setText(tableModel.getClassName());
		classNameField.setEditable(false);
		parseButton.setEnabled(false);
		cancelButton.setVisible(false);

		methodDescs = new Hashtable();

		try {
			String classname = classNameField.getText();
			if (classname == null || classname.trim().length() == 0)
				return;
			classname = classname.trim();
			Class handler = Class.forName(classname);
			
			tableNameField.setText(tableModel.getTableName());
			tableNameField.setEnabled(false);

			// addMethods writes columns into this.tableModel, so a throwaway model takes them;
			// only the filled methodDescs map is kept before the given model is restored.
			this.tableModel = new TableModel();
			
			addMethods(handler);

			this.tableModel = tableModel;

			table.setModel(this.tableModel);
			table.initEditors();
			table.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
			addButton.setEnabled(true);
			directPathButton.setEnabled(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// ---------------------------------------------------------------------------

	void onIndirectPath(ActionEvent evt) {
		AddIndirectColumnDlg dlg = new AddIndirectColumnDlg(
				(Frame) getParent(), "Access Indirect Columns", true,
				tableModel);
		dlg.pack();
		center(dlg);
		dlg.setVisible(true);

		// Indirect columns were already added to the shared model inside the dialog; here the
		// table only resizes its columns again.
		if (dlg.okPressed) {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
	}

	// ---------------------------------------------------------------------------

}
