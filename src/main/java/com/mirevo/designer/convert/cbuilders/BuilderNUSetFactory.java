/*
 * Maps a filter code to the builder for that category of database objects, creating a fresh
 * builder per call and returning null for any code not listed. The codes match data types set on
 * category nodes elsewhere, such as 11 on the procedure label node and 25 on the query label node.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.ui.viewers.dataset.DataSetConstants;

import jet.universe.JetUDatabase;

public class BuilderNUSetFactory implements DataSetConstants{

  public static BuilderETreeNode builderFactory(JetUDatabase db, int filter) {

    switch (filter) {
      case 5:
        return new BuilderNUTable(db);
      case 8:
        return new BuilderNUView(db);
      case 11:
        return new BuilderNUProcedureSet( db );
      case 17:
        return new BuilderNUUserDataSourceSet(db);
      case 20:
        return new BuilderNUHierDataSourceSet(db);
      case 25:
        return new BuilderNUQuerySet( db );
      case 14:
        return new BuilderNUFileQuerySet( db );

      case 36: 
        return new BuilderNUBusinessModelSet( db );
      case 42:
        return new BuilderNUFormulas(db);
      case 44:
        return new BuilderNUSummaries(db);
      case 46:
        return new BuilderNUParameters(db);
    }
    return null;
  }
}
