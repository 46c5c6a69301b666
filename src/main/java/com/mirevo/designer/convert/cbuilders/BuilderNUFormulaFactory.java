/*
 * Static factory that picks the formula builder by argument types. A queriable yields a
 * BuilderNUFormulasForQry, and a hierarchical data source with a report data set yields a
 * BuilderNUFormulasForRptHDS.
 */
package com.mirevo.designer.convert.cbuilders;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;

public class BuilderNUFormulaFactory {
  static public BuilderETreeNode builderFactory(JetUQueriable _Queriable) {
    return new BuilderNUFormulasForQry(_Queriable);
  }

  /**
   * The boolean becomes the builder's switch for adding an add-object entry first.
   */
  static public BuilderETreeNode builderFactory(JetUQueriable _Queriable, boolean add) {
    return new BuilderNUFormulasForQry(_Queriable, add);
  }
  static public BuilderETreeNode builderFactory(JetUHierDataSource _HDS, JetRptHDSDataSet _DataSet) {
    return new BuilderNUFormulasForRptHDS(_HDS, _DataSet);
  }
  static public BuilderETreeNode builderFactory(JetUHierDataSource _HDS, JetRptHDSDataSet _DataSet, boolean isParmaterSet) {
    return new BuilderNUFormulasForRptHDS(_HDS, _DataSet, isParmaterSet);
  }
  static public BuilderETreeNode builderFactory(JetUQueriable _Queriable, String namePrefix) {
    // Passes a label prefix and, unlike the single-argument queriable overload, turns the
    // add-object entry on.
    return new BuilderNUFormulasForQry(_Queriable, namePrefix, true);
  }
}
