/*
 * Builds a tree with a "Procedure" label node at its root and one child per procedure of the
 * database's connection. Each child is produced and built by its own BuilderNUProcedure.
 */
package com.mirevo.designer.convert.cbuilders;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUProcedure;

public class BuilderNUProcedureSet extends BuilderNUObject {
  private JetUDatabase db;

  public BuilderNUProcedureSet(JetUDatabase db) {
    this.db = db;
  }

  public void build() {
    treeNode = createLabelNode("Procedure_Label", "procedure");
    treeNode.iDataType = 11;
    // With no database or no connection, the label node is still returned, just without children.
    if ((db == null) || (db.getConnection() == null)) {
      return;
    }

    Vector procs = db.getConnection().getProcedures();
    BuilderETreeNode node1 = null;
    int count = procs.size();
    for (int i = 0; i < count; i++) {
      JetUProcedure proc = (JetUProcedure) procs.elementAt(i);
      BuilderETreeNode subNode = new BuilderNUProcedure(proc);
      subNode.build();
      treeNode.add(subNode.getETreeNode());
    }
  }

  public Object getModel() {
    return db;
  }
}
