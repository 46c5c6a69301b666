/*
 * Builds the node for a stored procedure with one child per element of getFields, each cast to
 * JetUProcField. A null procedure yields a label node of data type 11 with no children.
 */
package com.mirevo.designer.convert.cbuilders;

import java.util.Vector;

import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;

public class BuilderNUProcedure extends BuilderNUObject{

  private JetUProcedure procedure;

  public BuilderNUProcedure(JetUProcedure _Procedure) {
    procedure = _Procedure;
  }

  @Override
  public void build() {
    if (procedure == null) {
      treeNode = createLabelNode("Query_Label", "query13");
      treeNode.iDataType = 11;
      return;
    }
    else
      treeNode = createProcedureNode(procedure);

    JetUProcField field = null;
    Vector fields = procedure.getFields();
    for(int i=0,isize=fields.size();i<isize;i++) {
      field = (JetUProcField) fields.elementAt(i);
      treeNode.add(createProcFieldNode(field));
    }
  }
  @Override
  public Object getModel() {
    return procedure;
  }

}
