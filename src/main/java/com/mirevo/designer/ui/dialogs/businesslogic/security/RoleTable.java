/*
 * Lists roles from the principal loader in a name and description table and passes edits to an
 * input loader given in each call, the same way as the group table.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.security;

import com.mirevo.security.api.PrincipalLoader;
import com.mirevo.security.control.JRPrincipal;
import com.mirevo.security.control.JRRole;
import com.mirevo.security.loader.InputPrincipalLoader;

import java.util.Vector;

public class RoleTable extends AbstractMemberTable {

    public RoleTable(PrincipalLoader principalLoader) {
        this.principalLoader = principalLoader;
    }

    void initColums() {
        columnNames = new String[]{"Role Name", "Description"};
    }

    public void refreshTable() {
        // Rows are removed from the end down before one row per loaded role is added.
        int count = tableModel.getRowCount();
        for(int i=count-1; i>=0; i--){
            tableModel.removeRow(i);
        }

        Vector roles = principalLoader.getRoles();
        for(int i=0; i<roles.size(); i++){
            JRPrincipal group = (JRPrincipal)roles.get(i);
            tableModel.addRow(new Object[]{group.getName(), group.getDescription()});
        }
    }

    public void addMember(String name, String description, InputPrincipalLoader principalLoader) throws Exception {
        // If addRole throws, the row is not added.
        principalLoader.addRole(new JRRole(name, description));
        tableModel.addRow(new Object[]{name, description});
    }

    public void removeMember(int selectedRow, InputPrincipalLoader principalLoader) {
        // Negative rows are ignored; the role leaves the loader, by the name in column 0, before
        // its row is removed.
        if( selectedRow<0 ) return;
        principalLoader.removeRole(((String)tableModel.getValueAt(selectedRow, 0)));
        tableModel.removeRow(selectedRow);
    }

    public void updateMember(int selectedRow, InputPrincipalLoader principalLoader) throws Exception {
        if( selectedRow<0 ) return;
        String name = (String)tableModel.getValueAt(selectedRow, 0);
        String description = (String)tableModel.getValueAt(selectedRow, 1);
        // Submits the row's name and current description through addRole; the row is unchanged.
        principalLoader.addRole(new JRRole(name, description));
    }
}
