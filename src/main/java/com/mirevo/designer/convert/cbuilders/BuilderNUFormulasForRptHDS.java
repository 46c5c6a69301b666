package com.mirevo.designer.convert.cbuilders;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;

/**
 * Formula builder for a hierarchical data set: it shows only formulas whose referenced fields are
 * all fields of the set.
 */
public class BuilderNUFormulasForRptHDS extends BuilderNUFormulas{
  private JetUHierDataSource source;
  private JetRptHDSDataSet         set;
  private boolean isInSortableFormulaSet = false;

  public BuilderNUFormulasForRptHDS(JetUHierDataSource _HDS, JetRptHDSDataSet _DataSet) {
    this(_HDS, _DataSet, false);
  }

  public BuilderNUFormulasForRptHDS(JetUHierDataSource _HDS, JetRptHDSDataSet _DataSet, boolean isParameterSet) {
    super(_HDS);
    source = _HDS;
    set = _DataSet;
    isInSortableFormulaSet = isParameterSet;
  }

  @Override
  public void setFitler(int sFilter) {
      //do nothing.
  }

  @Override
  public void build() {
    treeNode = createLabelNode("Formula_Label","formula");
    treeNode.iDataType = 42;
    if (isInSortableFormulaSet && source != null) {
      treeNode.add(createAddObjectNode(43));
    }

    Vector vFormulas = collectValidFormulas(source);
    int dCount =vFormulas.size();
    JetUFormula formula = null;
    // set must not be null; build dereferences it without a check.
    Hashtable fields = set.getFields();
    int profit = 1;
    Hashtable uppercas = new Hashtable();
    for (Enumeration keys = fields.keys(); keys.hasMoreElements(); ) {
      String t = (String) keys.nextElement();
      // Field names are stored upper-cased and references are upper-cased before lookup, so the
      // match ignores case. Example: a field "Price" is stored as "PRICE", and the reference
      // "price" matches.
      uppercas.put(t.toUpperCase(), t.toUpperCase());
    }
    // keep only formulas whose referenced fields all belong to this data set
    for(int i=0; i<dCount; i++){
       formula = (JetUFormula) vFormulas.elementAt(i);
       Vector referencedFields = formula.getRefDbFld();
       boolean isOneOfCurrentHDSColumn = true;
       // A formula with no referenced fields passes and is shown.
       for(int j=0; j < referencedFields.size(); j++){
         if(uppercas.get(String.valueOf(referencedFields.elementAt(j)).toUpperCase()) == null){
           isOneOfCurrentHDSColumn = false;
           break;
         }
       }
       if(isOneOfCurrentHDSColumn)
          treeNode.add(createFormulaNode(formula));
    }
  }

}
