/*
 * Shows one Visible check box for each role, user and group of a business view, and writes the
 * choices back through the security service. Each constructor loads the layout components, hooks
 * the synchronize button and calls loadPermissions. That call fetches the authorize manager for
 * the current catalog path, reads the permission maps for the view's qualified name and refills
 * the three tables. clickOK copies the check boxes into those maps and stores them. The
 * permissions array is shared state: index User, Role or Group selects a map from principal name
 * to a Vector whose first element is the visible permission or null.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.security;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.security.api.AuthorizeManager;
import com.mirevo.security.api.Permissions;
import com.mirevo.security.api.PrincipalManager;
import com.mirevo.security.api.SecurityService;
import com.mirevo.security.api.exception.InvalidResource;
import com.mirevo.security.api.exception.NoPermissionException;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.ConnectException;
import java.security.Permission;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DataElementInfo;

public class BusinessViewSecurityPanel extends CommonContainer implements ActionListener, BVSecurityConstants {
  private JLabel permissionLabel;
  private JButton synchronizeButton;
  private JTable roleTable, groupTable, userTable;
  private Container parent;
  /**
   * Each principal kind has its own two-column model, cleared and refilled on every load.
   */
  private MyBVSecurityTableModel roleModel = new MyBVSecurityTableModel();
  private MyBVSecurityTableModel groupModel = new MyBVSecurityTableModel();
  private MyBVSecurityTableModel userModel = new MyBVSecurityTableModel();
  private final static int ZERO_VALUE = 0;
  private final static int ONE_VALUE = 1;

  private AuthorizeManager authorizeManager;
  private PrincipalManager principalManager;
  /**
   * Three maps indexed by User, Role and Group; null when the view has no stored permissions or
   * loading failed, and created empty by applyTableValues.
   */
  private Hashtable[] permissions;
  private String universeName = null;
  /**
   * Resource key passed to the authorize manager; setNames reloads only when it changes.
   */
  private String blQualifyName = null;

  public BusinessViewSecurityPanel(Container parent, DataElementInfo info) {
    super(parent);
    this.parent = parent;
    universeName = info.getDisplayName();
    blQualifyName = info.getBLQualifyName();
    initComponents();
    registerListeners();
    loadPermissions();
  }

  public BusinessViewSecurityPanel(Container parent, String universeName, String blQualifyName) {
    super(parent);
    this.parent = parent;
    this.universeName = universeName;
    this.blQualifyName = blQualifyName;
    initComponents();
    registerListeners();
    loadPermissions();
  }

  public BusinessViewSecurityPanel(Container parent, CategoryInfo info) {
    super(parent);
    this.parent = parent;
    universeName = info.getDisplayName();
    blQualifyName = info.getBLQualifyName();
    initComponents();
    registerListeners();
    loadPermissions();
  }

  private void initComponents() {
    // Components are fetched by layout path; each table gets its own model and single-row
    // selection.
    permissionLabel = (JLabel)d.getElement("permissionLabel");
    permissionLabel.setText("Permission of " + universeName + ":");
    synchronizeButton = (JButton)d.getElement("synchronizeBtn");
    synchronizeButton.setMargin(new Insets(1, 1, 1, 1));

    roleTable = (JTable)d.getElement("SecurityPanelTab.roleTabPanel.rolePanel.roleList");
    groupTable = (JTable)d.getElement("SecurityPanelTab.groupTabPanel.groupPanel.groupList");
    userTable = (JTable)d.getElement("SecurityPanelTab.userTabPanel.userPanel.userList");

    roleTable.setModel(roleModel);
    groupTable.setModel(groupModel);
    userTable.setModel(userModel);

    roleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    groupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    userTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  private void loadPermissions() {
    // getCurCatFile must return a file here, since getPath is called on it.
    String path = DataInfo.getCurCatFile().getPath();
    try {
      if (SecurityService.getInstance().getPrincipalManager().getLoaderType() == 1) { }
      // On any failure authorizeManager keeps its old value, which is null on first load; a dialog
      // appears for every failure.
      authorizeManager = SecurityService.getInstance().getCubeAuthorizeManager(path);
    }
    catch (Exception e) {
      if (e instanceof ConnectException) {
        ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage(
          "CONNECT_SERVER_FAIL"), JDesgResource.getMessage("FAIL"),
          JOptionPane.INFORMATION_MESSAGE);
      }
      else {
        ShowMessageDialog.showMessageDialog(parent, e.toString(), JDesgResource.getMessage("FAIL"), JOptionPane.INFORMATION_MESSAGE);
      }
    }
    try {
      principalManager = SecurityService.getInstance().getPrincipalManager();
      // Throws NullPointerException when authorizeManager is still null, which the handler below
      // turns into empty permissions.
      permissions = authorizeManager.getPermissions("mirevo-designer-operator", blQualifyName);
    }
    catch (NoPermissionException e) {
      permissions = null;
      if (JWLog.isError(2)) {
        JWLog.error(2, e);
      }
    }
    catch (InvalidResource resource) {
      permissions = null;
    }
    catch (NullPointerException e) {
      permissions = null;
    }
    // principalManager must be non-null here; its name arrays are read by index User, Role and
    // Group.
    fillTables(permissions, principalManager.getPrincipalNames());
  }

  private void fillTables(Hashtable[] permissionMaps, Vector[] principalNames) {
    // Rows are rebuilt from scratch so a reload leaves no stale principals.
    clearTables();
    Vector roleNames = principalNames[Role];
    // A null name list leaves that table empty.
    for (int i = 0; roleNames != null && i < roleNames.size(); i++) {
      String name = (String)roleNames.get(i);
      Vector permissionVector = getPermissionVector(permissionMaps, name, Role);
      Boolean visible = Boolean.TRUE;
      // No stored vector means visible by default; an empty vector, or a first element other than
      // the P_VISIBLE instance itself (compared with ==), means hidden. Example: a role mapped to
      // a vector holding only null gets an unchecked box.
      if (permissionVector != null) {
        if (permissionVector.size() > 0 && permissionVector.get(ZERO_VALUE) == Permissions.P_VISIBLE) {
          visible = Boolean.TRUE;
        }
        else {
          visible = Boolean.FALSE;
        }
      }
      roleModel.addRow(new Object[] {name, visible});
    }

    // Users and groups follow the same rule as roles.
    Vector userNames = principalNames[User];
    for (int i = 0; userNames != null && i < userNames.size(); i++) {
      String name = (String)userNames.get(i);
      Vector permissionVector = getPermissionVector(permissionMaps, name, User);
      Boolean visible = Boolean.TRUE;
      if (permissionVector != null) {
        if (permissionVector.size() > 0 && permissionVector.get(ZERO_VALUE) == Permissions.P_VISIBLE) {
          visible = true;
        }
        else {
          visible = false;
        }
      }
      userModel.addRow(new Object[] {name, visible});
    }

    Vector groupNames = principalNames[Group];
    for (int i = 0; groupNames != null && i < groupNames.size(); i++) {
      String name = (String)groupNames.get(i);
      Vector permissionVector = getPermissionVector(permissionMaps, name, Group);
      Boolean visible = true;
      if (permissionVector != null) {
        if (permissionVector.size() > 0 && permissionVector.get(ZERO_VALUE) == Permissions.P_VISIBLE) {
          visible = true;
        }
        else {
          visible = false;
        }
      }
      groupModel.addRow(new Object[] {name, visible});
    }
  }

  /**
   * Returns null when there are no maps, no map for the kind, or no entry for the name, so callers
   * treat all three as no stored permission.
   */
  private Vector getPermissionVector(Hashtable[] permissionMaps, String name, int index) {
    if (permissionMaps == null) {
      return null;
    }
    else {
      return permissionMaps[index] == null ? null : (Vector)permissionMaps[index].get(name);
    }
  }

  private void clearTables() {
    // Removes from the last row down so the indices of rows still to remove do not shift.
    for (int i = roleModel.getRowCount() - 1; i >= 0; i--) {
      roleModel.removeRow(i);
    }
    for (int i = groupModel.getRowCount() - 1; i >= 0; i--) {
      groupModel.removeRow(i);
    }
    for (int i = userModel.getRowCount() - 1; i >= 0; i--) {
      userModel.removeRow(i);
    }
  }

  private void registerListeners() {
    synchronizeButton.addActionListener(this);
  }

  public JPanel getPanel() {
    return d.getPanel();
  }

  /**
   * Only the synchronize button is registered, so other sources are ignored.
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == synchronizeButton) {
      showConfigurationDialog();
    }
  }

  private void showConfigurationDialog() {
    // After the configuration dialog, a confirmed result reloads the manager, permissions and
    // principal names; otherwise setNullPermission is called.
    if (new SecurityConfigurationDialog(parent).isOK()) {
      reLoadPermissions();
    }
    else {
      setNullPermission();
    }
  }

  public void clickOK() {
    // Table values are copied into permissions before saving; the universe is flagged modified
    // even when no authorize manager exists or the save throws.
    applyTableValues();
    try {
      DataInfo.getCurUniverse().setModified(true);
      if (authorizeManager != null) {
        // Both handled exceptions are only logged, at level 2 when enabled, so the user sees no
        // message.
        authorizeManager.setPermissions("mirevo-designer-operator", blQualifyName, permissions);
      }
    }
    catch (NoPermissionException e) {
      if (JWLog.isError(2)) {
        JWLog.error(2, e);
      }
    }
    catch (InvalidResource resource) {
      if (JWLog.isError(2)) {
        JWLog.error(2, resource);
      }
    }
  }

  private void applyTableValues() {
    // With no loaded permissions, three empty maps are created so every row can be stored.
    if (permissions == null) {
      permissions = new Hashtable[3];
      permissions[0] = new Hashtable();
      permissions[1] = new Hashtable();
      permissions[2] = new Hashtable();
    }

    Permission permission = null;
    for (int i = 0; i < roleModel.getRowCount(); i++) {
      String valueAt = (String)roleModel.getValueAt(i, 0);
      Vector vector = getPermissionVector(permissions, valueAt, Role);
      // A checked box yields P_VISIBLE and an unchecked one yields null, and that value goes into
      // slot 0.
      permission = ((Boolean)roleModel.getValueAt(i, 1)).booleanValue() ? Permissions.P_VISIBLE : null;
      // An existing vector keeps its later elements and only slot 0 is replaced; otherwise a new
      // one-element vector is made. Example: [P_VISIBLE, x] with the box cleared becomes [null,
      // x].
      if (vector != null && vector.size() > 0) {
        vector.remove(ZERO_VALUE);
        vector.add(ZERO_VALUE, permission);
      }
      else {
        vector = new Vector();
        vector.add(permission);
      }
      permissions[Role].put(valueAt, vector);
    }

    for (int i = 0; i < groupModel.getRowCount(); i++) {
      String valueAt = (String)groupModel.getValueAt(i, 0);
      // Groups and users repeat the role steps, reading their map directly.
      Vector vector = (Vector)permissions[Group].get(valueAt);
      permission = ((Boolean)groupModel.getValueAt(i, 1)).booleanValue() ? Permissions.P_VISIBLE : null;
      if (vector != null && vector.size() > 0) {
        vector.remove(ZERO_VALUE);
        vector.add(ZERO_VALUE, permission);
      }
      else {
        vector = new Vector();
        vector.add(permission);
      }
      permissions[Group].put(valueAt, vector);
    }

    for (int i = 0; i < userModel.getRowCount(); i++) {
      String valueAt = (String) userModel.getValueAt(i, 0);
      Vector vector = (Vector)permissions[User].get(valueAt);
      permission = ((Boolean)userModel.getValueAt(i, 1)).booleanValue() ? Permissions.P_VISIBLE : null;
      if (vector != null && vector.size() > 0) {
        vector.remove(ZERO_VALUE);
        vector.add(ZERO_VALUE, permission);
      }
      else {
        vector = new Vector();
        vector.add(permission);
      }
      permissions[User].put(valueAt, vector);
    }
  }

  public boolean isPricipleLoaded() {
    Vector[] principalNames = principalManager.getPrincipalNames();
    // True when the name arrays exist and at least one of roles, users or groups is non-empty;
    // each of the three Vectors must be non-null.
    if (principalNames != null && (principalNames[Role].size() != 0 || principalNames[User].size() != 0 || principalNames[Group].size() != 0)) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * False until a load succeeds or clickOK has run applyTableValues.
   */
  public boolean hasPermissions() {
    return permissions != null;
  }

  public void reLoadPermissions() {
    loadPermissions();
  }

  public void setNullPermission() {

  }

  /**
   * Table model with a String name column and a Boolean Visible column, so JTable renders check
   * boxes; only Visible is editable.
   */
  private class MyBVSecurityTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 6621350158438427310L;

	public MyBVSecurityTableModel() {
      addColumn("Name");
      addColumn("Visible");
    }

    public boolean isCellEditable(int row, int column) {
      return column == 1;
    }

    public Class getColumnClass(int column) {
      if (column == 0) {
        return String.class;
      }
      else if (column == 1) {
        return Boolean.class;
      }
      else {
        return super.getColumnClass(column);
      }
    }
  }

  public void setNames(DataElementInfo info) {
    // Reloads only when the qualified name differs ignoring case, or none was set; the label is
    // refreshed either way.
    if (blQualifyName == null || !blQualifyName.equalsIgnoreCase(info.getBLQualifyName())) {
      blQualifyName = info.getBLQualifyName();
      loadPermissions();
    }
    universeName = info.getDisplayName();
    permissionLabel.setText("Permission of " + universeName + ":");
  }

  /**
   * Same as the DataElementInfo overload, for a category.
   */
  public void setNames(CategoryInfo info) {
    if (blQualifyName == null || !blQualifyName.equalsIgnoreCase(info.getBLQualifyName())) {
      blQualifyName = info.getBLQualifyName();
      loadPermissions();
    }
    universeName = info.getDisplayName();
    permissionLabel.setText("Permission of " + universeName + ":");
  }

}
