/*
 * Base for tables listing security principals by name and description in one shared
 * DefaultTableModel. Subclasses supply the column names, reload rows from the principal loader,
 * and send add, remove and update edits to a loader passed in each call.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.security;

import com.mirevo.security.api.PrincipalLoader;
import com.mirevo.security.loader.InputPrincipalLoader;

import javax.swing.table.DefaultTableModel;

public abstract class AbstractMemberTable {

	String[] columnNames;
	DefaultTableModel tableModel = new DefaultTableModel() {

		private static final long serialVersionUID = -4175056993494632872L;

		// Only the first column, the name, is read-only.
		public boolean isCellEditable(int row, int column) {
			if (column == 0)
				return false;
			else if (column == 1)
				return true;
			else
				return true;
		}

	};

	PrincipalLoader principalLoader;

	public AbstractMemberTable() {
		// Runs initColums before any subclass constructor body or field initializer, so that
		// method must set columnNames without using subclass state.
		setupTable();
	}

	public DefaultTableModel getTableModel() {
		return this.tableModel;
	}

	public abstract void refreshTable();

	private void setupTable() {
		initColums();
		for (int i = 0; i < columnNames.length; i++) {
			tableModel.addColumn(columnNames[i]);
		}
	}

	abstract void initColums();

	public abstract void addMember(String name, String description, InputPrincipalLoader principalLoader) throws Exception;

	public abstract void removeMember(int selectedRow, InputPrincipalLoader principalLoader);

	public abstract void updateMember(int selectedRow, InputPrincipalLoader principalLoader) throws Exception;

	public void setPrincipalLoader(PrincipalLoader principalLoader) {
		this.principalLoader = principalLoader;
	}

}
