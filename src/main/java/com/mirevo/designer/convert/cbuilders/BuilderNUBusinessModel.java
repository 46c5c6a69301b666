/*
 * Builds the tree for one business logic: a root node, its category contents through
 * DataResource.createCategory with a filter callback, then an optional DynamicResources group of
 * on-the-fly formulas and aggregations. The Vector of filter ids from setFilters decides, through
 * needFilter, which data element types the callback reports and which dynamic groups and "create"
 * entries appear. The int from setFitler only restricts dynamic formulas, when it equals CANSUM.
 * The Scope built in the constructor selects which formulas and measures are listed, and buildNode
 * maps each BLNode kind to a base-class node factory for createCategory, which receives this
 * builder.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.convert.tools.IFilterBVTree;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.ireport.IReport;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.MeasureInfo;

public class BuilderNUBusinessModel extends BuilderNUObject implements IBuildBLNode
{
    /**
     * When null, build leaves treeNode untouched and no Scope is created.
     */
    protected JBusinessLogic jBusinessLogic = null;
  
    /**
     * Holds Integer filter ids tested with contains; null means nothing is filtered, and null or
     * empty makes the callback report no type list.
     */
    private Vector filters=null;
    /**
     * Compared only against IDataFilter.CANSUM.
     */
    private int filter;
    /**
     * Passed to the formula and measure list lookups; stays null when the business logic is null.
     */
    private Scope canSummary = null;
    /**
     * When null, neither the formula nor the aggregation group is attached, so the
     * DynamicResources node has no children and is left out.
     */
    private IReport contains = null;

	public BuilderNUBusinessModel( JBusinessLogic bm, IReport contains)
    {
        jBusinessLogic = bm;
        this.contains = contains;
        if (jBusinessLogic != null)
        {
        	// The scope is computed once here, from the report, current universe, database, query
        	// and business-logic names, so later changes to those are not reflected.
        	JetUQueriable q= (JetUQueriable)jBusinessLogic.getQuery();
        	JetUDatabase udb = q.getDatabase();
        	canSummary = new Scope(contains,
        			DataInfo.getCurUniverse(), udb.getResourceName(), q.getResourceName(), jBusinessLogic.getName(), 2);
        }
    }
    
    public void setFitler(int filter)
	{
		this.filter = filter;
	}

    /**
     * Dynamic nodes are built after the categories, so the DynamicResources node, when present,
     * follows them as the last child.
     */
    public void build()
    {
        if( jBusinessLogic != null )
        {
            treeNode = createBusinessLogicNode( jBusinessLogic );
            createCategory( jBusinessLogic, treeNode );
            buildDynamicNodes( treeNode );
        }
    }

    protected DefaultMutableTreeNode createCategory( CategoryInfo cateInfo,
                                                     ETreeNode node )
    {
        // The callback reports no formula type list, a data element type list derived from the
        // filters, and whether detail information with summarizable formulas is filtered.
        return DataResource.createCategory( cateInfo, node, this,
                new IFilterBVTree() {
                    public int[] getSupportFormulaTypes(){
                        return null;
                    }

                    public int[] getSupportDataElementTypes(){
                    	// Returns null, not {3, 4, 5, 7}, when no filters are set at all.
                    	if (filters == null || filters.size() == 0)
							return null;
                    	
                        Vector vect = new Vector();
                        if (!needFilter(IDataFilter.NOBVDIMENSION))
                            vect.add(new Integer (4));
						if (!needFilter(IDataFilter.NOBVSUMMARY))
                        	vect.add(new Integer(5));
						if (!needFilter(IDataFilter.NOBVDETAIL))
                        	vect.add(new Integer(7));
                        	
						// Type 3 is always supported; types 4, 5 and 7 are added unless
						// NOBVDIMENSION, NOBVSUMMARY and NOBVDETAIL are set, so the result has
						// 1 to 4 entries, e.g. {3, 4, 5, 7} when none is set.
						int[] supportTypes = new int[1 + vect.size()];
						 supportTypes[0] = 3;
						for (int i=1;i<supportTypes.length ;i++ ) 
						{
							supportTypes[i] = ((Integer)vect.get(i-1)).intValue();
                        }
                            return supportTypes;

                        }
                     @Override
                   public boolean needFilterDetailInfoWithCanSumFormula(){
                    	// True only when BVDETAILWITHCANSUMFORMULA is in the filter list.
                    	return needFilter(IDataFilter.BVDETAILWITHCANSUMFORMULA);
                    }
                });
    }

    public Object getModel()
    {
        return jBusinessLogic;
    }

    public void setFilters(Vector filters)
    {
        this.filters = filters;
    }
    
    public void setUdb(JetUDatabase udb)
    {
    	
    }
    
    /**
     * A null list filters nothing. Matching relies on Integer.equals, so the list must hold
     * Integer values equal to the ids.
     */
    protected boolean needFilter(int filterId)
    {
    	if (filters == null)
    		return false;
    	
        return filters.contains(new Integer(filterId));

    }
    
    /**
     * The dynamic node is attached only if it ends up with children; NODYNAMICFORMULA and
     * NODYNAMICAGGREGATION drop the formula and aggregation groups, and NOADDDYNAMICFORMULA and
     * NOADDDYNAMICAGGREGATION drop only their "create" entries.
     */
    private void buildDynamicNodes(ETreeNode parentNode)
    {
       ETreeNode dynamicNode = createLabelNode( "DynamicResources", "formula" );

        if (!needFilter(IDataFilter.NODYNAMICFORMULA))
        {
            ETreeNode fomulas = createLabelNode( "Formulas", "formula" );
            ETreeNode createFormula = createLabelNode( "AddFormula_Label", "addformula13" );
            // Both create entries carry iDataType 60 and are told apart by their mapping names.
            createFormula.iDataType = 60;
            createFormula.setNodeMappingName( "CREATE_DYNAMICFORMULA" );
            if (!needFilter(IDataFilter.NOADDDYNAMICFORMULA))
                 fomulas.add( createFormula );
            if (contains != null)
            {
                Vector formulas = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getJetRptFlyFormulaList
                        ( canSummary );
                Vector testfs = new Vector();
                for( int i = 0; i < formulas.size(); i++ )
                {
                    JetRptFlyFormula f = (JetRptFlyFormula)formulas.elementAt( i );
					// when building for a summary, only formulas that can be summarized are listed
					if (filter == IDataFilter.CANSUM ){
					    if (! f.getJetUFormula().canSummary())
					        continue; 
					}
					testfs.add(createFlyFormulaNode(f));                    
                }
                // Arrays.sort on Object[] needs the nodes to be mutually Comparable. Sorted nodes
                // are appended after the create entry, so that entry stays first.
                Object [] forms = testfs.toArray();
                Arrays.sort(forms);
                for (int i=0;i<forms.length ;i++ ) 
				{
                    fomulas.add((ETreeNode)forms[i] );
                }
                dynamicNode.add( fomulas );
            }
        }
        if (!needFilter(IDataFilter.NODYNAMICAGGREGATION))
        {
            ETreeNode aggregations = createLabelNode( "Aggregations", "measure13" );
            ETreeNode createAggregation = createLabelNode( "AddAggregation_Label", "newmeasure" );
            createAggregation.iDataType = 60;
            createAggregation.setNodeMappingName( "CREATE_DYNAMICAGGREGATION" );
            if (!needFilter(IDataFilter.NOADDDYNAMICAGGREGATION))
                aggregations.add( createAggregation );
            if (contains != null)
            {
                Vector formulas = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getJetRptFlyMeasureList
                        ( canSummary );
                Vector testfs = new Vector();
                for( int i = 0; i < formulas.size(); i++ )
                {
                	// Unlike formulas, measures get no CANSUM check, so every measure in the scope
                	// is listed.
                	testfs.add(createFlyMeasureNode( (JetRptFlyMeasure)formulas.elementAt( i ) ));

                }
                 Object [] forms = testfs.toArray();
                Arrays.sort(forms);
                for (int i=0;i<forms.length ;i++ ) 
				{
                    aggregations.add( (ETreeNode)forms[i] );
                }
            dynamicNode.add( aggregations );
            }
        }
        if (dynamicNode.getChildCount() > 0)
        {
            parentNode.add( dynamicNode );
        }
    }

    /**
     * Checks CategoryInfo, DimensionInfo, MeasureInfo and DetailInformation in that order; any
     * other BLNode yields null.
     */
    public ETreeNode buildNode( BLNode node )
    {
        if( node instanceof CategoryInfo )
        {
            return super.createCategoryNode( (CategoryInfo)node );
        }
        if( node instanceof DimensionInfo )
        {
            return super.createDimensionNode( (DimensionInfo)node );
        }
        if( node instanceof MeasureInfo )
        {
            return super.createMeasureNode( (MeasureInfo)node );
        }
        if( node instanceof DetailInformation )
        {
            return super.createDetailInfoNode( (DetailInformation)node );
        }

        return null;
    }
}
