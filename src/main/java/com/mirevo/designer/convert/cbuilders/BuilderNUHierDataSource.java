/*
 * Extends the table builder to cover a whole hierarchical data source. build makes the source
 * node, optionally adds its where formulas, then its columns, then each top-level table with the
 * full nested subtree from addChildNodes. A null source yields a label node of data type 25. The
 * inherited ALLUPTABLE wrapping is not applied here.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHDSWhereFormula;
import jet.universe.JetUHierDataSource;

public class BuilderNUHierDataSource extends BuilderNUHDSTable{

  public static final int INCLUDEFORMULA = 0;
  public static final int NOTINCLUDEFORMULA = 1;

  /**
   * Where formulas are added only when this equals INCLUDEFORMULA, and it starts as
   * NOTINCLUDEFORMULA.
   */
  private int whereFormulaMode = NOTINCLUDEFORMULA;
  private JetUHierDataSource source = null;

  public BuilderNUHierDataSource(JetUHierDataSource _HierDataSource) {
    super(_HierDataSource);
    // The source is kept here as well as passed to the parent, which stores it as its table.
    this.source = _HierDataSource;
  }

  @Override
  public void build() {
    if (source == null) {
      treeNode = createLabelNode("Query_Label", "query13");
      treeNode.iDataType = 25;
      return;
    }
    else
      treeNode = buildNode(source);
     //Add whereformula
    if (whereFormulaMode == INCLUDEFORMULA) {
      Vector whereFormulas = source.getWhereFormulas();
      int dCount = (whereFormulas == null ? 0 : whereFormulas.size());
      for(int i=0; i<dCount; i++) {
        treeNode.add(buildNode((JetUHDSWhereFormula) whereFormulas.get(i)));
      }
    }
     //Add columns
    Vector columns = source.getColumns();
    int col = (columns == null ? 0 : columns.size());
    for(int i=0; i<col; i++) {
      treeNode.add(buildNode((JetUHDSField) columns.get(i)));
    }
     //Add tables
    Vector layers = source.getTables();
    int layer = (layers == null ? 0 : layers.size());
    ETreeNode l = null;
    for(int j=0; j<layer; j++) {
      JetUHDSTable table = (JetUHDSTable) layers.get(j);
      l = buildNode(table);
      treeNode.add(l);
      addChildNodes(l, table);
    }
  }
  @Override
  public Object getModel() {return source;}
}
