/*
 * Wraps one role held by the shared SecurityInfo so the security tree can read and edit it through
 * the SecurityEntityInfo interface. The one-argument constructor creates a user-defined role with
 * the default name, registers it and grants it default row and column policy permissions. The
 * named constructor only looks up an existing role. Most methods pass the held role to aclInfo.
 * Membership edits keep both sides of each link in step, updating the role's member lists and the
 * matching user's or group's role list.
 */
package com.mirevo.designer.security;

import java.util.Vector;

import jet.acl.JetGroup;
import jet.acl.JetRole;
import jet.acl.JetUser;
import jet.controls.JetObject;

/**
 * Manage a role in the security tree.
 */
public class SecurityRoleInfo extends SecurityEntityInfo {
    /**
     * Holds the role that every delegating method passes to aclInfo; newEntity swaps in a new one.
     */
    private JetRole role = null;

    /**
     * Source type 2 is the value getSource reports as UserDefined.
     */
    public SecurityRoleInfo( SecurityInfo aclInfo ) {
        this.aclInfo = aclInfo;
        this.udb = aclInfo.getUDB();
        role = new JetRole();
        role.setName(aclInfo.getDefaultRoleName());
        role.setSourceType(2);
        aclInfo.add(role);
        aclInfo.setPolicyPermission(role);
        aclInfo.setColumnPolicyPermission(role);
    }

    /**
     * Binds to an existing role without creating or registering anything, so its current members
     * and policies are kept.
     */
    public SecurityRoleInfo( SecurityInfo aclInfo, String roleName ) {
        this.aclInfo = aclInfo;
        this.udb = aclInfo.getUDB();
        role = aclInfo.getRoleByName(roleName);
    }

    public boolean isUser() {
        return false;
    }

    /**
     * Role entities use code 2, the same code removeItselfFromParent passes to aclInfo.delete.
     */
    public int entityType() {
        return 2;
    }

    public String getName() {
        return role.getName();
    }

    public void setName( String name ) {
        role.setName(name);
    }

    /**
     * Checks names only against the roles held by aclInfo, so a user or group with the same name
     * does not count.
     */
    public boolean isNameExist( String name ) {
        return (aclInfo.getRoleByName(name) != null);
    }

    /**
     * Roles carry no title or email: these getters return null and the matching setters ignore
     * their argument.
     */
    public String getTitle() {
        return null;
    }

    public void setTitle( String title ) {
    }

    public String getEmail() {
        return null;
    }

    public void setEmail( String email ) {
    }

    /**
     * Source type 2 gives UserDefined; any other value, such as 1, gives Server.
     */
    public String getSource() {
        return (role.getSourceType() == 2) ? "UserDefined" : "Server";
    }

    /**
     * Two columns, name then source; SecurityUserInfo returns four for users.
     */
    public String[] getGeneralInfo() {
        return new String[]{getName(), getSource()};
    }

    // type 1: users, type 3: groups
    public Vector getAllMembers( int type ) {
        // Default users for type 1, default groups for type 3, and null for any other type, so
        // callers must pass one of those two codes.
        if (type == 1) {
            return aclInfo.getDefaultUsers();
        } else if (type == 3) {
            return aclInfo.getDefaultGroups();
        }
        return null;
    }

    public Vector getUsedMembers( int type ) {
        // Copies the names into a fresh Vector, so changes to the result do not reach the role's
        // own list; any type other than 1 or 3 yields an empty Vector.
        Vector v = new Vector();
        if (type == 1) {
            Vector temp = role.getSubUserNames();
            for (int i = 0; i < temp.size(); i++) {
                v.addElement(temp.get(i));
            }
        } else if (type == 3) {
            Vector temp = role.getGroupNames();
            for (int i = 0; i < temp.size(); i++) {
                v.addElement(temp.get(i));
            }
        }
        return v;
    }

    public Vector getRecordPolicy() {
        return aclInfo.getRecordPolicy(role);
    }

    public Vector getColumnPolicy() {
        return aclInfo.getColumnPolicy(role);
    }

    /**
     * Makes the role's members of one type match usedMembers in two passes: current names missing
     * from usedMembers are removed, then names the role lacks are added. Example: current users
     * [a, b] and usedMembers [b, c] remove a, keep b and add c. Each change is mirrored on the
     * user or group object when aclInfo knows the name.
     */
    public void setUsedMembers( Vector usedMembers, int type ) {
        // Roles from the server keep their membership unchanged.
        if (role.isFromServer())
            return;

        if (type == 1) {
            JetUser user = null;
            String name = null;
            // Snapshot of the current sub-users, taken before any removal, so removals do not
            // shift this loop.
            Vector infoUser = getUsedMembers(type);
            // revoke users from this role
            for (int i = 0; i < infoUser.size(); i++) {
                name = (String) infoUser.get(i);
                if (usedMembers.contains(name)) {
                    continue;
                } else {
                    role.removeSubUser(name);
                    user = aclInfo.getUserByName(name);
                    // Unlinks the user's side too, so the user no longer lists this role as a
                    // parent.
                    if (user != null && user.isHaveParentRole(role.getName())) {
                        user.removeParentRole(role.getName());
                    }
                }
            }
            // assign users to this role
            for (int i = 0; i < usedMembers.size(); i++) {
                name = (String) usedMembers.get(i);
                // Names already present are skipped, so a name repeated in usedMembers is added
                // once.
                if (!role.isHaveSubUser(name)) {
                    role.addSubUser(name);
                    user = aclInfo.getUserByName(name);
                    if (user != null && !user.isHaveParentRole(role.getName())) {
                        user.addParentRole(role.getName());
                    }
                }
            }
        } else if (type == 3) {
            JetGroup group = null;
            String name = null;
            Vector infoGroup = getUsedMembers(type);
            // revoke groups from this role
            for (int i = 0; i < infoGroup.size(); i++) {
                name = (String) infoGroup.get(i);
                if (usedMembers.contains(name)) {
                    continue;
                } else {
                    // Removes the link from both the role and the group so each side agrees.
                    role.removeGroup(name);
                    group = aclInfo.getGroupByName(name);
                    if (group != null && group.isHaveRole(role.getName())) {
                        group.removeRole(role.getName());
                    }
                }
            }
            // assign groups to this role
            for (int i = 0; i < usedMembers.size(); i++) {
                name = (String) usedMembers.get(i);
                // Skips groups already linked, so only new names are added on both sides.
                if (!role.isHaveSubGroup(name)) {
                    role.addGroup(name);
                    group = aclInfo.getGroupByName(name);
                    if (group != null && !group.isHaveRole(role.getName())) {
                        group.addRole(role.getName());
                    }
                }
            }
        }
    }

    public JetObject getEntity() {
        return role;
    }

    public boolean isFromServer() {
        return role.isFromServer();
    }

    public void setRecordPolicy( Vector policies ) {
        aclInfo.setRecordPolicy(role, policies);
    }

    public void setColumnPolicy( Vector policies, boolean isDenied ) {
        aclInfo.setColumnPolicy(role, policies, isDenied);
    }

    /**
     * Deletes by the role's current name together with entity code 2.
     */
    public boolean removeItselfFromParent() {
        return aclInfo.delete(getName(), 2);
    }

    /**
     * Replaces the held role with a new user-defined one of the given name, registered in aclInfo
     * with its policy permission set; the earlier role object is no longer referenced here.
     */
    public void newEntity( String name ) {
        role = new JetRole();
        role.setName(name);
        role.setSourceType(2);
        aclInfo.add(role);
        aclInfo.setPolicyPermission(role);
    }

    /**
     * Reads the limit from aclInfo by name, while setPolicyLimit writes the role's admin flag
     * directly.
     */
    public boolean isPolicyLimit() {
        return aclInfo.isPolicyLimitRole(getName());
    }

    public boolean isColumnPolicyDenied() {
        return aclInfo.getColumnPolicyIsDenied(role);
    }

    public boolean isColumnPolicyDenyAll() {
        return aclInfo.getColumnPolicyDenyAll(role);
    }

    public boolean isColumnPolicyAllowAll() {
        return aclInfo.getColumnPolicyAllowAll(role);
    }

    public void setColumnPolicyDenyAll() {
        aclInfo.setColumnPolicyDenyAll(role);
    }

    public void setColumnPolicyAllowAll() {
        aclInfo.setColumnPolicyAllowAll(role);
    }

    public void setPolicyLimit( boolean isPolicyLimit ) {
        role.setAdminRole(isPolicyLimit);
    }

    /**
     * Uses the full user or group lists and falls back to all users for any other type, unlike
     * getAllMembers which returns null.
     */
    public Vector getAllMem( int type ) {
        if (type == 1) {
            return aclInfo.getAllUsers();
        } else if (type == 3) {
            return aclInfo.getAllGroups();
        }
        return aclInfo.getAllUsers();
    }

    /**
     * A role always reports 0; SecurityUserInfo counts server roles here.
     */
    public int getServerRole() {
        return 0;
    }

    public Vector getAllParent() {
        return role.getParentRoles();
    }
}
