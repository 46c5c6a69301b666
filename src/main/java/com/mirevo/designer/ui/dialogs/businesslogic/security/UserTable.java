/*
 * Shows a PrincipalLoader's users as name and description rows and mirrors add, remove and update
 * edits into an InputPrincipalLoader. tableModel, columnNames and principalLoader are inherited
 * from AbstractMemberTable.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.security;

import com.mirevo.security.api.PrincipalLoader;
import com.mirevo.security.control.JRPrincipal;
import com.mirevo.security.control.JRUser;
import com.mirevo.security.loader.InputPrincipalLoader;

import java.util.Vector;

public class UserTable extends AbstractMemberTable {

	public UserTable(PrincipalLoader principalLoader){
		this.principalLoader = principalLoader;
	}
	
	@Override
	void initColums(){
		columnNames = new String[] {"User Name", "Description"};
	}
	@Override
	public void refreshTable(){
		// Rows are removed from the last one down, so each index stays valid, before the table is
		// refilled from the loader.
		for (int i = tableModel.getRowCount() - 1; i >= 0; i--) {
			tableModel.removeRow(i);
		}
		Vector users = principalLoader.getUsers();
		for (int i = 0; i < users.size(); i++) {
			JRPrincipal userPrincipal = (JRPrincipal) users.get(i);
			tableModel.addRow(new Object[] { userPrincipal.getName(), userPrincipal.getDescription()});
		}
	}

	@Override
	public void addMember(String name, String remark, InputPrincipalLoader inputPrincipalLoader)
			throws Exception {
		inputPrincipalLoader.addUser(new JRUser(name, remark));
		tableModel.addRow(new Object[] { name, remark });
	}
	
	@Override
	public void removeMember(int row, InputPrincipalLoader inputPrincipalLoader){
		// A row of -1 means nothing is selected, and the method does nothing.
		if(row < 0){
			return;
		}
		// The user is removed by the name in column 0 before the row itself goes.
		inputPrincipalLoader.removeUser(tableModel.getValueAt(row,0).toString());
		tableModel.removeRow(row);
	}
	
	@Override
	public void updateMember(int row, InputPrincipalLoader inputPrincipalLoader) throws Exception{
		 if(row < 0){
			 return;
		 }
		 String name = (String)tableModel.getValueAt(row,0);
		 String description = (String)tableModel.getValueAt(row,1);
		 // The row is written back by calling addUser again with its current name and description.
		 inputPrincipalLoader.addUser(new JRUser(name,description));
	}

}
