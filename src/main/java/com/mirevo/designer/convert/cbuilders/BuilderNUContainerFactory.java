/*
 * Picks a tree builder for a resource container: tables get BuilderNUTable, views get
 * BuilderNUView, and queriables are passed to BuilderNUQueryFactory. Any other container,
 * including a table view that is neither table nor view, yields null, which callers must handle.
 */
package com.mirevo.designer.convert.cbuilders;

import jet.universe.JetUQueriable;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUTableView;

public class BuilderNUContainerFactory
{
    public static BuilderETreeNode builderFactory( JetUResourceContainer container )
    {
        if ( container instanceof JetUTableView )
        {
            if ( ( (JetUTableView)container ).isTable() )
            {
                return new BuilderNUTable( (JetUTableView)container );
            }
            else if ( ( (JetUTableView)container ).isView() )
            {
                return new BuilderNUView( (JetUTableView)container );
            }
        }
        else if ( container instanceof JetUQueriable )
        {
            return BuilderNUQueryFactory.builderFactory( (JetUQueriable)container );
        }

        return null;
    }
}
