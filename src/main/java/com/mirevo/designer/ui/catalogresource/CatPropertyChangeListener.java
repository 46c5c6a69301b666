/*
 * Handles edits made in a catalog property sheet and applies them to the selected catalog objects.
 * tableChanged reads the edited ObjProperty from the PropertySheetModel and runs the display-name,
 * name, share-credential and user-format checks in that order. When a check rejects the edit, the
 * cell is set back to the object's stored value. Once all checks pass, it renames fake nodes, sets
 * qualifiers, updates the XML format controls and the paired date flags, and pushes the value
 * through notifyChange to an ActionBuilderImpl. The sheetModel and objProp fields are reset on
 * each event and read by the helpers, so the helpers only make sense inside tableChanged.
 */
package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.convert.editor.ActionBuilderImpl;
import com.mirevo.designer.convert.editor.DoActionControl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.xml.wizard.XMLFormatPatternDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.CreateUser;
import com.mirevo.designer.ui.dialogs.catalogresource.ModifyUserInfoDialog;
import com.mirevo.designer.ui.propertysheet.AbstractPropertySheetControl;
import com.mirevo.designer.ui.propertysheet.PropertyChangeListener;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.util.Vector;

import javax.swing.event.TableModelEvent;

import jet.controls.JetObject;
import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.InterNode;
import jet.dataengine.api.datasource.xml.XMLDSTool;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUDBFakeNode;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFolderTree;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUStyle;
import jet.universe.JetUTableView;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;

import toolkit.db.PsqlSelColumn;

public class CatPropertyChangeListener extends AbstractPropertySheetControl implements PropertyChangeListener {

  /**
   * Set from the event source on every tableChanged; helpers use it as the parent for dialogs and
   * to look up sibling properties in the "General" category.
   */
  protected PropertySheetModel sheetModel;
  /**
   * Edited property of the latest event; refresh and updateFormatControls read this field rather
   * than a parameter.
   */
  protected ObjProperty objProp;
  protected DoActionControl dcl;
  /**
   * Starts true and becomes false when updateFormatControls rejects a FormatPattern value; exposed
   * through getValid.
   */
  private boolean valid = true;
  /**
   * Kept so that updateFormatControls can read the pattern editor after checkCustomizePattern has
   * opened the dialog.
   */
  private XMLFormatPatternDialog patternDialog;
  private IReloadData reloadTarget;
  private CatalogManagerControl catalogManager;
  /**
   * Set by checkNameChange or checkDisplayName when they have already applied the change
   * themselves, so tableChanged skips notifyChange and refresh for that event.
   */
  private boolean elementAdded = false;

  public CatPropertyChangeListener(DoActionControl doact) {
    dcl = doact;
  }

  /**
   * Stores the target whose ReloadData runs after each accepted edit; null turns reloading off.
   */
  public void setRunLevel(IReloadData reloadTar) {
    reloadTarget = reloadTar;
  }

  /**
   * When non-null, renaming a JetUDBTreeNode goes through RenameActionGenerator instead of
   * notifyChange.
   */
  public void setCatManagerControl(CatalogManagerControl catMaCon) {
    catalogManager = catMaCon;
  }

  @Override
  public void tableChanged(TableModelEvent e) {
    int row = e.getFirstRow();
    int col = e.getColumn();
    sheetModel = (PropertySheetModel) e.getSource();

    if (sheetModel.getValueChangeFlag()) {
      if (row != -1 && col != -1) {
        objProp = (ObjProperty) sheetModel.getValueAt(row, col);
        Vector selectedObjects = sheetModel.getSelectedObjects();
        // Computed columns copy the new value onto their PsqlSelColumn before any validation runs.
        if (selectedObjects.get(0) instanceof JetUCompColQueryField) {
          PsqlSelColumn col1 = ((JetUCompColQueryField) selectedObjects.get(0)).getPsqlSelColumn();
          changeComputedProperty(objProp, col1);
        }
        // Cleared before the checks, because checkDisplayName and checkNameChange may set it.
        elementAdded = false;
        // A rejected DisplayName is reset to the node's current display name, but processing goes
        // on down the chain below.
        if (!checkDisplayName(objProp, selectedObjects)) {
          objProp.setValue(((BLNode) selectedObjects.get(0)).getDisplayName());
        }
        // A rejected name is rolled back from the stored value; BLNode keeps it under "name",
        // other objects under "Name".
        if (!checkNameChange(objProp, selectedObjects)) {

          if (selectedObjects.get(0) instanceof BLNode) {
            objProp.setValue((String) ((JetObject) selectedObjects.get(0)).getPropertyValue("name").getValue());
          } else {
            objProp.setValue((String) ((JetObject) selectedObjects.get(0)).getPropertyValue("Name").getValue());
          }
          // The flag is cleared before writing the old value back, so any event this write fires
          // fails the flag test above and is not treated as a user edit.
          sheetModel.setValueChangeFlag(false);
          sheetModel.setValueAt(objProp, row, col);
          return;
        } else if (!checkShareCredentials(objProp, selectedObjects)) {
          objProp.setValue(((Boolean) ((JetObject) selectedObjects.get(0)).getPropertyValue("Share").getValue()).toString());
          sheetModel.setValueChangeFlag(false);
          sheetModel.setValueAt(objProp, row, col);
          return;

        } else if (!checkUserFormat(objProp, selectedObjects)) {
          objProp.setValue((String) ((JetObject) selectedObjects.get(0)).getPropertyValue("UserFormat").getValue());
          sheetModel.setValueChangeFlag(false);
          sheetModel.setValueAt(objProp, row, col);
        } else {
          if (selectedObjects.get(0) instanceof JetUStyle) {
            DataInfo.getCurUniverse().setModified(true);
          }
          // Must run before notifyChange, because it finds the fake node by the table's old
          // resource name, which the rename action changes.
          renameFakeNode(objProp, selectedObjects);
          applyQualifier(objProp, selectedObjects);
          updateFormatControls(selectedObjects, row, col);
          doAction(objProp, selectedObjects);
          // Skipped when a check already applied the change, so the action is not run twice.
          if (!elementAdded) {
            notifyChange(objProp, selectedObjects);
          }
          DataInfo.getCurUniverse().setModified(true);
          if (reloadTarget != null) {
            reloadTarget.ReloadData();
          }
          if (!elementAdded) {
            refresh(selectedObjects);
          }
          elementAdded = false;
        }
      }
    }
  }

  /**
   * Copies the edited value onto the computed column according to the property name, and marks the
   * universe modified only when the stored value actually differs. DisplayWidth is not copied but
   * always counts as a change. Numeric properties are parsed with Integer.valueOf, so non-numeric
   * text throws NumberFormatException.
   */
  public void changeComputedProperty(ObjProperty objProp, PsqlSelColumn col1) {
    String pName = objProp.getName();
    String pNewValue = objProp.getValue();
    boolean dirtyFlag = false;
    if (pName.equalsIgnoreCase("SQLType")) {
      if (col1.getType() != Integer.valueOf(pNewValue).intValue()) {
        dirtyFlag = true;
      }
      col1.setType(Integer.valueOf(pNewValue));
    } else if (pName.equalsIgnoreCase("Expression")) {
      if (!col1.getExpressionOfCompCol().equals(pNewValue)) {
        dirtyFlag = true;
      }
      col1.setExpressionOfCompCol(pNewValue);
    } else if (pName.equalsIgnoreCase("Description")) {
      if (!col1.type_name.equals(pNewValue)) {
        dirtyFlag = true;
      }
      col1.type_name = pNewValue;
    } else if (pName.equalsIgnoreCase("Array")) {
      // The negation binds first, so the test is true when the stored and new flags differ; for
      // example, stored true and new "false" gives false == false, which is true and marks the
      // column dirty.
      if (!col1.getArray() == pNewValue.equalsIgnoreCase("true")) {
        dirtyFlag = true;
      }
      // Any value other than "true" (in any case) stores false.
      col1.setArray(pNewValue.equalsIgnoreCase("true") ? true : false);
    } else if (pName.equalsIgnoreCase("Precision")) {
      if (col1.precision != Integer.valueOf(pNewValue)) {
        dirtyFlag = true;
      }
      col1.precision = Integer.valueOf(pNewValue);
    } else if (pName.equalsIgnoreCase("Scale")) {
      if (col1.scale != Integer.valueOf(pNewValue).intValue()) {
        dirtyFlag = true;
      }
      col1.scale = Integer.valueOf(pNewValue);
    } else if (pName.equalsIgnoreCase("Nullable")) {
      // Any non-zero number is stored as 1, so "5" and "1" both compare and store as 1.
      if (col1.nullable != (Integer.valueOf(pNewValue).intValue() == 0 ? 0 : 1)) {
        dirtyFlag = true;
      }
      col1.nullable = Integer.valueOf(pNewValue).intValue() == 0 ? 0 : 1;
    } else if (pName.equalsIgnoreCase("DisplayWidth")) {
      dirtyFlag = true;
    }
    if (dirtyFlag) {
      DataInfo.getCurUniverse().setModified(true);
    }
  }

  @Override
  public void notifyChange(ObjProperty objProp, Vector objList) {
    String pName;

    // [1]action control is set
    if (dcl != null) {
      // [2]rename single element in universe tree or cutomized bl tree
      if (objList.size() == 1 && objList.elementAt(0) instanceof JetUResourceEntity && objProp.getName().equalsIgnoreCase("Name")) {
        DesignerWrapAPI.setItemName((JetUResourceEntity) objList.elementAt(0), objProp.getValue());
      } else { // [3]general action
        // A shallow copy, so swapping elements below leaves the caller's selection unchanged.
        Vector exeList = (Vector) objList.clone();
        pName = objProp.getName();

        // Row and duration limits belong to the demand query, so each JBusinessLogic backed by a
        // JetUDemandQuery is replaced by that query in the target list.
        if (pName.equalsIgnoreCase("maxRows") || pName.equalsIgnoreCase("maxDuration")) {
          for (int i = 0; i < exeList.size(); i++) {
            if (exeList.get(i) instanceof JBusinessLogic) {
              if (((JBusinessLogic) exeList.get(i)).getQuery() instanceof JetUDemandQuery) {
                exeList.set(i, ((JBusinessLogic) exeList.get(i)).getQuery());
              }
            }
          }
        }
        ActionBuilderImpl act = new ActionBuilderImpl(dcl, exeList.elements(), objProp.getName(), objProp.getValue(), objProp.getDesc().isFormulaed(), 20);
        act.doAction();
      }
    }

  }

  /*
   * Apply the qualifier to each selected file query.
   */
  private void applyQualifier(ObjProperty objProp, Vector objList) {
    // Sets the qualifier directly on the file query inside each selected JetUFileQuery; other
    // selected objects are skipped.
    if (objProp.getName().equalsIgnoreCase("Qualifier")) {
      for (int i = 0; i < objList.size(); i++) {
        JetObject obj = (JetObject) objList.get(i);
        if (obj instanceof JetUFileQuery) {
          ((JetUFileQuery) obj).getFileQuery().setQualifier(objProp.getValue());
        }
      }
    }
  }

  /*
   * Rename the database fake node in the folder tree when a table/view is renamed.
   */
  void renameFakeNode(ObjProperty objProp, Vector objList) {
    // Works only for a single selected table or view; a null fake-node list counts as empty, and
    // only the first fake node whose name matches is renamed.
    if (objList.size() == 1) {
      JetObject obj = (JetObject) objList.elementAt(0);
      if (obj instanceof JetUTableView && objProp.getName().equalsIgnoreCase("Name")) {
        JetUFolderTree folderTree = ((JetUTableView) obj).getConnection().getFolderTree();
        if (folderTree != null) {
          Vector dbFakeNodes = folderTree.getAllDBFakeNodes();
          int len = dbFakeNodes == null ? 0 : dbFakeNodes.size();
          for (int i = 0; i < len; i++) {
            JetUDBFakeNode fakeNode = (JetUDBFakeNode) dbFakeNodes.get(i);
            if (fakeNode.getName().equals(((JetUTableView) obj).getResourceName())) {
              fakeNode.setName(objProp.getValue());
              return;
            }
          }
        }
      }
    }
  }

  /*
   * Check the share and credential in the property sheet For the selected element one by one.
   */
  private boolean checkShareCredentials(ObjProperty objProp, Vector objList) {
    // Accumulates with &&, so once one dialog fails, later queries still get their dialog but none
    // of their credentials change.
    boolean isOK = true;
    if (objProp.getName().equalsIgnoreCase("Share")) {
      for (int i = 0; i < objList.size(); i++) {
        JetObject obj = (JetObject) objList.elementAt(i);
        if (obj instanceof JetUQuery) {
          JetUQuery query = (JetUQuery) obj;
          // Existing credentials (username of at least 4 characters, password of at least 6) must
          // be confirmed. If Share is then set to true, they are cleared from the query.
          if (query.getUsername() != null && query.getUsername().length() >= 4 && query.getPassword() != null && query.getPassword().length() >= 6) {
            ModifyUserInfoDialog authenDialog = new ModifyUserInfoDialog(sheetModel.getContainer(), JDesgResource.getMessage("CHECK_USER"));
            authenDialog.setUsername(query.getUsername());
            authenDialog.setPassword(query.getPassword());
            authenDialog.show();
            isOK = (isOK && authenDialog.getStatus());
            if (isOK) {
              if (objProp.getValue().equalsIgnoreCase("true")) {
                query.setUsername(null);
                query.setPassword(null);
              }
            }
          } else {
            // Without usable credentials, the CreateUser dialog supplies new ones, and the
            // universe is marked modified.
            CreateUser createUser = new CreateUser(sheetModel.getContainer(), true);
            isOK = (isOK && createUser.getStatus());
            if (isOK) {
              query.setUsername(createUser.getUsername());
              query.setPassword(createUser.getPassword());
              query.getUniverse().setModified(true);
            }
          }
        }
      }
    }
    return isOK;
  }

  /*
   * Check the name change of the first selected element and apply it. Return true if OK
   */
  private boolean checkNameChange(ObjProperty objProp, Vector objList) {
    // Returns false only for an invalid name, or for a query or database that is in use, after
    // showing a message. Tree nodes and BL nodes are renamed here and elementAdded is set. For
    // other objects it returns true and leaves the rename to notifyChange.
    if (objProp.getName().equalsIgnoreCase("Name")) {
      StringBuffer sb = new StringBuffer();
      if (objList != null && objList.size() >= 1) {
        JetObject obj = (JetObject) objList.get(0);

        // [1]check name
        if (!CatalogTools.IsNameOK(null, obj, objProp.getValue(), sb)) {
          ShowMessageDialog.showMessageDialog(sheetModel.getContainer(), sb.toString());
          return false;
        }

        // [2]check in use
        if (CatalogTools.bIsInUseWithPrompt(obj, sb)) {
          if (obj instanceof JetUQuery) {
            // The message combines RPT_13, filled with the resource name and the in-use details
            // gathered in sb, with a type-specific suffix.
            sb = new StringBuffer(JDesgResource.getMessage("RPT_13", new Object[] { ((JetUQuery) obj).getResourceName(), sb.toString() }) + JDesgResource.getMessage("CAT_43"));
            ShowMessageDialog.showMessageDialog(sheetModel.getContainer(), sb.toString());
            return false;
          } else if (obj instanceof JetUDatabase) {
            sb = new StringBuffer(JDesgResource.getMessage("RPT_13", new Object[] { ((JetUDatabase) obj).getResourceName(), sb.toString() }) + JDesgResource.getMessage("CAT_99"));
            ShowMessageDialog.showMessageDialog(sheetModel.getContainer(), sb.toString());
            return false;
          }
        }

        if (catalogManager != null && obj instanceof JetUDBTreeNode) {// rename Table Node in Catalog
          // The old name is read from "Name", falling back to "name" when that property is absent.
          RenameActionGenerator.getGenerator().setItemName(catalogManager, obj, obj.getPropertyValue("Name") != null ? (String) obj.getPropertyValue("Name").getValue() : (String) obj.getPropertyValue("name").getValue(), objProp.getValue());
          elementAdded = true;
        } else if (obj instanceof BLNode) {
          Vector v = new Vector();
          v.addElement(obj);
          notifyChange(objProp, v);
          // Keeps the demand query's resource name equal to the business logic's new name.
          if (obj instanceof JBusinessLogic && ((JBusinessLogic) obj).getQuery() instanceof JetUDemandQuery) {
            ((JetUDemandQuery) ((JBusinessLogic) obj).getQuery()).setResourceName(objProp.getValue());
          }
          CatalogOperation.getHandler().notifyToCatalog(obj, "setLink");
          elementAdded = true;
        }
      }
    }
    return true;
  }

  /**
   * Applies only when the first selected object is a BLNode. A valid name is applied at once and
   * reported to the catalog; an invalid one shows a message and returns false.
   */
  private boolean checkDisplayName(ObjProperty objProp, Vector objList) {
    boolean isOK = true;
    if (objProp.getName().equalsIgnoreCase("DisplayName")) {
      if (objList != null && objList.size() >= 1 && objList.get(0) instanceof BLNode) {
        StringBuffer sb = new StringBuffer();
        isOK = CatalogTools.isDisplayNameOK(null, objList.get(0), objProp.getValue(), sb);
        if (isOK) {
          Vector v = new Vector();
          v.addElement(objList.get(0));
          notifyChange(objProp, v);
          CatalogOperation.getHandler().notifyToCatalog(objList.get(0), "Change");
          elementAdded = true;
        } else {
          ShowMessageDialog.showMessageDialog(sheetModel.getContainer(), sb.toString());
        }
      }
    }
    return isOK;
  }

  /*
   * Notify the refresh listener when a property that affects the displayed tree changes.
   */
  public void refresh(Vector objList) {
    // Only these six properties can change what the tree shows; refresh and isSelected are
    // inherited members, and the property is read from the objProp field.
    if (objProp.getName().equalsIgnoreCase("Name")
            || objProp.getName().equalsIgnoreCase("DisplayName")
            || objProp.getName().equalsIgnoreCase("IsMultiple")
            || objProp.getName().equalsIgnoreCase("File")
            || objProp.getName().equalsIgnoreCase("UseCurrentDate")
            || objProp.getName().equalsIgnoreCase("UseCurrentDateWhenBlank")) {
      if (refresh != null) {
        refresh.refresh(objProp.getName(), objProp.getValue(), objList, isSelected);
      }
    }
  }

  /*
   * Check the pattern of Format changing in the property sheet
   * Return true if OK
   */
  private boolean validateFormatPattern(ObjProperty objProp, Vector objList) {
    // Null or empty values, and every property other than FormatPattern, pass.
    boolean isOK = true;
    if ((objProp.getValue() != null) && (objProp.getValue().length() > 0)) {
      if (objProp.getName().equalsIgnoreCase("FormatPattern")) {
        if (objList != null && objList.size() >= 1) {
          isOK = XMLDSTool.isValidPattern(objProp.getValue());
          if (!isOK) {
            ShowMessageDialog.showMessageDialog(sheetModel.getContainer(), "The pattern is invalid.");
          }
        }
      }
    }
    return isOK;
  }

  private boolean isDateType(ObjProperty objProp, Vector objList) {
    boolean isDateType = false;
    // Reads DataType from the sheet rather than from the parameters; date, time and datetime match
    // in any case.
    ObjProperty dataProp = sheetModel.getObjProperty("General", "DataType");
    if (dataProp.getValue() != null) {
      if (dataProp.getValue().equalsIgnoreCase("date") || dataProp.getValue().equalsIgnoreCase("time") || dataProp.getValue().equalsIgnoreCase("datetime")) {
        isDateType = true;
      }
    }
    return isDateType;
  }

  public boolean getValid() {
    return valid;
  }

  /**
   * Checks DefaultValue or FixedValue against the first selected XML node through XMLDSTool. A
   * DSException shows its message and returns false; empty values pass.
   */
  private boolean changeComputedProperty(ObjProperty objProp, Vector objList) {
    boolean isOK = true;
    if (objProp.getValue() != null && (objProp.getValue().length() > 0)) {
      if (objProp.getName().equalsIgnoreCase("DefaultValue") || objProp.getName().equalsIgnoreCase("FixedValue")) {
        if (objList != null && objList.size() >= 1) {
          try {
            isOK = XMLDSTool.checkTypeValPatt((InterNode) objList.get(0), objProp.getName(), objProp.getValue());
          } catch (DSException exp) {
            isOK = false;
            ShowMessageDialog.showMessageDialog(sheetModel.getContainer(), exp.getMessage());
          }
        }
      }
    }
    return isOK;
  }

  private boolean isDefaultPatternType(ObjProperty objProp, Vector objList) {
    boolean isDefaultType = false;
    if ((objProp.getValue() != null) && (objProp.getValue().length() > 0)) {
      if (objProp.getName().equalsIgnoreCase("FormatPatternType")) {
        // True only when FormatPatternType is set to "Default", in any case.
        if (objProp.getValue().equalsIgnoreCase("Default")) {
          isDefaultType = true;
        }
      }
    }
    return isDefaultType;
  }

  /**
   * Opens the pattern dialog for the current DataType when FormatPatternType is set to Customize,
   * and returns true only if the user confirmed it.
   */
  private boolean checkCustomizePattern(ObjProperty objProp, Vector objList) {
    boolean isCustomType = false;
    if ((objProp.getValue() != null) && (objProp.getValue().length() > 0)) {
      if (objProp.getName().equalsIgnoreCase("FormatPatternType")) {
        if (objProp.getValue().equalsIgnoreCase("Customize")) {
          ObjProperty dataProp = sheetModel.getObjProperty("General", "DataType");
          patternDialog = new XMLFormatPatternDialog(sheetModel.getContainer(), dataProp.getValue());
          if (patternDialog.isOk()) {
            isCustomType = true;
          } else if (patternDialog.isCancel()) {
            isCustomType = false;
          }
        }
      }
    }
    return isCustomType;
  }

  /*
   * Update the format and list controls of an XML node when they depend on other property values.
   */
  private void updateFormatControls(Vector objList, int row, int col) {
    if (objList.get(0) instanceof InterNode) {
      if (!this.validateFormatPattern(objProp, objList)) {
        Object value = ((JetObject) objList.get(0)).getPropertyValue("FormatPattern").getValue();
        if (value == null) {
          value = "";
        }
        objProp.setValue(value.toString());
        sheetModel.setValueChangeFlag(false);
        sheetModel.setValueAt(objProp, row, col);
        valid = false;
        return;
      } else if (!changeComputedProperty(objProp, objList)) {
        Object value = null;
        if (objProp.getName().equalsIgnoreCase("DefaultValue")) {
          value = ((JetObject) objList.get(0)).getPropertyValue("DefaultValue").getValue();
        } else if (objProp.getName().equalsIgnoreCase("FixedValue")) {
          value = ((JetObject) objList.get(0)).getPropertyValue("FixedValue").getValue();
        }
        if (value == null) {
          value = "";
        }
        objProp.setValue(value.toString());
        sheetModel.setValueChangeFlag(false);
        sheetModel.setValueAt(objProp, row, col);
        return;
      }

      if (this.isDateType(objProp, objList)) {
        ObjProperty formatTypeProp = sheetModel.getObjProperty("General", "FormatPatternType");
        formatTypeProp.getDesc().setReadOnly(false);
        ObjProperty formatPatternProp = sheetModel.getObjProperty("General", "FormatPattern");
        if (formatTypeProp.getValue().equalsIgnoreCase("Customize")) {
          formatPatternProp.getDesc().setReadOnly(false);
        } else {
          formatPatternProp.getDesc().setReadOnly(true);
        }
      } else {
        ObjProperty formatTypeProp = sheetModel.getObjProperty("General", "FormatPatternType");
        formatTypeProp.getDesc().setReadOnly(true);
        ObjProperty formatPatternProp = sheetModel.getObjProperty("General", "FormatPattern");
        formatPatternProp.getDesc().setReadOnly(true);
        formatPatternProp.setValue("");
        notifyChange(formatPatternProp, objList);
      }

      if (this.isDefaultPatternType(objProp, objList)) {
        ObjProperty formatPatternProp = sheetModel.getObjProperty("General", "FormatPattern");
        formatPatternProp.setValue("");
        formatPatternProp.getDesc().setReadOnly(true);
        notifyChange(formatPatternProp, objList);
      } else if (this.checkCustomizePattern(objProp, objList)) {
        ObjProperty formatPatternProp = sheetModel.getObjProperty("General", "FormatPattern");
        // With no date pattern editor in the dialog, the pattern is set to empty.
        if (patternDialog.getDatePatternEditor() == null) {
          formatPatternProp.setValue("");
        } else {
          formatPatternProp.setValue(patternDialog.getDatePatternEditor().toPattern());
        }
        formatPatternProp.getDesc().setReadOnly(false);
        notifyChange(formatPatternProp, objList);
      } else {
        String typeValue = ((JetObject) objList.get(0)).getPropertyValue("FormatPatternType").getInspValue();
        ObjProperty formatTypeProp = sheetModel.getObjProperty("General", "FormatPatternType");
        formatTypeProp.setValue(typeValue.toString());
        Object value = ((JetObject) objList.get(0)).getPropertyValue("FormatPattern").getValue();
        ObjProperty formatPatternProp = sheetModel.getObjProperty("General", "FormatPattern");
        if (value != null) {
          formatPatternProp.setValue(value.toString());
        }
        // A Customize type leaves the pattern's read-only state as set above.
        if (!typeValue.equals("Customize")) {
          formatPatternProp.getDesc().setReadOnly(true);
        }
      }

      if (objProp.getName().equalsIgnoreCase("List")) {
        ObjProperty listdelimProp = sheetModel.getObjProperty("General", "ListDelimiter");
        // Turning List off clears and locks the delimiter; turning it on unlocks it; any other
        // value changes nothing.
        if (objProp.getValue().equalsIgnoreCase("false")) {
          listdelimProp.setValue("");
          listdelimProp.getDesc().setReadOnly(true);
        } else if (objProp.getValue().equalsIgnoreCase("true")) {
          listdelimProp.getDesc().setReadOnly(false);
        }

      }
    }
  }

  /**
   * Keeps UseCurrentDate and UseCurrentDateWhenBlank from both being true: setting one to true
   * pushes false to the other, and setting one to false leaves the other alone.
   */
  private void doAction(ObjProperty objProp, Vector objList) {
    if (objProp.getName().equalsIgnoreCase("UseCurrentDate")) {
      ObjProperty targetProp = sheetModel.getObjProperty("General", "UseCurrentDateWhenBlank");
      if (objProp.getValue().equalsIgnoreCase("true")) {
        targetProp.setValue("false");
        notifyChange(targetProp, objList);
      }
    }

    if (objProp.getName().equalsIgnoreCase("UseCurrentDateWhenBlank")) {
      ObjProperty targetProp = sheetModel.getObjProperty("General", "UseCurrentDate");
      if (objProp.getValue().equalsIgnoreCase("true")) {
        targetProp.setValue("false");
        notifyChange(targetProp, objList);
      }
    }
  }

  /**
   * Applies only to String JetUParameters. Only "", "UTF8" and "8859_1" are accepted; any other
   * value shows an error and returns false, so tableChanged reverts it.
   */
  private boolean checkUserFormat(ObjProperty objProp, Vector objList) {
    boolean isOK = true;
    if (objList.get(0) instanceof JetUParameter && ((JetUParameter) objList.get(0)).getType().equals("String") && objProp.getName().equalsIgnoreCase("UserFormat")) {
      String userFormat = objProp.getValue();
      if (userFormat.equals("") || userFormat.equals("UTF8") || userFormat.equals("8859_1")) {
      } else {
        ShowMessageDialog.showMessageDialog(sheetModel.getContainer(), JDesgResource.getMessage("ILLEGAL_PARAM_ERROR3"));
        return false;
      }
    }

    return isOK;
  }
}
