/*
 * Static factory returning a BuilderNUParameters for a queriable. The boolean overload sets the
 * builder's add-object flag, and the other leaves it off.
 */
package com.mirevo.designer.convert.cbuilders;

import jet.universe.JetUQueriable;

public class BuilderNUParameterFactory {
  static public BuilderETreeNode builderFactory(JetUQueriable _Queriable) {
    return new BuilderNUParameters(_Queriable);
  }

  static public BuilderETreeNode builderFactory(JetUQueriable _Queriable, boolean isParameterSet) {
    return new BuilderNUParameters(_Queriable, isParameterSet);


    }
}
