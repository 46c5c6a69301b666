/*
 * Builds the parameter branch for a database: a label of data type 46, with an add-object entry of
 * code 47 first when the add flag is set. A node follows for each parameter that isValid accepts
 * under the filter given to setFitler. The database comes from a constructor directly or from the
 * given queriable. With none, build returns the bare label; the no-argument constructor leaves it
 * null.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.sql.Types;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;

public class BuilderNUParameters extends BuilderNUObject{
  private JetUDatabase database;
  /**
   * Starts at 0, under which isValid drops only cascading parameters that are not set as
   * parameters.
   */
  private int filter = 0;
  private boolean isInSortableParameterSet = false;

  public BuilderNUParameters() {}

  public BuilderNUParameters(JetUQueriable _Queriable) {
    this(_Queriable, false);
  }

  public BuilderNUParameters(JetUQueriable _Queriable, boolean isParameterSet) {
    // A null queriable leaves the database null, so build returns just the label.
    database = (_Queriable != null ?_Queriable.getDatabase() : null);
    isInSortableParameterSet = isParameterSet;
  }
  public BuilderNUParameters(JetUDatabase db) {
    database = db;
  }

  @Override
  public void setFitler(int sFilter) {
    filter = sFilter;
  }

  @Override
  public void build() {
    treeNode = createLabelNode("Parameter_Label","parameter");
    treeNode.iDataType = 46;
    ETreeNode node = null;
    // Returning here also skips the add entry, even when the flag is set.
    if(database == null) return;
      if (isInSortableParameterSet)
          treeNode.add(createAddObjectNode(47));
    Vector vParms = database.getParameters();
    JetUParameter param =  null;
    for(int i=0,isize=vParms.size();i<isize;i++) {
        param = (JetUParameter) vParms.elementAt(i);
        // The same isValid rule decides which parameters appear, so a subclass that overrides it
        // changes the tree.
        if (isValid(filter, param)) {
          node = createParameterNode(param);
          treeNode.add(node);
        }
    }

  }
  @Override
  public Object getModel() { return database;  }
  /**
   * Filter 1 keeps only parameters with sqlType CHAR or VARCHAR that are not multi-valued. Under every
   * filter, a cascading parameter is dropped unless it is also set as a parameter.
   */
  public boolean isValid(int filter, JetUParameter param){
    if (param == null) return false;
    if(filter == 1){
           // only single-value CHAR or VARCHAR parameters
           DbColDesc cd = param.getColDesc();
           // Because && binds tighter than ||, the test is: the column description is null, or the
           // type is neither CHAR nor VARCHAR. Example: a single-valued VARCHAR passes, and an
           // INTEGER is rejected.
           if (cd==null || cd.sqlType !=Types.CHAR &&cd.sqlType != Types.VARCHAR)
               return false;
           else
               if (param.isMultipleValue.get()) return false;
         }
    // This check runs after the type filter, so a CHAR parameter that passes filter 1 can still be
    // dropped here.
    if (param.isCascading.get()&&!param.isSetAsParameter.get()) return false;
    return true;
  }
}
