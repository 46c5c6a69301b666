/*
 * Builds one database's node for the data-source tree, holding the parameters that the current
 * root object uses and that belong to this database. A used parameter is kept only if isValid(0,
 * para) passes, the database's own parameter list contains it, and its type is not "Parameters".
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Iterator;
import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;

public class BuilderDBParameters extends BuilderNUParameters {
    public BuilderDBParameters(JetUDatabase db) {
        super(db);
    }

    @Override
    public void build() {

        JetUDatabase database = (JetUDatabase) getModel();
        treeNode = createDataSourceNode(database);
        treeNode.iDataType = 46;
        // treeNode is created before this check, so a null database still yields a node, just one
        // with no parameter children.
        if (database != null) {
            Vector paras = ObjectLogicResourceAPI.getUsedParameters(DataInfo.getCurRootObject(), true, false);
            Vector allPara = database.getParameters();
            for (Iterator itr = paras.iterator(); itr.hasNext();) {
                JetUParameter para = (JetUParameter) itr.next();
                if (isValid(0, para)) {
                    if (allPara.contains(para) && !"Parameters".equals(para.getType())) {
                        ETreeNode paraNode = createParameterNode(para);
                        paraNode.bIsInserted = true;
                        treeNode.add(paraNode);
                    }
                }
            }
        }
    }
}
