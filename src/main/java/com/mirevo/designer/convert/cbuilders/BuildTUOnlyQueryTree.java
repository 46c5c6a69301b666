/*
 * Builds a single node tree for one data source: each hook picks a node builder for a hierarchical
 * data set, a query or a business logic, runs it, and keeps the resulting root node, which
 * getETreeNode returns. A later hook call replaces the earlier result, so the tree reflects only
 * the last source built.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.ireport.IReport;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

public class BuildTUOnlyQueryTree extends BuilderETree {
	/**
	 * Root of the last built tree; null until one of the build hooks has run.
	 */
	private ETreeNode tree;


	void builderHDSDataSet(JetUHierDataSource dataSource, JetRptHDSDataSet hdsDataSet){
		BuilderETreeNode builder = new BuilderNURptHDS(dataSource, hdsDataSet);
		builder.build();
		tree = builder.getETreeNode();
	}

    /**
     * Builds exactly as builderHDSDataSet does, with the same node builder and the same stored
     * result.
     */
    void builderHDSDataSetFilter(JetUHierDataSource dataSource, JetRptHDSDataSet hdsDataSet) {
        BuilderETreeNode builder = new BuilderNURptHDS(dataSource, hdsDataSet);
        builder.build();
        tree = builder.getETreeNode();
    }

	void builderQueryDataSet(JetUQueriable queriable){
		BuilderETreeNode builder = BuilderNUQueryFactory.builderFactory(queriable);
		builder.build();
		tree = builder.getETreeNode();
	}

	/**
	 * Sets all four inherited filter fields to -1.
	 */
	void initialFilter(){
		qryFldFilter = -1;
		formulaFilter = -1;
		summaryFilter = -1;
		parameterFilter = -1;
	}

	@Override
	void buildBusinessLogicTree(JBusinessLogic bl, IReport dataInfo){

        // These filter codes leave business-view summaries, dynamic aggregations and dynamic formulas out of this tree.
        BuilderETreeNode builder = new BuilderNUBusinessModel(bl, dataInfo);
        // element types left out of the business model tree
        Vector filterType = new Vector();

        // The three codes are passed as one Vector, and setFilters is reached through a cast
        // because the local is typed as the base node builder.
        filterType.addElement(IDataFilter.NOBVSUMMARY);
        filterType.addElement(IDataFilter.NODYNAMICAGGREGATION);
        filterType.addElement(IDataFilter.NODYNAMICFORMULA);
        ((BuilderNUBusinessModel) builder).setFilters(filterType);
        builder.build();

        tree = builder.getETreeNode();
	}
	public ETreeNode getETreeNode() {
		return tree;
	}
}
