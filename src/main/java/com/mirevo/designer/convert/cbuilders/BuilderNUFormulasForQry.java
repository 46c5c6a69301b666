/*
 * Formula builder for one queriable. build puts an add-object entry of code 43 first when the add
 * flag is set and a queriable exists. It then adds one node per formula that collectValidFormulas
 * keeps under the filter set by setFitler. The kept formulas are stored, so getValidFormulas
 * returns them after build and an empty vector before it.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;

public class BuilderNUFormulasForQry extends BuilderNUFormulas{
  private String label = null;
  private boolean isInSortableFormulaSet = false;
  private Vector validFormulas = new Vector();

  public BuilderNUFormulasForQry(JetUQueriable _Queriable) {
    this(_Queriable, null, false);
  }

  public BuilderNUFormulasForQry(JetUQueriable _Queriable, boolean isParameterSet) {
    this(_Queriable, null, isParameterSet);
  }
  public BuilderNUFormulasForQry(JetUQueriable _Queriable, String labelPrefix ) {
    this(_Queriable, labelPrefix, false);
  }

  /**
   * The other constructors delegate here; the boolean decides whether build adds the add-object
   * entry.
   */
  public BuilderNUFormulasForQry(JetUQueriable _Queriable, String labelPrefix, boolean isParameterSet) {
    super(_Queriable);
    isInSortableFormulaSet = isParameterSet;
    label = labelPrefix;
  }

  @Override
  public void setFitler(int sFilter) {
    // Writes the inherited filter read by collectValidFormulas, not canSummary, so the
    // group-formula switch of the base build has no effect here.
    filter = sFilter;
  }

  @Override
  public void build() {
    treeNode = createLabelNode("Formula_Label","formula");
    treeNode.iDataType = 42;
    ETreeNode node = null;
      if (isInSortableFormulaSet && queriable != null)
            treeNode.add(createAddObjectNode(43));
    validFormulas = collectValidFormulas(queriable);
    for(int i=0; i < validFormulas.size(); i++) {
      node = createFormulaNode(
          (JetUFormula) validFormulas.get(i));
      treeNode.add(node);
    }
  }
  @Override
  public Object getModel() {  return queriable; }

  public Vector getValidFormulas() {
      // Returns the vector filled by the last build, not a copy.
      return validFormulas;
  }
}
