/*
 * Builds the data source chooser: a label node with one complete database subtree per database of
 * the universe, each made by a BuilderNUDatabase. A null universe gives only the label.
 */
package com.mirevo.designer.convert.cbuilders;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

/**
 * Builds a chooser tree of the databases of a universe
 */
public class BuilderNUUniverse extends BuilderNUObject {
  private JetUUniverse universe = null;

  public BuilderNUUniverse(final JetUUniverse universe) {
    super();
    this.universe = universe;
  }

  @Override
  public void build() {
    treeNode = createLabelNode("DataSource_Label", "datasources");
    treeNode.iDataType = 1;

    if (universe != null) {
      Vector databases = universe.getAllDatabases();
      for (int i = 0; i < databases.size(); i++) {
        final BuilderETreeNode content = new BuilderNUDatabase(
            (JetUDatabase) databases.get(i));
        // build must run before getETreeNode so that the subtree exists.
        content.build();
        treeNode.add(content.getETreeNode());
      }
    }
  }

  /**
   * @return  universe
   */
  @Override
  public Object getModel() {
    return universe;
  }
}
