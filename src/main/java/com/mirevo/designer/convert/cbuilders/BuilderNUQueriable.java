/*
 * Fallback builder for a queriable that no more specific builder handles; it only creates its tree
 * node when the queriable is null.
 */
package com.mirevo.designer.convert.cbuilders;

import jet.universe.JetUQueriable;

public class BuilderNUQueriable extends BuilderNUObject {
  private JetUQueriable queriable;

  public BuilderNUQueriable(JetUQueriable queriable) {
    this.queriable = queriable;
  }

  public void build() {
    if (queriable == null) {
      treeNode = createLabelNode("Query_Label", "query13");
      treeNode.iDataType = 25;
    }
  }

  public Object getModel() {
    return queriable;
  }
}
