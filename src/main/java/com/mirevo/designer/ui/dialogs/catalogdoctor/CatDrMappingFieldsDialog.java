/*
 * Shows the fields of a JetUDatabase in two tabs, a tree built by CatalogDrMappingNameTree and a
 * table sorted by field name, and lets the user pick one as a mapping name. stateChanged records
 * the visible tab in selectedTab. Each view's selection listener enables OK only when that view
 * holds a usable selection. After the dialog closes, the caller checks isOk and then calls
 * getMappingName, which reads the selection from the last tab shown.
 */
package com.mirevo.designer.ui.dialogs.catalogdoctor;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.viewers.catalogdoctor.CatalogDrMappingNameTree;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.connect.Db;
import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUResourceEntity;

public class CatDrMappingFieldsDialog extends CommonContainer implements ActionListener, TreeSelectionListener, ChangeListener, ListSelectionListener {
  // tab indices
  private static final int TREE_TAB = 0;
  private static final int LIST_TAB = 1;

  private JTree tree;
  private JTabbedPane tabbedPane;
  private JTable table;
  private DefaultTableModel tableModel;

  private JDialog dialog;
  private JButton okButton, cancelButton;
  private JetUDatabase elements;
  private JScrollPane treeScroll, tableScroll;
  private final String[] columnNames = { "Field", "Type", "Table" };
  /**
   * Each column gets this width as both its preferred and minimum width; with auto-resize off, the
   * table keeps these widths instead of fitting the viewport.
   */
  private final int[] columnWidths = { 120, 120, 120 };

  /**
   * Starts at 0, the tree tab, matching the tab shown before any change event; getMappingName
   * relies on it to choose which view to read.
   */
  private int selectedTab;
  private boolean okPressed = false;

  public CatDrMappingFieldsDialog(Container parentFrame, JetUDatabase elems) {
    super(parentFrame);
    this.elements = elems;

    initialize();
  }

  private void initialize() {
    this.dialog = simpleContainer.getDialog();
    tabbedPane = (JTabbedPane)simpleContainer.getElement("mapfieldbrwTPane");
    tabbedPane.addChangeListener(this);

    treeScroll = (JScrollPane)simpleContainer.getElement("mapfieldbrwTPane.treeviewPanel.treeviewSPane");
    treeScroll.setViewportView(buildTree());
    tree.addTreeSelectionListener(this);

    tableScroll = (JScrollPane)simpleContainer.getElement("mapfieldbrwTPane.listviewPanel.listviewSPane");
    tableScroll.setViewportView(buildTable());
    table.getSelectionModel().addListSelectionListener(this);

    okButton = (JButton)simpleContainer.getElement("okBtn");
    // The tree tab is shown first, so OK starts out reflecting the tree selection.
    okButton.setEnabled(isTreeItemSelected());
    okButton.addActionListener(this);

    cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
    cancelButton.addActionListener(this);

    simpleContainer.showDialog();
  }

  private JTree buildTree() {
    CatalogDrMappingNameTree treeGen = new CatalogDrMappingNameTree(elements);
    treeGen.getElementResource();

    tree = treeGen.getTree();
    return tree;
  }

  /**
   * Rows come from the database's map table, ordered by DesignerWrapAPI.getSortVector on resource
   * names and looked up again through fieldsMap; entities that share a name map to the same entry.
   */
  private JTable buildTable() {
    tableModel = new DefaultTableModel();

    for (int i = 0; i < columnNames.length; i++)
      tableModel.addColumn(columnNames[i]);

    table = new JTable(tableModel);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    for (int i = 0; i < columnNames.length; i++) {
      TableColumn column = table.getColumn(columnNames[i]);
      column.setPreferredWidth(columnWidths[i]);
      column.setMinWidth(columnWidths[i]);
    }

    Enumeration fields = elements.getMapTable().elements();
    Vector fieldNames = new Vector();
    HashMap fieldsMap = new HashMap();

    while (fields.hasMoreElements()) {
      JetUResourceEntity field = (JetUResourceEntity)fields.nextElement();
      fieldNames.add(field.getResourceName());
      fieldsMap.put(field.getResourceName(), field);
    }

    Vector sortedFields = DesignerWrapAPI.getSortVector(fieldNames);

    for (int i = 0; i < sortedFields.size(); i++) {
      JetUResourceEntity entity = (JetUResourceEntity)fieldsMap.get((String)sortedFields.get(i));
      DbColDesc colDesc = entity.getColDesc();
      // An entity without a column description shows an empty type, and only JetUField entries
      // show a table name.
      String type = "";
      if (colDesc != null)
        type = Db.toTypeString(colDesc.getSqlType());
      tableModel.addRow(new Object[] { entity.getResourceName(), type, entity instanceof JetUField ? ((JetUField)entity).getTable().getResourceName() : "" });
    }
    return table;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == cancelButton)
      this.dialog.dispose();
    else if (e.getSource() == okButton) {
      okPressed = true;
      dialog.dispose();
    }
  }

  /**
   * Assumes the active tab has a selection, which the OK button's enabling ensures when isOk is
   * true; in the table, column 0 holds the field name.
   */
  public String getMappingName() {
    if (selectedTab == TREE_TAB)
      return DesignerWrapAPI.getItemName(((DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent()).getUserObject());
    else // LIST_TAB
      return (String)table.getValueAt(table.getSelectedRow(), 0);
  }

  public boolean isOk() {
    return okPressed;
  }

  public void valueChanged(TreeSelectionEvent e) {
    okButton.setEnabled(isTreeItemSelected());
  }

  /**
   * Re-checks OK for the newly shown tab, so a selection left in the hidden tab does not enable
   * it.
   */
  public void stateChanged(ChangeEvent e) {
    selectedTab = ((JTabbedPane)e.getSource()).getSelectedIndex();

    if (selectedTab == TREE_TAB)
      okButton.setEnabled(isTreeItemSelected());
    else if (selectedTab == LIST_TAB)
      okButton.setEnabled(isTableRowSelected());
  }

  /**
   * Nodes whose user object is a plain String are not selectable fields, so selecting one leaves
   * OK disabled.
   */
  private boolean isTreeItemSelected() {
    if (tree.getSelectionPath() == null)
      return false;

    DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent();
    return lastNode != null && !(lastNode.getUserObject() instanceof String);
  }

  private boolean isTableRowSelected() {
    return table.getSelectedRow() >= 0;
  }

  public void valueChanged(ListSelectionEvent e) {
    okButton.setEnabled(isTableRowSelected());
  }
}
