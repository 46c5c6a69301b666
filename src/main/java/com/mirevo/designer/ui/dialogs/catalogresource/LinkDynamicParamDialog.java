/*
 * Lets the user link each dynamic parameter of a table, given as ParameterDesc entries, to a
 * catalog parameter, either by naming a new one or by picking an existing one of the same SQL
 * type. The constructor resolves the table name and any earlier links, builds a three-column table
 * with one row per descriptor in paramDescs order, and shows the dialog. The columns are a check
 * box flag, the name in the table and the name in the catalog. OK commits the active cell edit,
 * validates the rows and builds a map from each ParameterDesc to its catalog name, which callers
 * read through isClickOK and getLinkInfo. Row i of the table model and element i of paramDescs
 * must stay aligned, since both are read with the same row index.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.ui.catalogresource.CatalogTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.jdbc.model.ParameterDesc;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUTableView;

import toolkit.db.gui.MappingSQLType;

public class LinkDynamicParamDialog extends CommonContainer
    implements ActionListener {

  private JDialog dialog = null;

  private JLabel dataTypeLabel = null;
  private JTable paramTable = null;
  private JButton okButton = null;
  private JButton cancelButton = null;

  private JetUDatabase database = null;

  private JetUTableView tableView = null;
  private String tableName = null;
  /**
   * Maps a parameter's name in the table to the resource name of a catalog parameter whose objName
   * equals tableName; built only in edit mode when the table view holds no links of its own.
   */
  private Hashtable oldLinks = null;

  /**
   * One ParameterDesc per table row, in row order, so getParamDesc(row) describes the same row the
   * table shows.
   */
  private Vector paramDescs = null;

  /**
   * All catalog parameters of the database, read once at construction; combo box choices are
   * filtered from this snapshot.
   */
  private Vector parameters = null;
  private boolean editMode = false;

  private DefaultTableModel tableModel = null;

  /**
   * Filled lazily by getCatalogResourceNames, keyed by parameter name, so the type filter over all
   * catalog parameters runs once per name.
   */
  private Hashtable paramCatalogCache = new Hashtable(3);

  /**
   * Set only when OK passes validation; stays null after Cancel.
   */
  private Hashtable linkInfo = null;

  private boolean clickOk = false;

  /**
   * A single combo box shared by the catalog-name editor of every unchecked row, refilled each
   * time such an edit starts.
   */
  private JComboBox catalogComboBox = null;

  public LinkDynamicParamDialog(Container container, JetUDatabase database, String tableName, Vector paramDescs) {
    this(container, database, tableName, paramDescs, false);
  }

  public LinkDynamicParamDialog(Container container, JetUDatabase database, String tableName, Vector paramDescs, boolean editMode) {
    super(container);

    this.database = database;

    // In edit mode the given name is resolved as a resource name to a table view, whose real table
    // name and links supply the initial catalog names.
    if (editMode) {
      tableView = lookupTableView(tableName);
      this.tableName = tableView.getTableName();  //使用database内真正的table name，而不是显示过的
      // With no links stored on the view, earlier bindings are recovered from catalog parameters
      // that point at this table.
      if (tableView.isEmptyLinks()) {
        oldLinks = buildOldLinks();
      }
    } else {
      this.tableName = tableName;
    }

    this.paramDescs = paramDescs;

    parameters = database.getParameters();
    this.editMode = editMode;

    // initDialog reads paramDescs, parameters and editMode, so all three are set before it runs.
    initDialog();
    this.simpleContainer.showDialog();
  }

  /**
   * Scans every catalog parameter and keeps those whose objName equals tableName, keyed by
   * objParamName; a later parameter with the same objParamName replaces an earlier entry.
   */
  private Hashtable buildOldLinks() {
    Vector parameters = database.getParameters();
    JetUParameter param = null;
    Hashtable result = new Hashtable();

    for (int i = 0; i < parameters.size(); i++) {
      param = (JetUParameter) parameters.elementAt(i);

      String objName = param.objName.get();
      if ((objName != null) && objName.equals(tableName)) {
        result.put(param.objParamName.get(), param.getResourceName());
      }
    }
    if (JWLog.isTrace(4)) {
      JWLog.trace(4, "old Links\n" + result.toString());
    }
    return result;
  }

  private JetUTableView lookupTableView(String resourceName) {
    return database.getConnection().GetTableByResourceName(resourceName);
  }

  private void initDialog() {
    // for editing mode, the default flag is false
    boolean editFlag = (editMode == false);

    dialog = this.simpleContainer.getDialog();

    dataTypeLabel = (JLabel) this.simpleContainer.getElement("datatypeLabel");

    tableModel = new DefaultTableModel();

    tableModel.addColumn(JDesgResource.getMessage("LINK_DYNAMIC_PARAM_COLUMN1"));
    tableModel.addColumn(JDesgResource.getMessage("LINK_DYNAMIC_PARAM_COLUMN2"));
    tableModel.addColumn(JDesgResource.getMessage("LINK_DYNAMIC_PARAM_COLUMN3"));

    paramTable = new JTable(tableModel);
    // Columns are looked up by their localized header text, so the three headers must differ from
    // each other.
    TableColumn column = paramTable.getColumn(JDesgResource.getMessage("LINK_DYNAMIC_PARAM_COLUMN1"));

    column.setCellRenderer(new ParamTableRenderer());
    // The check box editor toggles the Boolean in column 0, which later decides which editor
    // column 2 uses and how validateRows checks the row.
    column.setCellEditor(new DefaultCellEditor(new JCheckBox()));
    column.setPreferredWidth(50);

    TableColumn nameInTableCol = paramTable.getColumn(JDesgResource.getMessage("LINK_DYNAMIC_PARAM_COLUMN2"));

    // This editor's isCellEditable always returns false, so editCellAt never starts an edit in the
    // name column.
    nameInTableCol.setCellEditor(new NameInCellEditor());
    nameInTableCol.setPreferredWidth(150);

    TableColumn nameInCatalogCol = paramTable.getColumn(JDesgResource.getMessage("LINK_DYNAMIC_PARAM_COLUMN3"));

    catalogComboBox = new JComboBox();
    catalogComboBox.setBorder(BorderFactory.createEmptyBorder());

    nameInCatalogCol.setCellEditor(new NameInCatalogCellEditor(catalogComboBox));
    nameInCatalogCol.setPreferredWidth(250);

    // prohibit auto-resize for the table
    //
    paramTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // add mouse handler to react when user presses the mouse on the table
    //
    paramTable.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent evt) {
        int row = paramTable.getSelectedRow();
        int col = paramTable.getSelectedColumn();
        // By the time the press is handled the selection already points at the pressed cell;
        // editing starts there and the label shows the row's SQL type name as mapped by
        // MappingSQLType.
        if (paramTable.isCellEditable(row, col)) {
          paramTable.editCellAt(row, col);
        }
        ParameterDesc desc = getParamDesc(row);

        String typeName = toSqlTypeString(desc);

        dataTypeLabel.setText(JDesgResource.getMessage("CAT_41",
            typeName));
      }
    });

    // fill table with contents
    //
    for (int i = 0; i < paramDescs.size(); i++) {
      Vector rowVector = new Vector(3);

      ParameterDesc desc = (ParameterDesc) paramDescs.elementAt(i);
      String nameInCataLog = null;
      // Edit mode shows the currently bound catalog name, which may be null when no link exists
      // for that name; otherwise a generated name is proposed.
      if (editMode) {
        nameInCataLog = getBindUpName(desc);
      } else {
        nameInCataLog = getDefaultName(desc);
      }
      // Every row starts with the same flag: true rows are validated as new parameter names and
      // edited in a text field, false rows must name an existing catalog parameter and are edited
      // with the combo box.
      rowVector.addElement(new Boolean(editFlag));
      rowVector.addElement(desc.name);
      rowVector.addElement(nameInCataLog);
      tableModel.addRow(rowVector);
    }

    JScrollPane sPane = (JScrollPane) this.simpleContainer.getElement("paramSPane");

    sPane.setBorder(BorderFactory.createLoweredBevelBorder());
    sPane.setViewportView(paramTable);

    okButton = (JButton) this.simpleContainer.getElement("okBtn");
    okButton.addActionListener(this);
    cancelButton = (JButton) this.simpleContainer.getElement("cancelBtn");
    cancelButton.addActionListener(this);
  }

  /**
   * Example: table ORDERS and parameter ID give OBJ_ORDERS_ID.
   */
  private String getDefaultName(ParameterDesc desc) {
    String name = "OBJ_" + tableName + "_" + desc.name;
    return name;
  }

  private String getBindUpName(ParameterDesc desc) {
    String objName = null;
    // Links stored on the view take precedence; oldLinks is consulted only when the view has none,
    // the same case in which the constructor built it.
    if (!tableView.isEmptyLinks()) {
      objName = tableView.getBindUPName(desc.name);
    } else {
      objName = (String) oldLinks.get(desc.name);
    }
    return objName;
  }

  public void actionPerformed(ActionEvent ae) {
    Object source = ae.getSource();

    if (source.equals(okButton)) {
      // Stopping the editor writes any pending cell value into the model; otherwise validation and
      // buildLinkInfo would read the value from before the edit.
      if (paramTable.isEditing()) {
        paramTable.getCellEditor().stopCellEditing();
      }
      // A failed validation returns without closing, so the user can correct the rows.
      if (!validateRows()) {
        return;
      }
      linkInfo = buildLinkInfo();
      clickOk = true;
      dialog.dispose();
    } else if (source.equals(cancelButton)) {
      clickOk = false;
      dialog.dispose();
    }
  }

  private boolean validateParamName(String name, StringBuffer errmsg) {
    // A null database or name fails without calling CatalogTools; otherwise errmsg is passed on
    // for CatalogTools to fill.
    return (database != null) && (name != null) && CatalogTools.IsParameterNameOK(database, name, errmsg);
  }

  /**
   * Checked rows need catalog names unique among the checked rows and accepted by
   * validateParamName; unchecked rows must name an existing catalog parameter. A duplicate is
   * reported at once and returns false, while other failures are gathered into result.
   */
  private boolean validateRows() {
    boolean result = true;
    int rowCnt = tableModel.getRowCount();
    StringBuffer errmsg = new StringBuffer();

    Vector nameInCatalogs = new Vector(rowCnt);
    for (int i = 0; i < rowCnt; i++) {
      String nameInCatalog = (String) tableModel.getValueAt(i, 2);
      if (((Boolean) tableModel.getValueAt(i, 0)).booleanValue()) {
        if (nameInCatalogs.contains(nameInCatalog)) {
          ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SAME_PARAM_NAME_ERROR"));
          return false;
        }
        nameInCatalogs.addElement(nameInCatalog);

        // Once result is false, the && skips the catalog checks of later rows, while duplicate
        // detection among checked rows keeps running.
        result = result && validateParamName(nameInCatalog, errmsg);
      } else {
        // An unchecked row with a null name, or a name not found in the catalog, fails without
        // adding text to errmsg.
        result = result && (nameInCatalog != null) && (database.getParameterByResourceName(nameInCatalog) != null);
      }
    }

    // Only collected text is shown, so a failure from an unchecked row alone returns false without
    // a message.
    if (errmsg.length() > 0) {
      ShowMessageDialog.showMessageDialog(dialog, errmsg.toString());
    }

    return result;
  }

  private ParameterDesc getParamDesc(int row) {
    return (ParameterDesc) paramDescs.elementAt(row);
  }

  /**
   * Lists resource names of catalog parameters whose type string equals the row's mapped SQL type
   * string; the list is cached under the descriptor's name, so rows sharing a name share one list.
   */
  private Vector getCatalogResourceNames(int row) {

    ParameterDesc desc = getParamDesc(row);

    Vector renameParams = (Vector) paramCatalogCache.get(desc.name);
    if (renameParams == null) {
      renameParams = new Vector(3);
      String tmpTypeName = toSqlTypeString(getParamDesc(row));

      for (int i = 0; i < parameters.size(); i++) {
        JetUParameter param = (JetUParameter) parameters.elementAt(i);
        if (param.type.get().equals(tmpTypeName)) {
          renameParams.addElement(param.getResourceName());
        }
      }
      paramCatalogCache.put(desc.name, renameParams);
    }
    return renameParams;
  }

  private String toSqlTypeString(ParameterDesc desc) {
    return MappingSQLType.mapSQLTypeToString(desc.sqlType);
  }

  /**
   * Keys are the ParameterDesc objects themselves and values the column 2 text of the same row;
   * validation has already rejected null names, which matters because Hashtable.put rejects null
   * values.
   */
  private Hashtable buildLinkInfo() {
    Hashtable result = new Hashtable(paramDescs.size());
    // Build  ParamDesc -> Catalog param resource name
    for (int i = 0; i < paramDescs.size(); i++) {
      result.put(paramDescs.elementAt(i), tableModel.getValueAt(i, 2));
      if (JWLog.isTrace(4)) {
        // At trace level 4 the row's displayed name is compared with its descriptor's name to log
        // rows out of step with paramDescs.
        if (!tableModel.getValueAt(i, 1).equals(((ParameterDesc) paramDescs.elementAt(i)).name)) {
          JWLog.trace(4, tableModel.getValueAt(i, 1) + " is not in " + i + " row!!!!");
        }
      }
    }
    return result;
  }

  public Hashtable getLinkInfo() {
    return linkInfo;
  }

  public boolean isClickOK() {
    return clickOk;
  }

  // fill the combo box with the catalog parameters matching the type of row rowIndex
  public void initParamsInCatalogCbBox(int rowIndex) {
    catalogComboBox.removeAllItems();
    Vector vResourceNames = getCatalogResourceNames(rowIndex);

    for (int i = 0; i < vResourceNames.size(); i++) {
      catalogComboBox.addItem(vResourceNames.get(i));
    }
    if (vResourceNames.size() > 0) {
      // Preselects the row's current value; with no matching catalog parameters the combo stays
      // empty and nothing is selected.
      catalogComboBox.setSelectedItem(paramTable.getValueAt(rowIndex, 2));
    }
  }

  /**
   * Draws column 0 as a new check box for Boolean values and an empty label otherwise, reading the
   * value from the table rather than the value argument.
   */
  class ParamTableRenderer implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int rowIndex, int vColIndex) {
      Component comp = null;
      Object val = table.getValueAt(rowIndex, vColIndex);
      if (val instanceof Boolean) {
        comp = new JCheckBox("", ((Boolean) val).booleanValue());
      } else {
        comp = new JLabel();
      }
      return comp;
    }

  }

  /**
   * Editor for the name column that refuses every edit: isCellEditable and stopCellEditing return
   * false and no component is supplied.
   */
  class NameInCellEditor implements TableCellEditor {

    public NameInCellEditor() {
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
      return null;
    }

    public Object getCellEditorValue() {
      return null;
    }

    public boolean isCellEditable(EventObject anEvent) {
      return false;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
      return false;
    }

    public boolean stopCellEditing() {
      return false;
    }

    public void cancelCellEditing() {
    }

    public void addCellEditorListener(CellEditorListener l) {
    }

    public void removeCellEditorListener(CellEditorListener l) {
    }
  }

  /**
   * Chooses the editor per row from column 0: a new text field holding the current name for
   * checked rows, or the shared combo box refilled with type-matching catalog names for the
   * others.
   */
  class NameInCatalogCellEditor extends DefaultCellEditor {

    /**
     * Records the component handed out last, so getCellEditorValue reads from the one actually in
     * use for the current edit.
     */
    Component currentComponent = null;

    public NameInCatalogCellEditor(JComboBox comb) {
      super(comb);
      this.currentComponent = comb;
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
      if (((Boolean) table.getValueAt(row, 0)).booleanValue()) {
        currentComponent = new JTextField((String) table.getValueAt(row, column));
      } else {
        JComboBox comb = (JComboBox) editorComponent;
        initParamsInCatalogCbBox(row);
        currentComponent = comb;
      }
      return currentComponent;
    }

    public Object getCellEditorValue() {
      Object editValue = null;
      if (currentComponent instanceof JTextField) {
        editValue = ((JTextField) currentComponent).getText();
      } else if (currentComponent instanceof JComboBox) {
        editValue = (String) ((JComboBox) currentComponent).getSelectedItem();
      }
      return editValue;
    }

  }
}
