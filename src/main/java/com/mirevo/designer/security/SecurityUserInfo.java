/*
 * Wraps one user held by the shared SecurityInfo so the security tree can read and edit it through
 * SecurityEntityInfo. The one-argument constructor creates a user-defined user with the default
 * name, registers it and grants default row and column policy permissions. The named constructor
 * looks up an existing user. setUsedMembers diffs the current role or group list against the
 * wanted one and updates both the user and each linked role or group. getUsedMembers lists roles
 * of source type 1 first, and getServerRole counts those same roles.
 */
package com.mirevo.designer.security;

import java.util.Vector;

import jet.acl.JetGroup;
import jet.acl.JetRole;
import jet.acl.JetUser;
import jet.controls.JetObject;

/**
 * Manage a user in the security tree.
 */
public class SecurityUserInfo extends SecurityEntityInfo {
    /**
     * The user passed to every aclInfo call; newEntity swaps in a new one.
     */
    private JetUser user = null;

    /**
     * Source type 2 is the value getSource reports as UserDefined.
     */
    public SecurityUserInfo( SecurityInfo aclInfo ) {
        this.aclInfo = aclInfo;
        this.udb = aclInfo.getUDB();
        user = new JetUser();
        user.setName(aclInfo.getDefaultUserName());
        user.setSourceType(2);
        aclInfo.add(user);
        aclInfo.setPolicyPermission(user);
        aclInfo.setColumnPolicyPermission(user);
    }

    /**
     * Binds to an existing user without creating anything, so current memberships and policies
     * remain.
     */
    public SecurityUserInfo( SecurityInfo aclInfo, String userName ) {
        this.aclInfo = aclInfo;
        this.udb = aclInfo.getUDB();
        user = aclInfo.getUserByName(userName);
    }

    public String getName() {
        return user.getName();
    }

    public void setName( String name ) {
        user.setName(name);
    }

    /**
     * Checks only users held by aclInfo, so a role or group with that name does not count.
     */
    public boolean isNameExist( String name ) {
        return (aclInfo.getUserByName(name) != null);
    }

    public String getTitle() {
        return user.getTitle();
    }

    public void setTitle( String title ) {
        user.setTitle(title);
    }

    public String getEmail() {
        return user.getEmail();
    }

    public void setEmail( String email ) {
        user.setEmail(email);
    }

    /**
     * Source type 2 gives UserDefined; any other value gives Server.
     */
    public String getSource() {
        return (user.getSourceType() == 2) ? "UserDefined" : "Server";
    }

    /**
     * Four columns in order name, email, title, source; roles return only name and source.
     */
    public String[] getGeneralInfo() {
        return new String[]{getName(), getEmail(), getTitle(), getSource()};
    }

    // type 2: roles, type 3: groups
    public Vector getAllMembers( int type ) {
        // Default roles for type 2, default groups for type 3, and null for any other type.
        if (type == 2) {
            return aclInfo.getDefaultRoles();
        } else if (type == 3) {
            return aclInfo.getDefaultGroups();
        }
        return null;
    }

    public Vector getUsedMembers( int type ) {
        // Builds a fresh Vector and, for roles, puts source type 1 first while keeping relative
        // order within each kind. Example: parents [r1 type 2, s1 type 1, r2 type 2] give [s1, r1,
        // r2]. Any type other than 2 or 3 gives an empty Vector.
        Vector v = new Vector();
        if (type == 2) {
            Vector temp = user.getParentRoleNames();
            // Holds the other roles until every type 1 role has been placed.
            Vector badv = new Vector();
            // server roles first, then the user-defined ones
            for (int i = 0; i < temp.size(); i++) {
                if (aclInfo.getRoleByName((String) temp.get(i)).getSourceType() == 1) {
                    v.addElement(temp.get(i));
                } else {
                    badv.addElement(temp.get(i));
                }
            }
            for (int i = 0; i < badv.size(); i++) {
                v.addElement(badv.get(i));
            }
        } else if (type == 3) {
            Vector temp = user.getGroupNames();
            for (int i = 0; i < temp.size(); i++) {
                v.addElement(temp.get(i));
            }
        }
        return v;
    }

    public Vector getRecordPolicy() {
        return aclInfo.getRecordPolicy(user);
    }

    public Vector getColumnPolicy() {
        return aclInfo.getColumnPolicy(user);
    }

    public boolean isUser() {
        return true;
    }

    public int entityType() {
        return 1;
    }

    /**
     * Two passes over a snapshot make the user's roles or groups match usedMembers exactly: names
     * no longer wanted are unlinked, then new names are linked. Example: current groups [g1, g2]
     * and usedMembers [g2, g3] remove g1 and add g3, leaving g2 untouched. Types other than 2 or 3
     * change nothing.
     */
    public void setUsedMembers( Vector usedMembers, int type ) {
        if (type == 2) {
            JetRole jetRole = null;
            String name = null;
            // Taken before any removal, as a copy, so unlinking does not shift this loop.
            Vector infoRole = getUsedMembers(type);
            // revoke roles from this user
            for (int i = 0; i < infoRole.size(); i++) {
                name = (String) infoRole.get(i);
                if (usedMembers.contains(name)) {
                    continue;
                } else {
                    user.removeParentRole(name);
                    jetRole = aclInfo.getRoleByName(name);
                    // Keeps the role's sub-user list in step with the user's parent roles.
                    if (jetRole != null && jetRole.isHaveSubUser(user.getName())) {
                        jetRole.removeSubUser(user.getName());
                    }
                }
            }
            // assign roles to this user
            for (int i = 0; i < usedMembers.size(); i++) {
                name = (String) usedMembers.get(i);
                // Roles already held are skipped, so a repeated name is added once.
                if (!user.isHaveParentRole(name)) {
                    user.addParentRole(name);
                    jetRole = aclInfo.getRoleByName(name);
                    if (jetRole != null && !jetRole.isHaveSubUser(user.getName())) {
                        jetRole.addSubUser(user.getName());
                    }
                }
            }
        } else if (type == 3) {
            JetGroup group = null;
            String name = null;
            Vector infoGroup = getUsedMembers(type);
            // revoke groups from this user
            for (int i = 0; i < infoGroup.size(); i++) {
                name = (String) infoGroup.get(i);
                if (usedMembers.contains(name)) {
                    continue;
                } else {
                    // Removes the link on both the user and the group so each side agrees.
                    user.removeGroup(name);
                    group = aclInfo.getGroupByName(name);
                    if (group != null && group.isHaveUser(user.getName())) {
                        group.removeUser(user.getName());
                    }
                }
            }
            // Assign groups to this user.
            for (int i = 0; i < usedMembers.size(); i++) {
                name = (String) usedMembers.get(i);
                // Skips groups the user already has, so only new names are linked on both sides.
                if (!user.isHaveGroup(name)) {
                    user.addGroup(name);
                    group = aclInfo.getGroupByName(name);
                    if (group != null && !group.isHaveUser(user.getName())) {
                        group.addUser(user.getName());
                    }
                }
            }
        }
    }

    public JetObject getEntity() {
        return user;
    }

    public boolean isFromServer() {
        return user.isFromServer();
    }

    public void setRecordPolicy( Vector policies ) {
        aclInfo.setRecordPolicy(user, policies);
    }

    public void setColumnPolicy( Vector policies, boolean isDenied ) {
        aclInfo.setColumnPolicy(user, policies, isDenied);
    }

    /**
     * Deletes by the current name with entity code 1, the value entityType returns.
     */
    public boolean removeItselfFromParent() {
        return aclInfo.delete(getName(), 1);
    }

    /**
     * Replaces the held user with a new user-defined one registered in aclInfo with its policy
     * permission set.
     */
    public void newEntity( String userName ) {
        user = new JetUser();
        user.setName(userName);
        user.setSourceType(2);
        aclInfo.add(user);
        aclInfo.setPolicyPermission(user);
    }

    public boolean isPolicyLimit() {
        // For a user, the policy limit is the admin flag, read here and written by setPolicyLimit.
        return user.isAdmin();
    }

    public boolean isColumnPolicyDenied() {
        return aclInfo.getColumnPolicyIsDenied(user);
    }

    public boolean isColumnPolicyDenyAll() {
        return aclInfo.getColumnPolicyDenyAll(user);
    }

    public boolean isColumnPolicyAllowAll() {
        return aclInfo.getColumnPolicyAllowAll(user);
    }

    public void setColumnPolicyDenyAll() {
        aclInfo.setColumnPolicyDenyAll(user);
    }

    public void setColumnPolicyAllowAll() {
        aclInfo.setColumnPolicyAllowAll(user);
    }

    public void setPolicyLimit( boolean isPolicyLimit ) {
        user.setAdmin(isPolicyLimit);
    }

    /**
     * Full lists by type, falling back to all users for any other type.
     */
    public Vector getAllMem( int type ) {
        if (type == 2) {
            return aclInfo.getAllRoles();
        } else if (type == 3) {
            return aclInfo.getAllGroups();
        }
        return aclInfo.getAllUsers();
    }

    // counts the server roles this user belongs to
    public int getServerRole() {
        Vector temp = user.getParentRoleNames();
        int count = 0;
        for (int i = 0; i < temp.size(); i++) {
            if (aclInfo.getRoleByName((String) temp.get(i)).getSourceType() == 1) {
                count++;
            }
        }
        return count;
    }
}
