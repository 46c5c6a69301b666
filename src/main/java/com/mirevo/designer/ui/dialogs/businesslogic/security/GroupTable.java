/*
 * Lists groups from the principal loader in a name and description table and passes edits to an
 * input loader given in each call.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.security;

import com.mirevo.security.api.PrincipalLoader;
import com.mirevo.security.control.JRGroup;
import com.mirevo.security.control.JRPrincipal;
import com.mirevo.security.loader.InputPrincipalLoader;

import java.util.Vector;

public class GroupTable extends AbstractMemberTable {

  public GroupTable(PrincipalLoader principalLoader) {
    this.principalLoader = principalLoader;
  }


  void initColums() {
    columnNames = new String[]{"Group Name", "Description"};
  }

  public void refreshTable() {
    int count = tableModel.getRowCount();
    // Clears from the last row down, then adds one row per loaded group.
    for(int i=count-1; i>=0; i--){
      tableModel.removeRow(i);
    }

    Vector groups = principalLoader.getGroups();
    for(int i=0; i<groups.size(); i++){
      JRPrincipal group = (JRPrincipal)groups.get(i);
      tableModel.addRow(new Object[]{group.getName(), group.getDescription()});
    }
  }

  public void addMember(String name, String description, InputPrincipalLoader principalLoader) throws Exception {
    // The given loader is changed first, so if addGroup throws no row is added.
    principalLoader.addGroup(new JRGroup(name, description));
    tableModel.addRow(new Object[]{name, description});
  }

  public void removeMember(int selectedRow, InputPrincipalLoader principalLoader) {
    // Negative rows are ignored; the group leaves the loader, by its column 0 name, before its row
    // is removed.
    if( selectedRow<0 ) return;
    principalLoader.removeGroup(tableModel.getValueAt(selectedRow, 0).toString());
    tableModel.removeRow(selectedRow);
  }

  public void updateMember(int selectedRow, InputPrincipalLoader principalLoader) throws Exception {
    if( selectedRow<0 ) return;
    String name = (String)tableModel.getValueAt(selectedRow, 0);
    String description = (String)tableModel.getValueAt(selectedRow, 1);
    // Resubmits the row's name and current description through addGroup; the table row is left
    // unchanged.
    principalLoader.addGroup(new JRGroup(name, description));
  }

}
