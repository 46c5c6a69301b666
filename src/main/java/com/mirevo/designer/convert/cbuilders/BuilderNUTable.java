/*
 * Builds the table chooser. A given table view is shown with its fields; otherwise a labelled node
 * holds the database's tables, filled by addTableViewNodes. tableKind 1 is the kind passed to the
 * connection lookups.
 */
package com.mirevo.designer.convert.cbuilders;

import jet.universe.JetUDatabase;
import jet.universe.JetUTableView;

/**
 * Builds a chooser tree model of tables
 */
public class BuilderNUTable extends BuilderNUTableView
{
  private JetUTableView view = null;

  public BuilderNUTable(final JetUDatabase database)
  {
    this.database = database;
    tableKind = 1;
  }

  public BuilderNUTable(JetUTableView view)
  {
    this.view = view;
    // The view must be non-null, since its database is read at once.
    database = view.getDatabase();
    tableKind = 1;
  }

  @Override
  public void build() {
     if (view != null) {
       treeNode = createTableViewWithFields(view);
    }
    else {
      treeNode = createLabelNode("Table_Label", "datatable13");
      treeNode.iDataType = 5;
      if (database != null) {
        addTableViewNodes();
      }
    }
  }

  @Override
  public Object getModel() {
    if (view == null)
      return database;
    else
      return view;
  }
}
