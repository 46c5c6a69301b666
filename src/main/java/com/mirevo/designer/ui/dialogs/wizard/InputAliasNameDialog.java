/*
 * Dialog that lets the user enter aliases in a two-column table. Column 0 lists the keys of the
 * alias Hashtable, and column 1 starts empty for the typed alias. OK commits any open cell edit
 * and accepts only if no alias equals a table name, ignoring case. Afterwards getAliasName
 * rewrites the caller's alias Hashtable from the table rows, and isClickOK tells whether OK closed
 * the dialog.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class InputAliasNameDialog extends CommonContainer implements ActionListener{
	
	private JDialog dialog = null;
	private JScrollPane aliasScrollPane = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JTable table = null;
	private boolean clickOK = false;
	
	private DefaultTableModel tableModel = null;
	/**
	 * One array is reused for every row, because DefaultTableModel copies the array's values into
	 * a new row vector on each insert.
	 */
	private Object[] rowData = new Object[2];
	private Hashtable aliasNames = null;
	private Vector tableNames = new Vector();


	/** 构造函数*/
	public InputAliasNameDialog(Container owner,Hashtable tables, Hashtable alias) {
		super(owner);
		aliasNames = alias;
		// Table names must be collected before add builds and shows the dialog, since validation
		// reads them.
		collectTableNames(tables);
		add();
	}
	
	private void collectTableNames(Hashtable tables){
		Enumeration enume = tables.keys();
		while(enume.hasMoreElements()){
			// Stored upper-cased so that validation can compare case-insensitively by upper-casing
			// the alias as well.
			tableNames.addElement(((String)enume.nextElement()).toUpperCase());
		}
	}
	
	private void add(){
		dialog = d.getDialog();
		aliasScrollPane = (JScrollPane) d.getElement("aliasSPane"); 
		okButton = (JButton) d.getElement("okBtn"); 
		okButton.addActionListener(this);
		cancelButton = (JButton) d.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		
		int i = 0;
		
		tableModel = new DefaultTableModel();
		tableModel.addColumn(JDesgResource.getMessage("COLUMN_TABLE_NAME"));
		tableModel.addColumn(JDesgResource.getMessage("COLUMN_ALIAS_NAME"));
		
		Enumeration enume = aliasNames.keys();
		
		while(enume.hasMoreElements()){
			rowData[0] = (String)enume.nextElement();
			rowData[1] = "";
			tableModel.insertRow(i++, rowData);
		}
		
		table = new JTable(tableModel);
		// The columns are looked up by the same localized resource text they were added with.
		table.getColumn(JDesgResource.getMessage("COLUMN_ALIAS_NAME")).
		setCellEditor(new DefaultCellEditor(new JTextField()));
		table.getColumn(JDesgResource.getMessage("COLUMN_TABLE_NAME")).
		setCellEditor(new TableNameCellEditor());
		aliasScrollPane.add(table);
		aliasScrollPane.setViewportView(table);
		d.showDialog();
	}
	
	private boolean validateAliasNames(){
		int row = table.getRowCount();
		String value = null;
		for(int i = 0; i< row; i++){
			value = (String)table.getValueAt(i,1);
			// For example, a table key orders is stored as ORDERS, so the alias Orders is rejected
			// with message WZD_50 and the dialog stays open.
			if(tableNames.contains(value.toUpperCase())){
				ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage("WZD_50",value));
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if(obj.equals(okButton)){
			// Ends any edit still in progress, so getValueAt returns the text just typed rather
			// than the old cell value.
			table.getColumn(JDesgResource.getMessage("COLUMN_ALIAS_NAME")).getCellEditor().stopCellEditing();
			if(validateAliasNames()){
				table.getColumn(JDesgResource.getMessage("COLUMN_ALIAS_NAME")).getCellEditor().stopCellEditing();
				clickOK = true;
				dialog.dispose();
			}
		}else if(obj.equals(cancelButton)){
			clickOK = false;
			dialog.dispose();
		}
	}
	
	public Hashtable getAliasName(){
		// Clears and refills the same Hashtable passed to the constructor. The caller's map then
		// holds each alias key mapped to its typed alias, with an empty string where none was
		// entered.
		aliasNames.clear();
		for(int i = 0; i< table.getRowCount(); i++){
			aliasNames.put(table.getValueAt(i,0),table.getValueAt(i,1));
		}
		return aliasNames;
	}
	
	public boolean isClickOK(){
		return clickOK;
	}
}
