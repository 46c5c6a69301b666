/*
 * Builds a data-source node for one database, marked iDataType 36. It adds one business-logic
 * child for each business logic that BusinessLogicTools.getBVByUDatabase puts into a Vector, in
 * that order; getModel returns null.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.BusinessLogicTools;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderNUBusinessModelSet extends BuilderNUObject
{
    private JetUDatabase database = null;

    public BuilderNUBusinessModelSet( JetUDatabase database )
    {
        this.database = database;
    }

    public void build()
    {
        treeNode = createDataSourceNode( database );
        treeNode.iDataType = 36;
        
        Vector v = new Vector();
        BusinessLogicTools.getBVByUDatabase( database, v );
        for( int i=0; i< v.size(); i++ )
        {
            treeNode.add( createBusinessLogicNode(
                (JBusinessLogic)v.get(i) ) );
        }
    }

    public Object getModel()
    {
        return null;
    }
}
