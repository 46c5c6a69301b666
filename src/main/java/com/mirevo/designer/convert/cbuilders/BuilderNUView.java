/*
 * Counterpart of BuilderNUTable for tableKind 2. It shows one given view with its fields, or a
 * labelled node filled by addTableViewNodes. getModel returns the view if one was given, else the
 * database.
 */
package com.mirevo.designer.convert.cbuilders;

import jet.universe.JetUDatabase;
import jet.universe.JetUTableView;

/**
 * Builds a chooser tree model of views
 */
public class BuilderNUView extends BuilderNUTableView {
  private JetUTableView view;

  public BuilderNUView(final JetUDatabase database)
  {
    this.database =  database;
    tableKind = 2;
  }

  public BuilderNUView(JetUTableView view)
  {
    this.view = view;
    database = view.getDatabase();
    tableKind = 2;
  }

  @Override
  public void build()
  {
    if (view != null) {
       treeNode = createTableViewWithFields(view);
    }
    else {
      treeNode = createLabelNode("View_Label", "view");
      treeNode.iDataType = 8;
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
