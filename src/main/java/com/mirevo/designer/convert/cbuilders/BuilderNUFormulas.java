/*
 * Builds formula trees and filters formulas. build lists each of the database's formulas under a
 * label of data type 42, dropping group-by formulas when setFitler has set canSummary to
 * INGOREGROUPFORMULA. collectValidFormulas is the path subclasses use: it takes the formulas
 * cached for a queriable and keeps those isValid accepts under the filter field. The two fields
 * are separate: canSummary drives only build, and filter drives only collectValidFormulas.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.DataResourceCachedManager;
import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;

public class BuilderNUFormulas extends BuilderNUObject {
  JetUDatabase     database = null;
  JetUFormula      formula = null;
  JetUQueriable queriable;

  /**
   * Values for canSummary: INGOREGROUPFORMULA makes build skip group-by formulas, and AllFORMULA
   * keeps every one.
   */
  public static int INGOREGROUPFORMULA = 0;
  public static int AllFORMULA = 1;

  /**
   * Starts as AllFORMULA, so build lists every formula until setFitler changes it.
   */
  private  int canSummary = AllFORMULA;
  /**
   * Filter code that collectValidFormulas passes to isValid; it starts at 0 and is set by
   * subclasses such as BuilderNUFormulasForQry.
   */
  int filter = 0;

  public BuilderNUFormulas(JetUQueriable _Queriable) {
    queriable = _Queriable;
    // The database comes from the queriable, so the base build lists every formula of the
    // database, not only those tied to the queriable.
    database = (queriable!=null? queriable.getDatabase(): null);
  }
  public BuilderNUFormulas(JetUDatabase db) {
    database = db;
  }

  public BuilderNUFormulas(JetUFormula _Formula) {
    formula = _Formula;
    // The formula must be non-null, since its database is read at once.
    database = formula.getDatabase();
  }

  @Override
  public void setFitler(int sFilter) {
    canSummary = sFilter;
  }

  @Override
  public void build() {
    treeNode = createLabelNode("Formula_Label","formula");
    treeNode.iDataType = 42;
    ETreeNode node = null;
    // With no database, the label is returned without children.
    if(database ==null)  return ;
    Vector vFormulas = database.getFormulas();
    JetUFormula formula = null;
    for(int i=0,isize=vFormulas.size();i<isize;i++) {
      formula = (JetUFormula) vFormulas.elementAt(i);
      if (canSummary==INGOREGROUPFORMULA && formula.isGroupBy())
        continue;
      node = createFormulaNode(formula);
      treeNode.add(node);
    }
  }
  @Override
  public Object getModel() {  return null; }

  Vector collectValidFormulas(JetUQueriable _Queriable) {
    Vector vRet = new Vector();
    int dCount = 0;
    if(_Queriable != null) {
        // Formulas come from the shared cache, not from the database's formula list as in build.
        Vector vFormulas = DataResourceCachedManager.getManager().getCacheFormulaeToQuery(_Queriable);
        // A null cache result counts as empty, and the method returns an empty vector.
        dCount = (vFormulas == null ? 0 : vFormulas.size());
        for(int i=0; i<dCount; i++){
          JetUFormula formula = (JetUFormula)vFormulas.elementAt(i);
          if (isValid(filter, formula))
            vRet.add(formula);
        }
    }
    return vRet;
  }
  /**
   * Filter codes: CANUSE keeps parsed, non-groupable formulas with no group-by list; CANSUM
   * keeps summarizable ones; GROUPBYFORMULA keeps group-by ones; SORTGROUPBYFORMULA keeps
   * either of those; any other code keeps all.
   * A null formula is always rejected.
   */
  public boolean isValid(int filter, JetUFormula currFormula) {
    if (currFormula == null) return false;
    boolean valid = false;

    if(filter == IDataFilter.CANUSE){
        if(!currFormula.isParsedOK()) return false;
        DbColDesc cd = currFormula.getColDesc();
        // A groupable column description rejects the formula under CANUSE, even when its
        // group-by list is empty.
        if (cd!=null && cd.isGroupable()) return false;
        Vector groupBy = currFormula.getGroupByVector();
        if (groupBy == null || groupBy.size() == 0)
          valid = true;
    } else if(filter == IDataFilter.CANSUM) {
      if(currFormula.canSummary())
        valid = true;
    } else if(filter == IDataFilter.GROUPBYFORMULA){
        if (currFormula.isGroupBy())
          valid = true;
    } else if(filter == IDataFilter.SORTGROUPBYFORMULA){
        if (currFormula.canSummary() || currFormula.isGroupBy() )
          valid = true;
    }else
      valid = true;
    return valid;
  }

}
