/*
 * Turns one query into a tree. The query node holds one table-view node per distinct table show
 * name, each with its plain field nodes, followed by optional "Formula" and "Computed columns"
 * group nodes. Fields are visited in the query's order, so table nodes appear in the order their
 * first field is met. Calling setFitler(1) before build drops fields whose SQL type cannot be
 * found or is binary or LOB, fields rejected by BusinessLogicTools.validateElement, and all
 * formula fields.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.middle.JetUQueryTableView;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUTableView;

public class BuilderNUQuery extends BuilderNUObject {
  private JetUQuery query;
  /**
   * Filter mode; only the value 1 changes what build produces, and any other value keeps every
   * field.
   */
  private int FILED_FILITER = 0;
  /**
   * Initialised true and never reassigned in this class; when false, formula and computed-column
   * nodes would go directly under the query node instead of into groups.
   */
  private boolean groupCmpColumns = true;

  public BuilderNUQuery(JetUQuery query) {
    this.query = query;
  }

  public void setFitler(int filter) {
    FILED_FILITER = filter;
  }

  public void build() {
    // A null query yields just the "Query" label node, with data type 25 as on the query category
    // nodes built elsewhere.
    if (query == null) {
      treeNode = createLabelNode("Query_Label", "query13");
      treeNode.iDataType = 25;
    } else {
      treeNode = createQueryNode(query);
      Vector fields;
      fields = query.getFields();

      BuilderETreeNode queryNode = null;
      JetUQueryField queryField = null;
      JetUFldQueryField fldQueryField = null;
      ETreeNode node = null;

      ETreeNode formulas = createLabelNode("Formula_Label", "formula");
      formulas.iDataType = 42;
      ETreeNode cmpColumns = createLabelNode("CompColumns_Label", "computedbtn");
      cmpColumns.iDataType = 42;
      boolean hasFormulas = false;
      boolean hasCmpCols = false;
      ETreeNode tableViewNode = null;
      boolean tag = false;

      Hashtable logicalTables = new Hashtable();  // logical table nodes keyed by table show name
      ETreeNode logicalTableNode = null;
      String tableShowName = null;

      int count = fields.size();
      JetUTableView tv = null;
      
      for (int i = 0; i < count; i++) {
        queryField = (JetUQueryField) fields.elementAt(i);

        // filter out binary and LOB columns and invalid elements
        if (FILED_FILITER == 1) {
          tag = false;
          DbColDesc dbColDesc = null;
          // The column's SQL type is looked up through the database by the query's resource name
          // and the field's resource name; a missing description drops the field.
          dbColDesc = query.getDatabase().getSQLType(query.getResourceName(),queryField.getResourceName());
          if (dbColDesc == null) {
            continue;
          }
          int dbColType = dbColDesc.getSqlType();
          if ((dbColType == Types.BINARY) || (dbColType == Types.VARBINARY) ||
              (dbColType == Types.LONGVARBINARY) || (dbColType == Types.BLOB) ||
              (dbColType == Types.CLOB)) {
            continue;
          }
          tag = BusinessLogicTools.validateElement((JetUQueryField) fields.elementAt(i));
          if (!tag) {
            continue;
          }
        }
        if (queryField instanceof JetUFldQueryField) { // JetUFldQueryField
          fldQueryField = (JetUFldQueryField) queryField;
          tv = fldQueryField.getTable();

          tableShowName = fldQueryField.getTableShowName();

          // Example: fields A.x, B.y, A.z yield node A holding x and z, then node B holding y. The
          // first field of a show name creates and attaches the table node, and later fields reuse
          // it from the hashtable.
          logicalTableNode = (ETreeNode) logicalTables.get(tableShowName);
          if (logicalTableNode == null) {
            logicalTableNode = createQueryTableViewNode(new JetUQueryTableView(tv, tableShowName));
            treeNode.add(logicalTableNode);
            node = createFldQueryFieldNode(fldQueryField);
            logicalTableNode.add(node);
            logicalTables.put(tableShowName, logicalTableNode);
          } else {
            node = createFldQueryFieldNode(fldQueryField);
            logicalTableNode.add(node);
          }
        } else if (queryField instanceof JetUFmlQueryField && FILED_FILITER != 1) {
          // JetUFmlQueryField
          if (groupCmpColumns) {
            node = createFmlQueryFieldNode((JetUFmlQueryField) queryField);
            formulas.add(node);
            hasFormulas = true;
          } else {
            node = createFmlQueryFieldNode((JetUFmlQueryField) queryField);
            treeNode.add(node);
          }
        } else if (queryField instanceof JetUCompColQueryField) {
          // JetUCompColQueryField
          if (groupCmpColumns) {
            node = createCompColQueryFieldNode((JetUCompColQueryField) queryField);
            cmpColumns.add(node);
            hasCmpCols = true;
          } else {
            node = createCompColQueryFieldNode((JetUCompColQueryField) queryField);
            treeNode.add(node);
          }
        }

      }

      // Groups are appended after all table nodes and only when non-empty, formulas before
      // computed columns.
      if (groupCmpColumns) {
        if (hasFormulas) {
          treeNode.add(formulas);
        }

        if (hasCmpCols) {
          treeNode.add(cmpColumns);
        }
      }
    }
  }

  public Object getModel() {
    return query;
  }
}
