/*
 * Static factory that picks the summary chooser builder from the argument types. A queriable,
 * optionally with a group name, gives BuilderNUSummariesForQry; a hierarchical data source with a
 * report data set gives BuilderNUSummariesForRptHDS. Each overload without the boolean passes
 * false for the add-object node.
 */
package com.mirevo.designer.convert.cbuilders;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;

public class BuilderNUSummaryFactory {
  public BuilderNUSummaryFactory() {
  }

  public static BuilderETreeNode builderFactory(JetUQueriable queriable) {
    return new BuilderNUSummariesForQry(queriable);
  }
  public static BuilderETreeNode builderFactory(final JetUQueriable queriable, boolean bShowAddObject) {
     return new BuilderNUSummariesForQry(queriable, bShowAddObject);
  }

  public static BuilderETreeNode builderFactory(JetUHierDataSource source, JetRptHDSDataSet dataset) {
    return new BuilderNUSummariesForRptHDS(source, dataset);
  }

  public static BuilderETreeNode builderFactory(JetUHierDataSource source, JetRptHDSDataSet dataset,
         boolean bShowAddObject)
  {
    return new BuilderNUSummariesForRptHDS(source, dataset, bShowAddObject);
  }

  /**
   * A null group here lists all groups under group nodes.
   */
  public static BuilderETreeNode builderFactory(JetUQueriable queriable, String sGroup) {
    return new BuilderNUSummariesForQry(queriable, sGroup);
  }

  public static BuilderETreeNode builderFactory(JetUQueriable queriable, String sGroup,
      boolean bShowAddObject)
  {
    return new BuilderNUSummariesForQry(queriable, sGroup, bShowAddObject);
  }

}
