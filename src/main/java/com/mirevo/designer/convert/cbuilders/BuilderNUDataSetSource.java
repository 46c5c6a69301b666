/*
 * Builds the data-source tree of a universe: a DataSource_Label root typed 0 with one node per
 * database from getAllDatabases. Bits of the filter choose each database's children. Bit 0x10 adds
 * a connection node, a plain label when the database has no connection. Each of the bits 1, 2, 4,
 * 8, 0x20, 0x40, 0x80, 0x2000, 0x100, 0x200 and 0x400 adds a resource-set subtree from
 * BuilderNUSetFactory, with an add-object node inserted first. The first four sets go under the
 * connection node when it exists; the rest always go under the database node. setFitler must be
 * called before build.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.viewers.dataset.DataSetConstants;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

public class BuilderNUDataSetSource extends BuilderNUObject implements DataSetConstants
{
    /**
     * When null, build returns only the empty root.
     */
    private JetUUniverse universe = null;
    // bit mask of the child sets to build; the default sets every known bit
    private int filter = 10239;

    public BuilderNUDataSetSource( JetUUniverse universe )
    {
        this.universe = universe;
    }

    public void build()
    {
        treeNode = createLabelNode( "DataSource_Label", "datasources" );
        treeNode.iDataType = 0;

        if ( universe != null )
        {
            Vector sources = universe.getAllDatabases();
            for ( int i = 0; i < sources.size(); i++ )
            {
                treeNode.add( buildDataSourceNode( (JetUDatabase)sources.get( i ) ) );
            }
        }
    }

    /**
     * Replaces the whole mask. For example, 0x11 builds only the connection node, with the kind-5
     * set under it.
     */
    public void setFitler( int filter )
    {
        this.filter = filter;
    }

    private ETreeNode buildDataSourceNode( JetUDatabase source )
    {
        ETreeNode dataSourceNode = createDataSourceNode( source );

        BuilderETreeNode builder = null;
        ETreeNode childNode = null;
        ETreeNode connectNode = null;

        // Each test masks a single bit, so comparing with that bit's value is the same as testing
        // for non-zero.
        if ( ( filter & 0x10 ) == 16 )
        {
            // The placeholder label still becomes the parent of the first four sets, so their
            // placement does not depend on whether a connection exists.
            if ( source.getConnection() == null )
            {
                connectNode = createLabelNode( "Connection_Label", "connection" );
                connectNode.iDataType = 3;
            }
            else
            {
                connectNode = createConnectionNode( source.getConnection() );
            }

            dataSourceNode.add( connectNode );
        }

        if ( ( filter & 1 ) == 1 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 5 );
            builder.build();
            childNode = builder.getETreeNode();
            // Inserting at index 0 puts the add-object node before the set's members. Each set
            // kind n is paired with add-object kind n+1 (5 with 6, 8 with 9, up to 46 with 47),
            // except kind 20.
            childNode.insert( createAddObjectNode( 6 ), 0 );
            // connectNode is non-null only when bit 0x10 is set; with filter 0x01 alone, the
            // kind-5 set goes directly under the database node.
            if ( connectNode != null )
            {
                connectNode.add( childNode );
            }
            else
            {
                dataSourceNode.add( childNode );
            }
        }

        if ( ( filter & 2 ) == 2 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 8 );
            builder.build();
            childNode = builder.getETreeNode();
            childNode.insert( createAddObjectNode( 9 ), 0 );
            if ( connectNode != null )
            {
                connectNode.add( childNode );
            }
            else
            {
                dataSourceNode.add( childNode );
            }
        }

        if ( ( filter & 4 ) == 4 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 11 );
            builder.build();
            childNode = builder.getETreeNode();
            childNode.insert( createAddObjectNode( 12 ), 0 );
            if ( connectNode != null )
            {
                connectNode.add( childNode );
            }
            else
            {
                dataSourceNode.add( childNode );
            }
        }

        if ( ( filter & 8 ) == 8 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 14 );
            builder.build();
            childNode = builder.getETreeNode();
            childNode.insert( createAddObjectNode( 15 ), 0 );
            if ( connectNode != null )
            {
                connectNode.add( childNode );
            }
            else
            {
                dataSourceNode.add( childNode );
            }
        }

        if ( ( filter & 0x20 ) == 32 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 17 );
            builder.build();
            childNode = builder.getETreeNode();
            childNode.insert( createAddObjectNode( 18 ), 0 );
            // From here on, sets ignore connectNode and always attach to the database node.
            dataSourceNode.add( childNode );
        }

        if ( ( filter & 0x40 ) == 64 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 20 );
            builder.build();
            childNode = builder.getETreeNode();
            // Two add nodes: kind 61 at index 0, then kind 21 at index 1, so 61 is shown first.
            childNode.insert( createAddObjectNode( 61 ), 0 );
            childNode.insert( createAddObjectNode( 21 ), 1 );
            dataSourceNode.add( childNode );
        }

        if ( ( filter & 0x80 ) == 128 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 25 );
            builder.build();
            childNode = builder.getETreeNode();
            childNode.insert( createAddObjectNode( 26 ), 0 );
            dataSourceNode.add( childNode );
        }

        // Tested before 0x100, so this kind-36 set appears ahead of kinds 42, 44 and 46. Child
        // order follows the order of the tests, not bit order.
        if ( ( filter & 0x2000 ) == 8192 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 36 );
            builder.build();
            childNode = builder.getETreeNode();
            childNode.insert( createAddObjectNode( 37 ), 0 );
            dataSourceNode.add( childNode );
        }

        if ( ( filter & 0x100 ) == 256 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 42 );
            builder.build();
            childNode = builder.getETreeNode();
            childNode.insert( createAddObjectNode( 43 ), 0 );
            dataSourceNode.add( childNode );
        }

        if ( ( filter & 0x200 ) == 512 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 44 );
            builder.build();
            childNode = builder.getETreeNode();
            childNode.insert( createAddObjectNode( 45 ), 0 );
            dataSourceNode.add( childNode );
        }

        if ( ( filter & 0x400 ) == 1024 )
        {
            builder = BuilderNUSetFactory.builderFactory(
                    source, 46 );
            builder.build();
            childNode = builder.getETreeNode();
            childNode.insert( createAddObjectNode( 47 ), 0 );
            dataSourceNode.add( childNode );
        }

        return dataSourceNode;
    }

    /**
     * Returns the universe given to the constructor, possibly null.
     */
    public Object getModel()
    {
        return universe;
    }
}
