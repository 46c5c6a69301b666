/*
 * Wraps one JetGroup held in a SecurityInfo and exposes it through the SecurityEntityInfo
 * contract. One constructor creates a user-defined group with the default name, registers it, and
 * grants it record and column policy permissions; the other fetches an existing group by name.
 * Membership edits update both sides: the group's user and role name lists, and each user's group
 * list or each role's subgroup list. Policy reads and writes are passed to aclInfo together with
 * the wrapped group.
 */
package com.mirevo.designer.security;

import java.util.Vector;

import jet.acl.JetGroup;
import jet.acl.JetRole;
import jet.acl.JetUser;
import jet.controls.JetObject;

public class SecurityGroupInfo extends SecurityEntityInfo {
	/**
	 * newEntity replaces this group, and every name, policy and membership call works on whichever
	 * group is current.
	 */
	private JetGroup group = null;

	public SecurityGroupInfo(SecurityInfo aclInfo) {
		super();
		this.aclInfo = aclInfo;
		udb = aclInfo.getUDB();
		group = new JetGroup();
        // The name comes from aclInfo and is set before the group is registered with add.
        group.setName(aclInfo.getDefaultGroupName());
        // source type 2: user defined
        group.setSourceType(2);
        aclInfo.add(group);
        aclInfo.setPolicyPermission(group);
        aclInfo.setColumnPolicyPermission(group);
	}
	
	public SecurityGroupInfo(SecurityInfo aclInfo, String name) {
		super();
		this.aclInfo = aclInfo;
		udb = aclInfo.getUDB();
		// The group is fetched, not created, so nothing is registered or granted here.
		group = aclInfo.getGroupByName(name);
	}

    public boolean isUser() {
        return false;
    }

    public int entityType() {
		return GROUP;
	}

	/**
	 Returns the name.
	@return   String
	*/
	public String getName() {
		return group.getName();
	}

	/**
	 Sets the name.
	@param name  The name to set
	*/
	public void setName(String name) {
		group.setName(name);
	}
	
	/**
	 * Looks the name up among aclInfo's groups rather than comparing it with this group only.
	 */
	public boolean isNameExist(String name) {
		return aclInfo.getGroupByName(name) != null;
	}
	
	/**
	 Returns the title.
	@return   String
	*/
	public String getTitle() {
		return null;
	}
	
	/**
	 Sets the title.
	@param title  The title to set
	*/
	public void setTitle(String title) {
		// group has no title
	}
	
	/**
	 Returns the email.
	@return   String
	*/
	public String getEmail() {
		// group has no email
		return null;
	}

	/**
	 Sets the email.
	@param email  The email to set
	*/
	public void setEmail(String email) {
		// group has no email
	}
	
	/**
	 Returns the source.
	@return   String
	*/
	public String getSource() {
		// Source type 2 reads as UserDefined, and every other value, including 1, reads as Server.
		return (group.getSourceType()
				== 2) ? "UserDefined" : "Server";
	}
	
	public String[] getGeneralInfo() {
		// The order matches GROUPITEMSNAME: name, then source.
		return new String[]{getName(), getSource()};
	}
	
	/**
	 * Only USER and ROLE have default lists; GROUP or FUNCTION returns null.
	 */
	public Vector getAllMembers(int types) {
		if (types == USER) {
			return aclInfo.getDefaultUsers();
		} else if (types == ROLE) {
			return aclInfo.getDefaultRoles();			
		} else {
			return null;
		}
	}

	public Vector getUsedMembers(int types) {
		// The names are copied into a new vector, so callers can change the result without
		// touching the group. Types other than USER and ROLE give an empty vector.
		Vector tmpUsedMembers = new Vector();
		if (types == USER) {
			Vector tmpNamesVector = group.getUserNames();
			for (int i = 0; i < tmpNamesVector.size(); i++) {
				tmpUsedMembers.addElement(
						tmpNamesVector.get(i));
			}
		} else if (types == ROLE) {
			Vector tmpNamesVector = group.getRoleNames();
			for (int i = 0; i < tmpNamesVector.size(); i++) {
				tmpUsedMembers.addElement(
						tmpNamesVector.get(i));
			}
		}
		return tmpUsedMembers;
	}
	
	public Vector getRecordPolicy() {
		return aclInfo.getRecordPolicy(group);
	}

	public Vector getColumnPolicy() {
		return aclInfo.getColumnPolicy(group);
	}

	/**
	 * Makes the group's members of the given type equal to vector in two passes: drop old names
	 * missing from vector, then add the names the group lacks. Example: old [a, b] and new [b, c]
	 * removes a, keeps b and adds c. Each change is also made on the matching user's group list or
	 * role's subgroup list when aclInfo knows that name. Types other than USER and ROLE change
	 * nothing.
	 */
	public void setUsedMembers(Vector vector, int types) {
        if (types == USER) {
            JetUser tmpUserEntity = null;
            JetGroup tmpGroupEntity = null;
            // The old list is a copy taken before any removal, so removing names from the group
            // does not shift this loop.
            Vector tmpOldVector = getUsedMembers(types);
            for (int i = 0; i < tmpOldVector.size(); i++) {
                String tmpName = (String)tmpOldVector.get(i);
                if (!vector.contains(tmpName)) {
                    group.removeUser(tmpName);
                    //delete group from user's group list
                    tmpUserEntity = aclInfo.getUserByName(tmpName);
                    if (tmpUserEntity != null) {
                        if (tmpUserEntity.isHaveGroup(group.getName())) {
                            tmpUserEntity.removeGroup(group.getName());
                        }
                    }
                }
            }
            for (int i = 0; i < vector.size(); i++) {
                String tmpName = (String)vector.get(i);
                if (!group.isHaveUser(tmpName)) {
                    group.addUser(tmpName);
                    //add group to user's group list if not exist
                    tmpUserEntity = aclInfo.getUserByName(tmpName);
                    if (tmpUserEntity != null) {
                        if (!tmpUserEntity.isHaveGroup(group.getName())) {
                            tmpUserEntity.addGroup(group.getName());
                        }
                    }
                }
            }
		} else if (types == ROLE) {
            JetRole tmpRoleEntity = null;
			JetGroup tmpGroupEntity = null;
			Vector tmpOldVector = getUsedMembers(types);
			for (int i = 0; i < tmpOldVector.size(); i++) {
				String tmpName = (String)tmpOldVector.get(i);
				if (!vector.contains(tmpName)) {
					group.removeRole(tmpName);
					//delete this group from the role's group list
                    tmpRoleEntity = aclInfo.getRoleByName(tmpName);
					if (tmpRoleEntity != null) {
						// A role tracks groups as subgroups, so the role side uses isHaveSubGroup
						// together with removeGroup and addGroup.
						if (tmpRoleEntity.isHaveSubGroup(group.getName())) {
							tmpRoleEntity.removeGroup(group.getName());
						}
                    }
				}
			}
			for (int i = 0; i < vector.size(); i++) {
				String tmpName = (String)vector.get(i);
				if (!group.isHaveRole(tmpName)) {
					group.addRole(tmpName);
					//add group to role's group list if not exist
                    tmpRoleEntity = aclInfo.getRoleByName(tmpName);
					if (tmpRoleEntity != null) {
						if (!tmpRoleEntity.isHaveSubGroup(group.getName())) {
							tmpRoleEntity.addGroup(group.getName());
						}
                    }
				}
			}
        }
	}
	public JetObject getEntity() {
        return group;
    }
    
    public boolean isFromServer() {
        return group.isFromServer();
    }

	public void setRecordPolicy(Vector vector) {
		aclInfo.setRecordPolicy(group, vector);
	}	 
	public void setColumnPolicy(Vector vector, boolean policy) {
		aclInfo.setColumnPolicy(group, vector, policy);
	}	 

    public boolean removeItselfFromParent() {
       // The removal goes through aclInfo using the current name and the GROUP type, and the
       // boolean result comes from aclInfo.
       return aclInfo.delete(getName(), GROUP);
    }
    
    /**
     * Replaces the wrapped group with a new user-defined group under the given name, registers it
     * with aclInfo and sets its record policy permission.
     */
    public void newEntity(String name) {
		group = new JetGroup();
        group.setName(name);
        group.setSourceType(2);
        aclInfo.add(group);
        aclInfo.setPolicyPermission(group);
    }

    public boolean isPolicyLimit() {
        // The limit is read from aclInfo by name but written through the group's admin flag in
        // setPolicyLimit.
        return aclInfo.isPolicyLimitGroup(getName());
    }

    public boolean isColumnPolicyDenied() {
        return aclInfo.getColumnPolicyIsDenied(group);
    }

    public boolean isColumnPolicyDenyAll() {
        return aclInfo.getColumnPolicyDenyAll(group);
    }

    public boolean isColumnPolicyAllowAll() {
        return aclInfo.getColumnPolicyAllowAll(group);
    }

    public void setColumnPolicyDenyAll() {
        aclInfo.setColumnPolicyDenyAll(group);
    }

    public void setColumnPolicyAllowAll() {
        aclInfo.setColumnPolicyAllowAll(group);
    }

    public void setPolicyLimit(boolean value) {
        group.setAdminGroup(value);
    }

    public Vector getAllMem(int types) {
        // ROLE returns all roles; USER and any other type return all users.
        if (types == ROLE) {
            return aclInfo.getAllRoles();
        } else if (types == USER){
            return aclInfo.getAllUsers();
        } else {
            return aclInfo.getAllUsers();
        }
    }

    // counts the roles of this group whose source type is 1 (server)
    public int getServerRole() {
        Vector members = group.getRoleNames();
        int cnt = 0;
        for (int i = 0; i < members.size(); i++) {
            // Example: roles r1 with source type 1 and r2 with source type 2 give a count of 1.
            if (aclInfo.getRoleByName((String)members.get(i)).getSourceType() == 1)
                cnt++;
        }
        return cnt;
   }

    /*
     * Returns the parent groups of this group.
     */
    public Vector getAllParent() {
        return group.getParentGroups();
    }
}
