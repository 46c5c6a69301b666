/*
 * Builds a tree under a "Query_Label" node that lists resources picked by name, in the order of
 * the names list. For a queriable, it runs the query-field, formula, summary and parameter
 * sub-builders, skipping any whose filter is -1. It then collects every resource-entity node of
 * their trees into a table keyed by the upper-cased mapping name. For a business logic, it builds
 * a business-model tree and keys each BLNode user object by its upper-cased BL name. Lookup is
 * case-insensitive, names with no match are skipped, and the filter setters only take effect if
 * called before build.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.ireport.IReport;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderNPlainUQueriable extends BuilderNUObject
{
    /**
     * Set only by the two-argument constructor; build() takes the query path when this and names
     * are both non-null.
     */
    private JetUQueriable queriable = null;
    /**
     * Set only by the three-argument constructor; build() uses it only when queriable is null.
     */
    private JBusinessLogic businessLogic = null;
    /**
     * Each entry is cast to String and upper-cased before lookup, so a null or non-String entry
     * throws during build.
     */
    private List names = null;
    // a filter of -1 skips the matching resource kind
    private int queryFieldFilter = 0;
    /**
     * Any value other than -1 is handed unchanged to the matching sub-builder's setFitler; with
     * the default 0 all four kinds are built.
     */
    private int formulaFilter = 0;
    private int summaryFilter = 0;
    private int parameterFilter = 0;
    /**
     * Passed to BuilderNUBusinessModel, which only fetches dynamic formulas and aggregations when
     * it is non-null.
     */
    private IReport report;


    /**
     * Query path; businessLogic and report stay null.
     */
    public BuilderNPlainUQueriable( JetUQueriable queriable, List names )
    {
        this.queriable = queriable;
        this.names = names;
    }


    /**
     * Business-logic path; queriable stays null, so getModel returns null and build(String) with a
     * non-null name returns at once.
     */
    public BuilderNPlainUQueriable( JBusinessLogic jBusinessLogic, IReport report, List names )
    {
        this.businessLogic = jBusinessLogic;
        this.names = names;
        this.report = report;
    }
    
    
    /**
     * A null name defers to build(), which chooses the path. A non-null name repeats the query
     * path, but the formula and summary factories receive the name. It returns without touching
     * treeNode when queriable or names is null.
     */
    public void build( String parameterName )
    {
        if( parameterName == null )
        {
            build();
        }
        else
        {
            if ( queriable == null || names == null )
            {
                return;
            }
                                    
            // treeNode is reassigned on every call, so any tree from an earlier build is
            // discarded.
            treeNode = createLabelNode( "Query_Label", "query13" );
            treeNode.iDataType = 25;

            BuilderETreeNode builder = null;
            Enumeration e = null;
            ETreeNode node = null;
            // Sub-builders run in the order query, formula, summary, parameter, and put replaces
            // existing keys. A name shared by a query field and a parameter therefore maps to the
            // parameter.
            Hashtable hashtable = new Hashtable();
            Object dataRes = null;
            Object o = null;
            
            if (queryFieldFilter != -1 ) 
			{
	            builder = BuilderNUQueryFactory.builderFactory( queriable );
	            builder.setFitler( queryFieldFilter );
	            builder.build();
	            // depthFirstEnumeration walks the whole built subtree, including its root; only
	            // nodes flagged bIsResourceEntity are kept, so grouping labels never enter the
	            // table.
	            e = builder.getETreeNode().depthFirstEnumeration();
	            
	            while( e.hasMoreElements() )
	            {
	                node = (ETreeNode)e.nextElement();
	                if( node.bIsResourceEntity )
	                {
	                    // Upper-casing the key makes "Amount" and "AMOUNT" resolve to the same
	                    // resource.
	                    hashtable.put( node.getNodeMappingName().toUpperCase(), node.getUserObject() );
	                }
	            }
			}
			if (formulaFilter != -1 ) 
			{
	            // Only the formula and summary factories take the parameter name; the query and
	            // parameter factories are called as in buildQueryNodes.
	            builder = BuilderNUFormulaFactory.builderFactory( queriable, parameterName );
	            builder.setFitler( formulaFilter );
	            builder.build();
	            e = builder.getETreeNode().depthFirstEnumeration();
	            while( e.hasMoreElements() )
	            {
	                node = (ETreeNode)e.nextElement();
	                if( node.bIsResourceEntity )
	                {
	                    hashtable.put( node.getNodeMappingName().toUpperCase(), node.getUserObject() );
	                }
	            }
			}
			if (summaryFilter != -1 ) 
			{
	            builder = BuilderNUSummaryFactory.builderFactory( queriable, parameterName );
	            builder.setFitler( summaryFilter );
	            builder.build();
	            e = builder.getETreeNode().depthFirstEnumeration();
	            while( e.hasMoreElements() )
	            {
	                node = (ETreeNode)e.nextElement();
	                if( node.bIsResourceEntity )
	                {
	                    hashtable.put( node.getNodeMappingName().toUpperCase(), node.getUserObject() );
	                }
	            }
			}
			if (parameterFilter != -1 ) 
			{
	            builder = BuilderNUParameterFactory.builderFactory( queriable );
	            builder.setFitler( parameterFilter );
	            builder.build();
	            e = builder.getETreeNode().depthFirstEnumeration();
	            while( e.hasMoreElements() )
	            {
	                node = (ETreeNode)e.nextElement();
	                if( node.bIsResourceEntity )
	                {
	                    hashtable.put( node.getNodeMappingName().toUpperCase(), node.getUserObject() );
	                }
	            }
			}

            //Add the named resources in the order of the name list.
            for( int i=0; i<names.size(); i++ )
            {
                // A name that appears twice in the list calls build(dataRes) twice and adds two
                // nodes for the same resource.
                dataRes = hashtable.get(
                        ( (String)names.get(i) ).toUpperCase() );
                if ( dataRes != null )
                {
                    treeNode.add( build( dataRes ) );
                }
            }
        }
    }

    /**
     * create the query field node.
     */
    private void buildQueryNodes()
    {
        treeNode = createLabelNode( "Query_Label", "query13" );
        treeNode.iDataType = 25;

        BuilderETreeNode builder = null;
        Enumeration e = null;
        ETreeNode node = null;
        Hashtable hashtable = new Hashtable();
        Object dataRes = null;
        Object o = null;

		if (queryFieldFilter != -1 ) 
		{
	        builder = BuilderNUQueryFactory.builderFactory( queriable );
	        builder.setFitler( queryFieldFilter );
	        builder.build();
	        e = builder.getETreeNode().depthFirstEnumeration();
	        while( e.hasMoreElements() )
	        {
	            node = (ETreeNode)e.nextElement();
	            if( node.bIsResourceEntity )
	            {
	                hashtable.put( node.getNodeMappingName().toUpperCase(), node.getUserObject() );
	            }
	        }
		}
		if (formulaFilter != -1 ) 
		{
	        builder = BuilderNUFormulaFactory.builderFactory( queriable );
	        builder.setFitler( formulaFilter );
	        builder.build();
	        e = builder.getETreeNode().depthFirstEnumeration();
	        while( e.hasMoreElements() )
	        {
	            node = (ETreeNode)e.nextElement();
	            if( node.bIsResourceEntity )
	            {
	                hashtable.put( node.getNodeMappingName().toUpperCase(), node.getUserObject() );
	            }
	        }
		}
		if (summaryFilter != -1 ) 
		{
	        builder = BuilderNUSummaryFactory.builderFactory( queriable );
	        builder.setFitler( summaryFilter );
	        builder.build();
	        e = builder.getETreeNode().depthFirstEnumeration();
	        while( e.hasMoreElements() )
	        {
	            node = (ETreeNode)e.nextElement();
	            if( node.bIsResourceEntity )
	            {
	                hashtable.put( node.getNodeMappingName().toUpperCase(), node.getUserObject() );
	            }
	        }
		}
        if (parameterFilter != -1 ) 
		{
	        builder = BuilderNUParameterFactory.builderFactory( queriable );
	        builder.setFitler( parameterFilter );
	        builder.build();
	        e = builder.getETreeNode().depthFirstEnumeration();
	        while( e.hasMoreElements() )
	        {
	            node = (ETreeNode)e.nextElement();
	            if( node.bIsResourceEntity )
	            {
	                hashtable.put( node.getNodeMappingName().toUpperCase(), node.getUserObject() );
	            }
	        }
        }

        // Children follow the names list, not sub-builder order: names ["B", "A"] add B's node
        // before A's.
        for( int i=0; i<names.size(); i++ )
        {
            dataRes = hashtable.get(
                    ( (String)names.get(i) ).toUpperCase() );
            if ( dataRes != null )
            {
                treeNode.add( build( dataRes ) );
            }
        }
    }

    /**
     * create the business logic node.
     */
    private void buildBusinessLogicNodes()
    {
        treeNode = createLabelNode( "Query_Label", "query13" );
        // Marked 36 here, unlike the 25 used on the query path.
        treeNode.iDataType = 36;

        BuilderETreeNode builder = null;
        builder = new BuilderNUBusinessModel( businessLogic, report );
        Vector filters = new Vector();
        
        // These filter ids keep BuilderNUBusinessModel from adding its "create aggregation"
        // and "create formula" nodes.
        filters.addElement(IDataFilter.NOADDDYNAMICAGGREGATION);
        filters.addElement(IDataFilter.NOADDDYNAMICFORMULA);
        ((BuilderNUBusinessModel)builder).setFilters(filters);
        // The filters must be in place before build, because category and dynamic-node
        // construction read them during build.
        builder.build();
        
        Enumeration e = builder.getETreeNode().depthFirstEnumeration();
        Hashtable hashtable = new Hashtable();
        while( e.hasMoreElements() )
        {
            ETreeNode node = (ETreeNode)e.nextElement();
            // Nodes whose user object is not a BLNode, such as grouping labels, are skipped; keys
            // use getNodeBLName rather than the mapping name used on the query path.
            if (node.getUserObject() instanceof BLNode)
            {
                hashtable.put( node.getNodeBLName().toUpperCase(), node.getUserObject() );
            }
        }

        ETreeNode node = null;

        for( int i=0; i<names.size(); i++ )
        {
        	// Same case-insensitive lookup; names with no match are skipped.
        	Object ob = hashtable.get( ((String)names.get(i)).toUpperCase() );
            if ( ob != null )
            {
                treeNode.add( build( ob ) );
            }
        }
    }
    
    /**
     * If names is null, neither branch runs and treeNode keeps whatever it held before.
     */
    public void build()
    {
    	if (queriable != null && names != null)
    		buildQueryNodes();
    	else if (businessLogic != null && names != null)
    		buildBusinessLogicNodes();
    }

    /**
     * Null when built from a business logic.
     */
    public Object getModel()
    {
        return queriable;
    }
    /**
     * Setting -1 skips query fields entirely; the value is only read by the next build.
     */
    public void setQryFldFilter(int filter)
	{
		queryFieldFilter = filter;
	}
	public void setFormulaFilter(int filter)
	{
		formulaFilter = filter;
	}
	public void setSummaryFilter(int filter)
	{
		summaryFilter = filter;
	}
	public void setParameterFilter(int filter)
	{
		parameterFilter = filter;
	}
}
