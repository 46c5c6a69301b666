package com.mirevo.designer.security;

import java.util.Vector;

import jet.acl.ACLException;
import jet.acl.JetAcl;
import jet.acl.JetAclEntry;
import jet.acl.JetCLSPolicy;
import jet.acl.JetGroup;
import jet.acl.JetPermission;
import jet.acl.JetPolicy;
import jet.acl.JetRole;
import jet.acl.JetUser;
import jet.controls.JetObject;
import jet.universe.JetUAcl;
import jet.universe.JetUDatabase;
import jet.universe.psql.JetSCGroup;

/**
 * Facade over one JetAcl for the designer's security screens; entity type codes are 1 user, 2
 * role, 3 group throughout.
 */
public class SecurityInfo implements SecurityConstant {
  JetAcl    acl  = null;
  private JetUAcl uAcl = null;
  /**
   * Static, so every instance shares one database; the constructor and setUDB overwrite it for all
   * instances.
   */
  public static JetUDatabase  udb = null;
  public static final int REPLACE_NO_PERMISSION = 1;
  public static final int MERGE_WITH_PERMISSION = 2;
/**
 *
 * @param       uAcl JetUAcl
 * @param       uDB JetUDatabase
 */
  public SecurityInfo(JetUAcl uAcl, JetUDatabase uDB) {
    this.uAcl = uAcl;
    // The acl is cached here; importXMLAsACL and importTXTAsACL refresh it because an import
    // replaces the acl held by uAcl.
    this.acl = uAcl.getAcl();
    this.udb = uDB;
  }
/**
 *
 * @param  uDB JetUDatabase
 */
  public void setUDB(JetUDatabase uDB) {
    udb = uDB;
  }//end setUDB(JetUDatabase)

  public JetUDatabase getUDB() {
    return udb;
  }
/**
 *
 * @return String acl name
 */
  public String getAclName() {
    return acl.getName();
  }//end getAclName()
/**
 *
 * @param   use_type entity type (1 user, 2 role, 3 group)
 * @return String[]
 */
  public static String[] getItemsNameByType(int use_type) {
    String[] itemsName = null;
    switch(use_type) {
      case 1:   itemsName = USERITEMSNAME; break;
      case 2:   itemsName = ROLEITMESNAME; break;
      case 3:  itemsName = GROUPITEMSNAME; break;
      // An unknown type falls back to the user column names; getAllEntity instead returns an empty
      // Vector for an unknown type.
      default: itemsName = USERITEMSNAME; break;
    }
    return itemsName;
  }//end getItemsNameByType(int)
/**
 *
 * @param   obj JetObject
 */
  public void add(JetObject obj) {
    // The database is marked as modified even when obj is none of user, role or group and nothing
    // is added.
    udb.objectModified();
    if( obj instanceof JetUser ) {
      acl.addUser( (JetUser) obj );
    }else if( obj instanceof JetRole ) {
      acl.addRole( (JetRole) obj );
    }else if( obj instanceof JetGroup ) {
      acl.addGroup( (JetGroup) obj );
    }
  }//end add(JetObject)
/**
 *
 * @param   obj JetObject
 * @return true if delete successfully
 */
  public boolean delete(JetObject obj) {
    // The database is marked as modified before the type check, so an object of an unknown type
    // still marks it while false is returned.
    udb.objectModified();
    if( obj instanceof JetUser ) {
      return delete( ((JetUser)obj).getName(), 1 );
    }else if( obj instanceof JetRole ) {
      return delete( ((JetRole)obj).getName(), 2 );
    }else if( obj instanceof JetGroup ) {
      return delete( ((JetGroup)obj).getName(), 3 );
    }else {
      return false;
    }
  }//end delete(JetObject)
/**
 *
 * @param   use_type entity type
 * @return  Vector entity table info
 */
  public Vector getAllEntity(int use_type) {
    Vector datum=null;
    switch(use_type) {
      case 1:   datum = userEntries(); break;
      case 3:  datum = groupEntries(); break;
      case 2:  datum = roleEntries(); break;
      // An unknown type yields an empty Vector, never null.
      default:      datum = new Vector(); break;
    }
    return datum;
  }//end getAllEntity(int)
/**
 *
 * @return  Vector info about the groups
 */
  private Vector groupEntries() {
    Vector data=new Vector();
    Vector alldata=acl.getGroups();
    JetGroup gp=null;
    for(int i=0;i<alldata.size();i++) {
      gp=(JetGroup)alldata.get(i);
      data.addElement(new String[]{gp.getName(), sourceName(gp.getSourceType())});
    }
    return data;
  }
/**
 *
 * @return  Vector info about the roles
 */
  private Vector roleEntries() {
    Vector data=new Vector();
    Vector alldata=acl.getRoles();
    JetRole rl=null;
    for(int i = 0;i < alldata.size(); i++) {
      rl=(JetRole)alldata.get(i);
      data.addElement(new String[]{rl.getName(), sourceName(rl.getSourceType())});
    }
    return data;
  }
/**
 *
 * @param   source source type
 * @return  String entity source
 */
  private String sourceName(int source) {
    // Only source type 2 counts as user defined; every other value is shown as coming from the
    // server.
    return source==2?"UserDefined":"Server";
  }
/**
 *
 * @return     Vector info about the users
 */
  private Vector userEntries() {
    Vector data=new Vector();
    Vector alldata=acl.getUsers();
    JetUser user=null;
    for(int i=0;i<alldata.size();i++) {
      user=(JetUser)alldata.get(i);
      // User rows have four columns (name, email, title, source), while role and group rows have
      // two (name, source).
      data.addElement(new String[]{user.getName(), user.getEmail(), user.getTitle(), sourceName(user.getSourceType())});
    }
    return data;
  }
/**
 *
 * @return  Vector names of the default users
 */
  public Vector getDefaultUsers() {
    Vector data=new Vector(10);
    Vector alldata=acl.getDefaultUsers();
    for(int i=0;i<alldata.size();i++) {
      data.addElement( ((JetUser)alldata.get(i)).getName());
    }
    return data;
  }
/**
 *
 * @return Vector names of the default roles
 */
  public Vector getDefaultRoles() {
    Vector data=new Vector(10);
    Vector alldata=acl.getDefaultRoles();
    for(int i=0;i<alldata.size();i++) {
      data.addElement( ((JetRole)alldata.get(i)).getName());
    }
    return data;
  }
/**
 *
 * @return     Vector names of the default groups
 */
  public Vector getDefaultGroups() {
    Vector data=new Vector(10);
    Vector alldata=acl.getDefaultGroups();
    for(int i=0;i<alldata.size();i++) {
      data.addElement( ((JetGroup)alldata.get(i)).getName());
    }
    return data;
  }
/**
 *
 * @return  Vector all of the role from this acl
 */
  public Vector getAllRoles() {
    Vector data=new Vector(10);
    Vector alldata=acl.getRoles();
    for(int i=0;i<alldata.size();i++) {
      data.addElement( ((JetRole)alldata.get(i)).getName());
    }
    return data;
  }
/**
 *
 * @return  Vector all of the serverUsers from this ACL
 */
  public Vector getServerUsers() {
    Vector data=new Vector(10);
    Vector alldata=acl.getServerUsers();
    for(int i=0;i<alldata.size();i++) {
      data.addElement( ((JetUser)alldata.get(i)).getName());
    }
    return data;
  }
/**
 *
 * @return Vector all of the users from this ACL
 */
  public Vector getAllUsers() {
    Vector data=new Vector(10);
    Vector alldata=acl.getUsers();
    for(int i=0;i<alldata.size();i++) {
      data.addElement( ((JetUser)alldata.get(i)).getName());
    }
    return data;
  }
/**
 *
 * @return Vector all of the groups from this ACL
 */
  public Vector getAllGroups() {
    Vector data=new Vector(10);
    Vector alldata=acl.getGroups();
    for(int i=0;i<alldata.size();i++)
      data.addElement( ((JetGroup)alldata.get(i)).getName());
    return data;
  }
/**
 *
 * @param       name entity name
 * @param   use_type entity type
 * @return     boolean whether entity can delete
 */
  public boolean canDelete(String name, int use_type) {
    boolean can=false;
    switch(use_type) {
      // getUserByName, getRoleByName and getGroupByName are dereferenced straight away, so name
      // must exist in the acl for its type. An unknown type returns false.
      case 1:   can=!getUserByName(name).isFromServer(); break;
      case 2:   can=!getRoleByName(name).isFromServer(); break;
      case 3:  can=!getGroupByName(name).isFromServer(); break;
      default: break;
    }
    return can;
  }
/**
 *
 * @param user_name user name
 * @return JetUser user object
 */
  public JetUser getUserByName(String user_name) {
    return (JetUser)acl.getUser(user_name);
  }
/**
 *
 * @param        group_name  group name
 * @return         return group object
 */
  public JetGroup getGroupByName(String group_name) {
    return (JetGroup)acl.getGroup(group_name);
  }
/**
 *
 * @param role_name role name
 * @return JetRole role object
 */
  public JetRole getRoleByName(String role_name) {
    return (JetRole)acl.getRole(role_name);
  }
/**
 *
 * @param       rl JetRole JetRole
 * @return     Vector JetRole internal_recordPolicy
 */
  public Vector getRecordPolicy(JetRole rl) {
    return recordChildren(acl.getAclEntry(rl));
  }
/**
 *
 * @param gp object
 * @return Vector JetGroup internal_recordPolicy
 */
  public Vector getRecordPolicy(JetGroup gp) {
    return recordChildren(acl.getAclEntry(gp));
  }
/**
 *
 * @param       user JetUser  user
 * @return     Vector JetUser internal_recordPolicy
 */
  public Vector getRecordPolicy(JetUser user) {
    return recordChildren(acl.getAclEntry(user));
  }
/**
 *
 * @param       user JetUser JetUser
 * @return     boolean JetUser CLS
 */
  public boolean getColumnPolicyIsDenied(JetUser user) {
    return policyIsDenied(acl.getAclEntry(user));
  }
/**
 *
 * @param       rl JetRole JetRole
 * @return     boolean JetRole CLS
 */
  public boolean getColumnPolicyIsDenied(JetRole rl) {
    return policyIsDenied(acl.getAclEntry(rl));
  }
/**
 *
 * @param       gp JetGroup JetGroup
 * @return     boolean JetGroup CLS
 */
  public boolean getColumnPolicyIsDenied(JetGroup gp) {
    return policyIsDenied(acl.getAclEntry(gp));
  }
/**
 *
 * @param acl JetAclEntry access control list entry
 * @return boolean policy is denied
 */
  private boolean policyIsDenied(JetAclEntry acl) {
    // Permission (0,2) holds the column-level policy and (0,1) the record-level policy; the same
    // pairs are used in the reset methods. The entry and its permission are used without a null
    // check here, unlike columnsOf.
    JetCLSPolicy policy = (JetCLSPolicy)acl.getPermission(0,2).getPolicy();
    // A missing column policy reads as not denied; the allow-all and deny-all checks below
    // likewise read false.
    return (policy != null)?policy.isDenied():false;
  }
/**
 *
 * @param       user JetUser JetUser
 * @return     boolean JetUser CLS
 */
  public boolean getColumnPolicyAllowAll(JetUser user) {
    return policyAllowAll(acl.getAclEntry(user));
  }
/**
 *
 * @param       rl JetRole JetRole
 * @return     boolean JetRole CLS
 */
  public boolean getColumnPolicyAllowAll(JetRole rl) {
    return policyAllowAll(acl.getAclEntry(rl));
  }
/**
 *
 * @param       gp  JetGroup JetGroup
 * @return     boolean   JetGroup CLS
 */
  public boolean getColumnPolicyAllowAll(JetGroup gp) {
    return policyAllowAll(acl.getAclEntry(gp));
  }
/**
 *
 * @param acl JetAclEntry acl ACLentry
 * @return boolean is allow all policy
 */
  private boolean policyAllowAll(JetAclEntry acl) {
    JetCLSPolicy policy = (JetCLSPolicy)acl.getPermission(0,2).getPolicy();
    return (policy != null)?policy.isAllowAll():false;
  }
/**
 *
 * @param   user JetUser user
 * @return   boolean user deny all
 */
  public boolean getColumnPolicyDenyAll(JetUser user) {
    return policyDenyAll(acl.getAclEntry(user));
  }
/**
 *
 * @param   rl JetRole  role
 * @return   boolean role deny all
 */
  public boolean getColumnPolicyDenyAll(JetRole rl) {
    return policyDenyAll(acl.getAclEntry(rl));
  }
/**
 *
 * @param   gp JetGroup  group
 * @return   boolean   group deny all
 */
  public boolean getColumnPolicyDenyAll(JetGroup gp) {
    return policyDenyAll(acl.getAclEntry(gp));
  }
/**
 *
 * @param acl JetAclEntry access control list entry
 * @return boolean is deny all policy
 */
  private boolean policyDenyAll(JetAclEntry acl) {
    JetCLSPolicy policy = (JetCLSPolicy)acl.getPermission(0,2).getPolicy();
    return (policy != null)?policy.isDenyAll():false;
  }
/**
 *
 * @param   rl entity
 */
  public void setColumnPolicyAllowAll(JetRole rl) {
     setAllowAllPolicy(acl.getAclEntry(rl));
  }
/**
 *
 * @param   user entity
 */
  public void setColumnPolicyAllowAll(JetUser user) {
     setAllowAllPolicy(acl.getAclEntry(user));
  }
/**
 *
 * @param   gp entity
 */
  public void setColumnPolicyAllowAll(JetGroup gp) {
     setAllowAllPolicy(acl.getAclEntry(gp));
  }
/**
 *
 * @param acl -acl entry
 */
  private void setAllowAllPolicy(JetAclEntry acl) {
    JetPermission permission = acl.getPermission(0,2);
    // A new policy replaces the old one, so any column list it had is dropped.
    JetCLSPolicy policy = new JetCLSPolicy();
    policy.setAllowAll();
    permission.setPolicy(policy);
  }
/**
 *
 * @param   rl entity
 */
  public void setColumnPolicyDenyAll(JetRole rl) {
    setDenyAllPolicy(acl.getAclEntry(rl));
  }
/**
 *
 * @param   user entity
 */
  public void setColumnPolicyDenyAll(JetUser user) {
    setDenyAllPolicy(acl.getAclEntry(user));
  }
/**
 *
 * @param   gp entity
 */
  public void setColumnPolicyDenyAll(JetGroup gp) {
    setDenyAllPolicy(acl.getAclEntry(gp));
  }
/**
 *
 * @param acl -acl entry
 */
  private void setDenyAllPolicy(JetAclEntry acl) {
    JetPermission permission = acl.getPermission(0,2);
    JetCLSPolicy policy = new JetCLSPolicy();
    policy.setDenyAll();
    permission.setPolicy(policy);
  }
/**
 *
 * @param       rl JetRole JetRole object
 * @return     Vector JetRole internal_columnPolicy
 */
  public Vector getColumnPolicy(JetRole rl) {
    return columnsOf(acl.getAclEntry(rl));
  }
/**
 *
 * @param       gp object
 * @return     Vector JetGroup internal_columnPolicy
 */
  public Vector getColumnPolicy(JetGroup gp) {
    return columnsOf(acl.getAclEntry(gp));
  }
/**
 *
 * @param       user JetUser user
 * @return     Vector JetUser internal_columnPolicy
 */
  public Vector getColumnPolicy(JetUser user) {
    return columnsOf(acl.getAclEntry(user));
  }
/**
 *
 * @param acl JetAclEntry access control list entry
 * @return Vector column
 */
  private Vector columnsOf(JetAclEntry acl) {
    Vector columns = new Vector();
    // A missing entry yields an empty Vector rather than null.
    if(acl==null) return columns;
    JetCLSPolicy policy = (JetCLSPolicy)acl.getPermission(0,2).getPolicy();
    // The column list comes from the policy itself; whether it is a copy is up to JetCLSPolicy, so
    // changes to the result may reach the policy.
    columns=(policy != null)?policy.getColumns():new Vector(1);
    return columns;
  }
/**
 *
 * @param acl JetAclEntry access control list entry
 * @return Vector child
 */
  private Vector recordChildren(JetAclEntry acl) {
    Vector data = new Vector(3);
    JetPolicy policy=null;
    if(acl==null) return data;
    JetPermission pt = acl.getPermission(0,1);
    // instanceof also filters out a null policy, so a missing policy gives an empty result.
    if((pt.getPolicy())instanceof JetPolicy)
      policy=(JetPolicy)pt.getPolicy();
    if(policy!=null)
    {
      Vector temp=policy.getChildren();
      JetSCGroup sc=null;
      // A null children list counts as empty.
      int size = (temp==null)?0:temp.size();
      for(int i=0;i<size;i++) {
        sc=(JetSCGroup)temp.get(i);
        // Each element is the group Vector of one JetSCGroup, the same shape setRecordPolicy takes
        // in.
        data.addElement(sc.getGroup());
      }
    }
    return data;
  }
/**
 *
 * @param       rl JetRole role
 * @param       recordPolicy Vector JetRole recordPolicy
 */
  public void setRecordPolicy(JetRole rl, Vector recordPolicy) {
    setRecordPolicy(acl.getAclEntry(rl),recordPolicy);
  }
/**
 *
 * @param       rl         JetRole role
 * @param       columnPolicy  Vector JetRole columnPolicy
 * @param        isDenied boolean
 */
  public void setColumnPolicy(JetRole rl, Vector columnPolicy, boolean isDenied) {
    setColumnPolicy(acl.getAclEntry(rl), columnPolicy,isDenied);
  }
/**
 *
 * @param       gp JetGroup object
 * @param       recordPolicy Vector JetGroup recordPolicy
 */
  public void setRecordPolicy(JetGroup gp, Vector recordPolicy) {
    setRecordPolicy(acl.getAclEntry(gp),recordPolicy);
  }
/**
 *
 * @param       gp         JetGroup object
 * @param       columnPolicy  Vector JetGroup columnPolicy
 * @param        isDenied boolean
 */
  public void setColumnPolicy(JetGroup gp, Vector columnPolicy, boolean isDenied) {
    setColumnPolicy(acl.getAclEntry(gp), columnPolicy,isDenied);
  }
/**
 *
 * @param       user  JetUser user
 * @param       recordPolicy Vector JetUser recordPolicy
 */
  public void setRecordPolicy(JetUser user, Vector recordPolicy) {
    setRecordPolicy(acl.getAclEntry(user),recordPolicy);
  }
/**
 *
 * @param       user     JetUser user
 * @param       columnPolicy Vector JetUser columnPolicy
 * @param        isDenied boolean
 */
  public void setColumnPolicy(JetUser user, Vector columnPolicy, boolean isDenied) {
    setColumnPolicy(acl.getAclEntry(user),columnPolicy,isDenied);
  }
/**
 *
 * @param acl JetAclEntry access control list entry
 * @param recordPolicy Vector
 */
  public void setRecordPolicy(JetAclEntry acl, Vector recordPolicy)  {
    JetPolicy policy = null;
    JetSCGroup scgroup = null;
    if(acl==null) return;
    JetPermission permission = acl.getPermission(0,1);
    policy = new JetPolicy();
    Vector group;
    // Each element of recordPolicy must be a Vector, and recordPolicy must not be null. The new
    // policy replaces the old one in full, so an empty Vector leaves a policy with no groups.
    for(int i = 0; i < recordPolicy.size(); ++i) {
      group = (Vector)recordPolicy.get(i);
      scgroup = new JetSCGroup(group);
      policy.addSCGroup(scgroup);
    }  //for(int i=0;i<recordPolicy.size();++i)
    permission.setPolicy(policy);
  }
/**
 *
 * @param acl JetAclEntry access control list entry
 * @param columnPolicy Vector
 * @param    isDenied boolean
 */
  public void setColumnPolicy(JetAclEntry acl, Vector columnPolicy, boolean isDenied) {
    if(acl==null) return;
    JetPermission permission = acl.getPermission(0,2);
    JetCLSPolicy policy = new JetCLSPolicy();
    // isDenied and the column list are stored together in a new policy that replaces the old one.
    policy.setDetail(isDenied, columnPolicy);
    permission.setPolicy(policy);
  }
/**
 *
 * @param       rl JetRole role
 */
  public void setPolicyPermission(JetRole rl) {
    resetRecordPolicy(acl.getAclEntry(rl));
  }
/**
 *
 * @param   gp JetGroup
 */
  public void setPolicyPermission(JetGroup gp) {
    resetRecordPolicy(acl.getAclEntry(gp));
  }
/**
 *
 * @param       user JetUser user
 */
  public void setPolicyPermission(JetUser user) {
    resetRecordPolicy(acl.getAclEntry(user));
  }
/**
 *
 * @param       rl JetRole role
 */
  public void setColumnPolicyPermission(JetRole rl) {
    resetColumnPolicy(acl.getAclEntry(rl));
  }
/**
 *
 * @param   gp JetGroup
 */
  public void setColumnPolicyPermission(JetGroup gp) {
    resetColumnPolicy(acl.getAclEntry(gp));
  }
/**
 *
 * @param  user JetUser user
 */
  public void setColumnPolicyPermission(JetUser user) {
    resetColumnPolicy(acl.getAclEntry(user));
  }
/**
 *
 * @param acl JetAclEntry access control list entry
 */
  private void resetRecordPolicy (JetAclEntry acl) {
    // Unlike the setters, these reset methods add a brand new permission with an empty policy and
    // do not null-check the entry.
    JetPermission permission = new JetPermission();
    permission.setPrivilegeType(0);
    permission.setType(1);
    permission.setPolicy(new JetPolicy());
    acl.addPermission(permission);
  }
/**
 *
 * @param acl JetAclEntry access control list entry
 */
  private void resetColumnPolicy (JetAclEntry acl) {
    JetPermission permission = new JetPermission();
    permission.setPrivilegeType(0);
    permission.setType(2);
    permission.setPolicy(new JetCLSPolicy());
    acl.addPermission(permission);
  }
/**
 *
 * @param valid enable/disable RLS control
 */
  public void setRLSValid(boolean valid) {
    acl.setRLSValid(valid);
  }
/**
 *
 * @param valid enable/disable CLS valid
 */
  public void setCLSValid(boolean valid) {
    acl.setCLSValid(valid);
  }
/**
 *
 * @return boolean enable RLS control
 */
  public boolean isRLSValid() {
    return acl.isValidRLS();
  }
/**
 *
 * @return boolean enable CLS control
 */
  public boolean isCLSValid() {
    return acl.isValidCLS();
  }
  public void apply() {
  }//end apply()
/**
 *
 * @param       name String entity name
 * @param       use_type int entity type
 * @return      boolean delete result
 */
  public boolean delete(String name, int use_type) {
    // Before a user or group is deleted, each role and group is cleared of links to it, so no
    // entity keeps a link to a removed name. A role is deleted first, and its links in users and
    // groups are cleared afterwards.
    boolean success = false;
    switch(use_type)
    {
      case 1:
        //First , remove the user from every entity
        String entity;
        Vector vec = getAllRoles();
        JetRole rl;
        for(int i = 0;i < vec.size(); i++) {
          entity = (String)vec.get(i);
          rl = getRoleByName(entity);
          // getRoleByName is called on names just taken from getAllRoles, so each name should
          // resolve to a role.
          if(rl.isHaveSubUser(name))
            rl.removeSubUser(name);
        }
        vec = getAllGroups();
        JetGroup gp;
        for(int i = 0;i < vec.size(); i++) {
          entity = (String)vec.get(i);
          gp = getGroupByName(entity);
          if(gp.isHaveUser(name))
            gp.removeUser(name);
        }
        // The result of the acl delete is returned, but the links cleared above stay cleared even
        // when it returns false.
        success = acl.deleteUser(name);
        break;
      case 2:
        // Only in this case does the acl delete come before the cleanup loops.
        success = acl.deleteRole(name);
        Vector vec2 = getAllUsers();
        JetUser user;
        for(int i = 0;i < vec2.size(); i++) {
          user = getUserByName((String)vec2.get(i));
          if(user.isHaveParentRole(name))
            user.removeParentRole(name);
        }//end for(int i=0;i<vec2.size();i++)
        Vector vec3 = getAllGroups();
        JetGroup gp2;
        for(int i = 0;i < vec3.size(); i++) {
          gp2 = getGroupByName((String)vec3.get(i));
          if(gp2.isHaveRole(name))
            gp2.removeRole(name);
        }
        break;
      case 3:
        // Roles are checked for a sub group and users for a group before the group itself is
        // removed.
        Vector vec4 = getAllRoles();
        JetRole rl3;
        for(int i = 0;i < vec4.size(); i++) {
          rl3 = getRoleByName( (String)vec4.get(i));
          if(rl3.isHaveSubGroup(name))
            rl3.removeGroup(name);
        }
        Vector vec5 = getAllUsers();
        JetUser user2;
        for(int i = 0;i < vec5.size(); i++) {
          user2 = getUserByName((String)vec5.get(i));
          if(user2.isHaveGroup(name))
            user2.removeGroup(name);
        }
        success = acl.deleteGroup(name);
        break;
      default :
        break;
    }
    return success;
  }
/**
 *
 * @return  String role default name
 */
  public String getDefaultRoleName() {
    Vector vec = getAllRoles();
    int size=vec.size();
    String prefix="role";
    String cur;
    // Tries role1, role2, and so on, returning the first name not taken; with role1 and role2 in
    // use it returns role3. The loop always ends, because n names can block at most n candidates.
    for(int i=1;;++i) {
      cur=prefix+i;
      int j;
      for(j=0;j<size;++j) {
        if(((String)vec.get(j)).equals(cur)) {
          break;
        }
      }
      if(j==size) {
        return cur;
      }
    }
  }
/**
 *
 * @return  String group default name
 */
  public String getDefaultGroupName() {
    Vector vec = getAllGroups();
    int size=vec.size();
    String prefix="group";
    String cur;
    for(int i=1;;++i) {
      cur=prefix+i;
      int j;
      for(j=0;j<size;++j) {
        if(((String)vec.get(j)).equals(cur)) {
          break;
        }
      }
      if(j==size) {
        return cur;
      }
    }//end for
  }//end getDefaultGroupName()
/**
 *
 * @return String user default name
 */
  public String getDefaultUserName() {
    Vector vec = getAllUsers();
    int size=vec.size();
    String prefix="user";
    String cur;
    for(int i=1;;++i) {
      cur=prefix+i;
      int j;
      for(j=0;j<size;++j) {
        if(((String)vec.get(j)).equals(cur)) {
          break;
        }
      }
      if(j==size) {
        return cur;
      }
    }
  }
/**
 *
 * @param   driver database driver
 * @param   connection connection
 * @param   user user
 * @param   passwd password
 * @param   rBaseName repository base name
 * @param   mode refresh mode
 * @return String exception information
 */
  public String refresh(String driver,String connection,String user,String passwd,String rBaseName,int mode) {
    // Failure is reported through the return value: null means success, and otherwise the
    // exception message is returned.
    try {
      acl.refreshFromServer(driver,connection,user,passwd,rBaseName,mode);
      return null;
    } catch(Exception e) {
      return e.getMessage();
    }
  }
  /**
   * All three checks only pass the name to the acl's admin tests.
   */
  public boolean isPolicyLimitUser(String userName) {
    return acl.isAdminUser(userName);
  }
  public boolean isPolicyLimitGroup(String groupName) {
    return acl.isAdminGroup(groupName);
  }
  public boolean isPolicyLimitRole(String roleName) {
    return acl.isAdminRole(roleName);
  }
  public String getUniversePath() {
    return udb.getUniverse().getFilePath();
  }
  /**
   * Import and export return null on success and the ACLException message on failure.
   */
  public String importXMLAsACL(String fileName) {
    try {
      uAcl.importXMLAsACL(fileName);
      acl=uAcl.getAcl();
      return null;
    } catch(ACLException e) {
      return e.getMessage();
    }
  }
  public String importTXTAsACL(String fileName) {
    try {
      uAcl.importTXTAsACL(fileName);
      acl=uAcl.getAcl();
      return null;
    } catch(ACLException e) {
      return e.getMessage();
    }
  }
  public String exportACLToXML(String fileName) {
    try {
      uAcl.exportACLToXML(fileName);
      return null;
    } catch(ACLException e) {
      return e.getMessage();
    }
  }
  public String getDefaultExportName() {
      String result = uAcl.generateFileName();
      // An empty string stands in for a null file name, so callers never receive null.
      return result==null?"":result;
  }
}//end class
