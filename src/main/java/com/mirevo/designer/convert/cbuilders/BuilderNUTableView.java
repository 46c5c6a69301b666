/*
 * Serves as the base for table and view choosers; its own build does nothing. addTableViewNodes
 * fills a treeNode that a subclass has already created, using the connection's tables of kind
 * tableKind. Tables named by placeholders in the connection's folder tree are placed inside folder
 * nodes recursively and recorded so they are not listed again. Loose tables come first, then the
 * folder trees.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.universe.JetUConnection;
import jet.universe.JetUDBFakeNode;
import jet.universe.JetUDBFolder;
import jet.universe.JetUDatabase;
import jet.universe.JetUDocNode;
import jet.universe.JetUField;
import jet.universe.JetUFolderTree;
import jet.universe.JetUTableView;

/**
 * Builds a chooser tree model of table and view objects
 */
public class BuilderNUTableView extends BuilderNUObject {
  JetUDatabase database;
  /**
   * Set by subclass constructors before build.
   */
  int tableKind = 1;

  public BuilderNUTableView() {
  }

  @Override
  public void build() {
  }

  void addTableViewNodes() {
    // With no connection, the label node stays empty.
    JetUConnection conn = database.getConnection();
    if(conn == null)
      return;
    Vector vTables = conn.getTableViews(tableKind);
    int size = vTables.size();
    JetUFolderTree folderTree = (JetUFolderTree) conn.getFolderTree();
    // addFolderChildren fills this with each table placed in a folder, so the loop below skips
    // those tables.
    Vector vTablesInFolder = new Vector();
    Vector vFolderTrees = new Vector();
    if (folderTree != null) {
      Vector vFolders = folderTree.getTableFolders();
       ETreeNode foldnode = null;
      for (int i = 0; i < vFolders.size(); i++) {
        foldnode = createDbFolderNode((JetUDBFolder)vFolders.elementAt(i));
        vFolderTrees.add(foldnode);
        addFolderChildren(foldnode, (JetUDBFolder) vFolders.elementAt(i),
                          vTablesInFolder, conn, tableKind);
      }
    }
    ETreeNode child = null;
    for (int i = 0; i < size; i++) {
      JetUTableView view = (JetUTableView) vTables.elementAt(i);
      if (vTablesInFolder.contains(view)) continue;
      child = createTableViewWithFields(view);
      treeNode.add(child);
    }
    for (int j = 0; j < vFolderTrees.size(); j++)
       treeNode.add((ETreeNode)vFolderTrees.get(j));
   }

  /**
   * One field node per field, in the view's order; a null view gives only the bare node.
   */
  ETreeNode createTableViewWithFields(JetUTableView view) {
    ETreeNode node = createTableViewNode(view);
    if (view != null) {
      Vector vFields = view.getFields();
      JetUField field = null;
      int size = vFields.size();
      for (int j = 0; j < size; j++) {
        field = (JetUField) vFields.elementAt(j);
        node.add(createFieldNode(field));
      }
    }
    return node;
  }

  /**
   * Adds the entries of folder under parent and returns parent. A placeholder whose name resolves
   * to a table becomes a table node with its fields and is recorded in vTablesInFolder. A
   * subfolder becomes a folder node, filled by recursion.
   */
  ETreeNode addFolderChildren(ETreeNode parent, JetUDocNode folder,
                              Vector vTablesInFolder, JetUConnection conn,
                              int iTableType) {
    if (!(folder instanceof JetUDBFolder)) {
      return parent;
    }
    Vector children = ( (JetUDBFolder) folder).getChildren();
    JetUTableView table = null;
    JetUField ufield = null;
    ETreeNode fieldnode = null;
    Vector vFields = null;
    ETreeNode child = null;
    for (int j = 0; j < children.size(); j++) {
      folder = (JetUDocNode) children.get(j);
      child = null;
      if (folder instanceof JetUDBFakeNode) {
        table = conn.getTableViewsByResourceName( ( (JetUDBFakeNode) folder).
            getName(), iTableType);
        if (table != null) {
          vTablesInFolder.addElement(table);
          child = createTableViewNode(table);
          if (table != null) {
            vFields = table.getFields();
            int size = vFields.size();
            for (int i = 0; i < size; i++) {
              ufield = (JetUField) vFields.elementAt(i);
              fieldnode = createFieldNode(ufield);
              child.add(fieldnode);
            }
          }
        }
      }
      if (folder instanceof JetUDBFolder) {
        child = createDbFolderNode( (JetUDBFolder) folder);
      }
      // child is reset per entry, so an entry that is neither a folder nor a resolved
      // placeholder adds nothing.
      if (child != null) {
        child = addFolderChildren(child, folder, vTablesInFolder, conn,
                                  iTableType);
        parent.add(child);
      }
    }
    return parent;
  }

  @Override
  public Object getModel() {
    return null;
  }

}
