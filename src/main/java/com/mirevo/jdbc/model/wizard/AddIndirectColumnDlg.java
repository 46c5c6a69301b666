/*
 * Lets the user add columns to a table model whose values are reached through a chain of accessor
 * methods starting from the model's class. On construction it loads the class named by the model
 * and hands it to an AccessingPathPanel for browsing. Add takes the panel's selected method and
 * Add All takes every method it offers; both go through addPathColumn. That method copies the
 * panel's first path, links the method's own path behind it, and appends a column to the shared
 * TableModel. The caller reads okPressed after the modal dialog closes.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.jdbc.model.AbstractAccessingPath;
import com.mirevo.jdbc.model.Column;
import com.mirevo.jdbc.util.TypeTools;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.DatabaseMetaData;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class AddIndirectColumnDlg extends JCommonDialog {

	private static final long serialVersionUID = -2155550436466781728L;

	JPanel contentPanel = new JPanel();

	AccessingPathPanel accessingPanel = new AccessingPathPanel();
	JButton addButton = new JButton();
	JButton addAllButton = new JButton();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();

	/**
	 * Set to true only by OK; the opening dialog reads it after setVisible returns to decide
	 * whether columns were accepted.
	 */
	boolean okPressed = false;

	TableModel tableModel;
	/**
	 * Root class for path browsing, loaded by name from the table model in the constructor.
	 */
	Class columnClass;

	public AddIndirectColumnDlg(Frame parent, String title, boolean modal,
			TableModel table) {

		super(parent, title, modal);

		try {
			tableModel = table;
			// If this class cannot be loaded, the remaining setup steps, including building the
			// components, are skipped and only the stack trace is printed.
			columnClass = Class.forName(table.getClassName());
			initComponents();
			accessingPanel.staticOnlyBox.setVisible(false);
			accessingPanel.staticOnlyBox.setSelected(false);
			pack();
			// Called after pack(), once the panel's static-only filter has been hidden and
			// cleared, so browsing starts from instance members of the model's class.
			accessingPanel.setMainClass(columnClass, false, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void initComponents() throws Exception {

		contentPanel.setLayout(null);
		accessingPanel.setBounds(new Rectangle(8, 11, 506, 411));
		contentPanel.setBorder(BorderFactory.createEtchedBorder());
		contentPanel.setPreferredSize(new Dimension(524, 472));
		addButton.setText("Add");

		addButton.setBounds(new Rectangle(28, 438, 93, 22));
		addButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {

				onAdd(e);
			}
		});
		addAllButton.setText("Add All");
		addAllButton.setBounds(new Rectangle(139, 438, 96, 22));
		addAllButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {

				onAddAll(e);
			}
		});
		okButton.setText("OK");
		okButton.setBounds(new Rectangle(250, 438, 99, 22));
		okButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {

				onOk(e);
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.setBounds(new Rectangle(361, 438, 93, 22));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {

				onCancel(e);
			}
		});
		getContentPane().add(contentPanel);
		contentPanel.add(accessingPanel, null);
		contentPanel.add(addButton, null);
		contentPanel.add(addAllButton, null);
		contentPanel.add(okButton, null);
		contentPanel.add(cancelButton, null);

		// OK stays disabled until addPathColumn has added at least one column, so an accepted
		// dialog always changed the model.
		okButton.setEnabled(false);

	}

	// ----------------------------------------------------------------------

	void onOk(ActionEvent e) {

		okPressed = true;

		this.dispose();
	}

	// ----------------------------------------------------------------------

	void onCancel(ActionEvent e) {

		okPressed = false;

		this.dispose();
	}

	// ----------------------------------------------------------------------

	void onAdd(ActionEvent evt) {

		if (accessingPanel.getSelectedDesc() == null) {
			ShowMessageDialog.showMessageDialog(this, JDesgResource
					.getMessage("ADD_INDIRECT_COLUMN_MESSAGE1"));
		} else {
			MethodDesc methodDesc = accessingPanel.getSelectedDesc();
			// The path model is saved before the copy is taken, so addPathColumn's deepDup of the
			// first path sees the latest edits; the success message still appears when the
			// method's SQL type is OTHER and nothing was added.
			accessingPanel.pathModel.save();
			addPathColumn(methodDesc);
			ShowMessageDialog.showMessageDialog(this, JDesgResource
					.getMessage("ADD_INDIRECT_COLUMN_MESSAGE2"));
		}
	}

	// ----------------------------------------------------------------------

	void onAddAll(ActionEvent evt) {

		// Unlike onAdd, this does not save the path model first and shows no message; methods
		// whose SQL type is OTHER are skipped inside addPathColumn.
		Vector methods = accessingPanel.getMethods();
		for (int i = 0; i < methods.size(); i++) {
			addPathColumn((MethodDesc) methods.elementAt(i));
		}
	}

	// ----------------------------------------------------------------------

	public TableModel getTableModel() {
		return tableModel;
	}

	/**
	 * Set to 1 once the failure message has been shown, so it appears only once.
	 */
	int messageShown = 0;

	private void addPathColumn(MethodDesc methodDesc) {
		// Types.OTHER marks a return type with no SQL mapping; such methods produce no column.
		int sqlType = methodDesc.getSQLType();
		if (sqlType == Types.OTHER) {
			return;
		}
		Column column = new Column(methodDesc.getDefaultColName(), sqlType,
				TypeTools.defaultPrecision(sqlType), TypeTools
						.defaultScale(sqlType), DatabaseMetaData.columnNullable,
				sqlType == Types.NUMERIC);

		try {
			AbstractAccessingPath path0 = accessingPanel.getFirstPath();
			// A fresh instance of the first path's runtime class receives a deep copy, so each
			// added column owns its own path head and later edits in the panel do not alter it.
			AbstractAccessingPath path = (AbstractAccessingPath) path0
					.getClass().newInstance();
			path0.deepDup(path);

			// When the chosen method sits on the first path itself, the copy is used as it is and
			// nothing is chained.
			if (path0 != methodDesc.getPath())
				path.setNextPath(methodDesc.getPath());
			column.setAccessingPath(path);
			// Columns go straight into the caller's TableModel, so they are kept even if the
			// dialog is later cancelled.
			tableModel.addColumn(column);
			okButton.setEnabled(true);
		} catch (Exception ex) {
			if (messageShown != 1) {
				ShowMessageDialog.showMessageDialog(this, JDesgResource
						.getMessage("ADD_INDIRECT_COLUMN_MESSAGE3"));
				messageShown = 1;
			}
		}
	}

}
