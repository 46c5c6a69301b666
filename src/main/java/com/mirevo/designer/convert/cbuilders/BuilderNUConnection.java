/*
 * Builds a Connection_Label root typed 3. When a connection is given, it adds one connection child
 * holding four resource-set subtrees, of set kinds 5, 8, 11 and 14, from the connection's
 * database. With a null connection the root is returned with no children.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.viewers.dataset.DataSetConstants;

import jet.universe.JetUConnection;

public class BuilderNUConnection extends BuilderNUObject implements DataSetConstants
{
    private JetUConnection connection = null;

    public BuilderNUConnection( JetUConnection connection )
    {
        this.connection = connection;
    }

    public void build()
    {
        treeNode = createLabelNode( "Connection_Label", "connection" );
        treeNode.iDataType = 3;

        if( connection != null )
        {
            // The sets hang under this connection node, not under the label root.
            ETreeNode node = createConnectionNode( connection );
            treeNode.add( node );

            BuilderETreeNode builder = null;

            // add the resource sets of the connection's database
            builder = BuilderNUSetFactory.builderFactory(
                    connection.getDatabase(), 5 );
            builder.build();
            node.add( builder.getETreeNode() );

            builder = BuilderNUSetFactory.builderFactory(
                    connection.getDatabase(), 8 );
            builder.build();
            node.add( builder.getETreeNode() );

            builder = BuilderNUSetFactory.builderFactory(
                    connection.getDatabase(), 11 );
            builder.build();
            node.add( builder.getETreeNode() );

            builder = BuilderNUSetFactory.builderFactory(
                    connection.getDatabase(), 14 );
            builder.build();
            node.add( builder.getETreeNode() );
        }

    }

	/**
	 * Null when the builder was created without a connection.
	 */
	public Object getModel()
    {
        return connection;
    }
}
