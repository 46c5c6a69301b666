/*
 * Builds chooser trees of summaries and decides which summaries and formulae a chooser may offer.
 * build lists every summary of the database flat under a label node. getSummaries, used by the
 * subclasses, keeps the cached summaries of a queriable that pass isSummaryAllowed, and in mode 7
 * it also appends aggregatable formulae. getSummaries sets filterMode before isSummaryAllowed
 * reads it, so the test reflects the latest call. createGroupedSummaryNode and getGroupNode share
 * groupNodes, which holds one node per group name across calls.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.DataResourceCachedManager;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;

/**
 * Builds a chooser tree of summaries by group.
 */
public class BuilderNUSummaries extends BuilderNUObject {
  JetUDatabase database;
  JetUQueriable queriable;
  /**
   * Created on first use; maps each group-by name, spelled as first seen, to its group node, so
   * later items of the same group join that node.
   */
  Hashtable groupNodes;
  /**
   * Set by getSummaries and read by isSummaryAllowed, including when it is reached through
   * referencesSummaries.
   */
  int filterMode;

  public BuilderNUSummaries() {
    super();
  }

  public BuilderNUSummaries(JetUQueriable queriable) {
    super();
    this.queriable = queriable;
    // A null queriable leaves both fields null, so build adds only the label node and getSummaries
    // returns an empty vector.
    database = (queriable == null ? null : queriable.getDatabase());
  }

  public BuilderNUSummaries(JetUDatabase database) {
    super();
    this.database = database;
  }

  @Override
  public void build() {
    treeNode = createLabelNode("Summary_Label", "summary");
    treeNode.iDataType = 44;

    if (database != null) {
      // No filter and no group nodes are applied on this path.
      Vector v = database.getSummaries();
      int size = v.size();
      for (int i = 0; i < size; i++) {
        JetUSummary s = (JetUSummary) v.elementAt(i);
        treeNode.add(createSummaryNode(s));
      }
    }
  }

  @Override
  public Object getModel() {
    return database;
  }

  /**
   * Returns the allowed summaries in cache order while collecting their group names, with an empty
   * group-by counted as "report". For example, summaries grouped by "", "Region" and "" give the
   * groups ["report", "Region"].
   */
  Vector getSummaries(JetUQueriable queriable, int filterMode) {
    this.filterMode = filterMode;
    Vector v = new Vector(10);
    Vector groups = new Vector();
    if (queriable != null) {
      Vector s = DataResourceCachedManager.getManager().getCacheSumarriesToQuery(queriable);
      int size = s.size();
      for (int i = 0; i < size; i++) {
        JetUSummary summary = (JetUSummary) s.elementAt(i);
        if (isSummaryAllowed(summary)) {
          v.add(summary);
          String group = null;
          if(summary.getGroupByFld().equals(""))
            group = "report";
          else
            group = summary.getGroupByFld();
          if(!groups.contains(group))
            groups.add(group);
        }
      }
    }
    // in filter mode 7 the formulae built on these groups are added too
    if (filterMode == 7)  {
      v = addFormulae(queriable, v, groups);
    }
    return v;
  }

   /**
    * Looks up the summary's SQL type, using -1 when it is unknown so that every numeric test
    * fails. Mode 2 needs canSummary. Mode 4 rejects dynamic summaries. Modes 5 and 8 reject
    * dynamic summaries and need a numeric type. Mode 6 needs a numeric type. Mode 7 needs a
    * numeric type and rejects a dynamic summary grouped by a negative number. Any other mode, such
    * as 0, allows every summary.
    */
   private boolean isSummaryAllowed(JetUSummary summary) {
     int dataType = -1;
      if(database.getSQLType(database.getResourceName(), summary.getResourceName()) == null)
        dataType = -1;
     else
        dataType = database.getSQLType(database.getResourceName(), summary.getResourceName()).sqlType;

     if (filterMode == 2) {
       if (!summary.canSummary()) return false;
     }
     else if (filterMode == 5) {
       if (summary.getFormulaInfo().aggdesc != null && summary.getFormulaInfo().aggdesc.isDynamicSummary())
           return false;
       if (!isNumericSqlType(dataType) )
          return false;
     }
     else if(filterMode == 4){
       if (summary.getFormulaInfo().aggdesc != null && summary.getFormulaInfo().aggdesc.isDynamicSummary())
         return false;
     }
     else if (filterMode == 6) {
       if (!isNumericSqlType(dataType) )
         return false;
     }
     else if (filterMode == 7) {
       if (!isNumericSqlType(dataType) )
         return false;
       if (hasNegativeGroupBy(summary))
         return false;
     }
     else if (filterMode == 8) {
       if (summary.getFormulaInfo().aggdesc != null && summary.getFormulaInfo().aggdesc.isDynamicSummary())
           return false;
       if (!isNumericSqlType(dataType))
          return false;
     }
     return true;
   }

  // true for the JDBC numeric type codes
  private boolean isNumericSqlType(int sqlType) {
    switch (sqlType) {
    case Types.TINYINT:
    case Types.BIGINT:
    case Types.NUMERIC:
    case Types.DECIMAL:
    case Types.INTEGER:
    case Types.SMALLINT:
    case Types.FLOAT:
    case Types.REAL:
    case Types.DOUBLE:
      return true;
    default :
      return false;
    }
  }

  /**
   * Appends to v in two passes and skips anything already there. The first pass takes cached
   * formulae that reference no summary, are aggregatable and have a group-by. The second takes the
   * database's formulae for each collected group: summaries are skipped, formulae that reference
   * summaries need every one of them allowed, and the rest need only be aggregatable.
   */
  private Vector addFormulae(JetUQueriable queriable,  Vector v, Vector groups) {

    if (queriable != null) {
      Vector formulae = DataResourceCachedManager.getManager().getCacheFormulaeToQuery(queriable);
      int size = formulae == null? 0 : formulae.size();

      //add grouped aggregatable formulae that reference no summary
      for (int i = 0; i < size; i++) {
        JetUFormula f = (JetUFormula) formulae.elementAt(i);
        if(!canSummary(f) && isAggregatableFormula(f) && f.getGroupByVector().size() > 0) {
          if(!v.contains(f))
            v.add(f);
        }
      }

      for(int s = 0; s < groups.size(); s++) {
        Vector formVector = database.getGroupByFormula((String)groups.get(s), queriable.getResourceName());
        size = formVector == null? 0 : formVector.size();
        for (int i = 0; i < size; i++) {
          JetUFormula f = (JetUFormula) formVector.get(i);
          if(f instanceof JetUSummary)
            continue;
          if(canSummary(f) && referencesSummaries(f) && isAggregatableFormula(f)) {
            if(!v.contains(f))
              v.add(f);
          }
          else if (!canSummary(f) && isAggregatableFormula(f)) {
            if(!v.contains(f))
              v.add(f);
          }
        }
      }
    }
    return v;
  }

  /**
   * True only for a formula that parsed, has a column description of a numeric JDBC type, and is
   * not global; a global DECIMAL formula gives false.
   */
  private boolean isAggregatableFormula(JetUFormula f) {
    DbColDesc desc = f.getColDesc();
    if (!f.isParsedOK())
      return false;
    if (desc == null)
      return false;
    switch (desc.getSqlType()) {
    case Types.TINYINT:
    case Types.BIGINT:
    case Types.NUMERIC:
    case Types.DECIMAL:
    case Types.INTEGER:
    case Types.SMALLINT:
    case Types.FLOAT:
    case Types.REAL:
    case Types.DOUBLE:
       return f.formulainfo.isGlobal? false : true;
    default :
      break;
    }
    return false;
  }

  /**
   * True as soon as one referenced name resolves in the database to a summary; a formula with no
   * references gives false.
   */
  private boolean canSummary(JetUFormula f)  {

    Vector names = f.getRefFormuFld();
      int size = names == null ? 0 : names.size();
    for(int j = 0; j < size; j++) {
       if(database.getResourceByName((String)names.get(j)) instanceof JetUSummary)
         return true;
    }
   return false;
  }

  /**
   * True only when at least one summary is referenced and every referenced summary passes
   * isSummaryAllowed under the current filterMode. It returns false at the first summary that
   * fails; non-summary references are ignored.
   */
  private boolean referencesSummaries(JetUFormula f)  {
    boolean results = false;
    Vector names = f.getRefFormuFld();
    int size = names == null ? 0 : names.size();
    for(int j = 0; j < size; j++) {
      if(database.getResourceByName((String)names.get(j)) instanceof JetUSummary) {
        results = true;
        if(!isSummaryAllowed((JetUSummary)database.getResourceByName((String)names.get(j))))
          return false;
      }

    }
    return results;
  }

  /**
   * True only for a dynamic summary whose group-by field parses as a negative integer, such as
   * "-1"; a non-numeric group name gives false. A null aggdesc gives false.
   */
  private boolean hasNegativeGroupBy(JetUSummary summary){
    if (summary.getFormulaInfo().aggdesc == null || !summary.getFormulaInfo().aggdesc.isDynamicSummary())
      return false;
    try {
      int sbId = Integer.parseInt(summary.getGroupByFld());
      if(sbId >= 0)
        return false;
    }catch(NumberFormatException nf) {
      return false;
    }
    return true;
  }

  /**
   * With a non-empty group-by, the summary goes under the shared group node and that node is
   * returned, possibly again on later calls. Otherwise the lone summary node is returned, with no
   * parent and no children.
   */
  ETreeNode createGroupedSummaryNode(JetUSummary summary) {
    String sGroupBy = summary.getGroupByFld();
    if (sGroupBy != null && sGroupBy.length() > 0) {
      ETreeNode aGroupNode = getGroupNode(sGroupBy);
      aGroupNode.add(createSummaryNode(summary));
      return aGroupNode;
    }
    return createSummaryNode(summary);
  }

  /**
   * Matches existing keys ignoring case and reuses the stored spelling, so "region" after "Region"
   * returns the "Region" node. Otherwise it creates and stores a node under the given spelling.
   */
  ETreeNode getGroupNode(String sGroupBy) {
    // With assertions disabled, a null name still fails with a NullPointerException in the lookup
    // below.
    assert (sGroupBy != null) : "You must give a not null groug by name";
    if(groupNodes == null)
      groupNodes = new Hashtable();
    Enumeration aEnum = groupNodes.keys();
    String sKey = null;
    while(aEnum.hasMoreElements()) {
      sKey = (String) aEnum.nextElement();
      if(sGroupBy.equalsIgnoreCase(sKey)) {
        sGroupBy = sKey;
        break;
      }
    }
    ETreeNode aGroupNode = (ETreeNode)groupNodes.get(sGroupBy);
    if(aGroupNode == null) {
      aGroupNode = createGroupByNode(sGroupBy);
      groupNodes.put(sGroupBy, aGroupNode);
    }
    return aGroupNode;
  }
}
