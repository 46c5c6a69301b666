/*
 * Picks a builder by the runtime type of a queriable; the checks run in order and the first match
 * wins. A null or unrecognised queriable falls through to BuilderNUQueriable, whose build creates
 * a "Query" label node only for null and otherwise creates no node.
 */
package com.mirevo.designer.convert.cbuilders;

import jet.universe.JetUFileQuery;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUUserDataSource;

public class BuilderNUQueryFactory {

  public static BuilderETreeNode builderFactory(JetUQueriable queriable) {

    if (queriable instanceof JetUQuery) {
      return new BuilderNUQuery((JetUQuery) queriable);
    } else if (queriable instanceof JetUFileQuery) {
      return new BuilderNUFileQuery((JetUFileQuery) queriable);
    } else if (queriable instanceof JetUProcedure) {
      return new BuilderNUProcedure((JetUProcedure) queriable);
    } else if (queriable instanceof JetUUserDataSource) {
      return new BuilderNUUserDataSource((JetUUserDataSource) queriable);
    } else if (queriable instanceof JetUHierDataSource) {
      return new BuilderNUHierDataSource((JetUHierDataSource) queriable);
    }

    return new BuilderNUQueriable(queriable);
  }
}
