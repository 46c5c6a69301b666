/*
 * Fills the report wizard's field tree for a summary report, rebuilding the shared root node
 * tree.top each time a build hook runs. For a queriable source, builderQueryDataSet puts a
 * query-field group, with its array fields stripped by removeHiddenFields, and a formula group
 * under the root. For a hierarchical source only the field group is built, and for business logic
 * a single business-model node. Each hook clears the root, attaches the new groups and installs
 * the root in the DefaultTreeModel before any sorting. isValidEntityToTree rejects summaries and
 * tests formulas against the same formula filter the formula builder uses.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

import jet.ireport.IReport;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUSummary;
import jet.universe.JetUUDSField;
import jet.universe.JetUUserDataSource;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * The handler that performs the construction of trees in the report wizard,
 * available for a summary report.
 * 
 * The tree is built either from a JetUQueriable object (a query, a file query,
 * a user data source or a procedure) or from a hierarchical datasource
 * (an instance of the JetUHierDataSource class).
 */
public class BuilderTUSummaryTree extends BuilderExtendETree {

	/**
	 * The field builders, for both query and hierarchical sources, receive qryFldFilter;
	 * formulaFilter goes to the formula builder and is also checked in isValidEntityToTree.
	 */
	@Override
	void initialFilter() {
		qryFldFilter = 1;
		formulaFilter = 2;
		summaryFilter = -1;
		parameterFilter = -1;
	}

	@Override
	void builderQueryDataSet(JetUQueriable queriable) {
		BuilderETreeNode builder = null;
		ETreeNode retNode = null;

		// Each group comes from its own factory-chosen builder, which is given its filter before
		// build(); the node read back afterward may be null, so it is checked before use.
		builder = BuilderNUQueryFactory.builderFactory(queriable);
		builder.setFitler(qryFldFilter);
		builder.build();
		retNode = builder.getETreeNode();

		builder = BuilderNUFormulaFactory.builderFactory(queriable, true);
		builder.setFitler(formulaFilter);
		builder.build();
		ETreeNode retFormulaNode = builder.getETreeNode();

		// Clearing first keeps groups from an earlier build from piling up under the same root.
		tree.top.removeAllChildren();
		if (retNode != null) {
			// Array fields are stripped from the field group before it is attached; the formula
			// group is added unchanged.
			removeHiddenFields(retNode);
			tree.top.add(retNode);
		}
		if (retFormulaNode != null) {
			tree.top.add(retFormulaNode);
		}
		((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
		// Sorting goes through the model and runs after setRoot, so it reorders the tree the model
		// now holds; each group is sorted separately.
		if (retNode != null) {
			sortItemNode((DefaultTreeModel) tree.getModel(), retNode);
		}
		if (retFormulaNode != null) {
			sortItemNode((DefaultTreeModel) tree.getModel(), retFormulaNode);
		}

		// With the root hidden, the groups become top-level rows, and the handles let them be
		// expanded.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(getCellRenderer());

	}

	/**
	 * Follows the same steps as builderQueryDataSet, but with one group from BuilderNURptHDS:
	 * there is no formula group and no array-field removal.
	 */
	@Override
	void builderHDSDataSet(JetUHierDataSource hier, JetRptHDSDataSet hds) {
		BuilderETreeNode builder = null;
		ETreeNode retNode = null;

		builder = new BuilderNURptHDS(hier, hds);
		builder.setFitler(qryFldFilter);
		builder.build();
		retNode = builder.getETreeNode();

		tree.top.removeAllChildren();
		if (retNode != null) {
			tree.top.add(retNode);
		}
		((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
		if (retNode != null) {
			sortItemNode((DefaultTreeModel) tree.getModel(), retNode);
		}
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(getCellRenderer());
	}

	/**
	 * The filtered variant rebuilds exactly as builderHDSDataSet does.
	 */
	@Override
	void builderHDSDataSetFilter(JetUHierDataSource hier, JetRptHDSDataSet hds) {
		builderHDSDataSet(hier, hds);
	}

	/**
	 * Summaries are rejected; a formula passes only when BuilderNUFormulas accepts it under
	 * formulaFilter; any other object is accepted.
	 */
	@Override
	public boolean isValidEntityToTree(Object obj) {
		if (obj instanceof JetUSummary) {
			return false;
		}
		if (obj instanceof JetUFormula) {
			return new BuilderNUFormulas((JetUFormula) obj)
					.isValid(formulaFilter, (JetUFormula) obj);
		}
		return true;
	}

	/**
	 * Removes the nodes of array fields below the given result node.
	 */
	private void removeHiddenFields(ETreeNode resultDir) {
		// The node layout depends on the source: a query's node holds table nodes whose children
		// are fields, file queries, user data sources and procedures hold fields directly, and a
		// hierarchical source mixes fields with nested tables.
		if ((resultDir.getModel()) instanceof JetUQuery) {
			for (int tab = 0; tab < resultDir.getChildCount(); tab++) {
				ETreeNode tabNode = (ETreeNode) resultDir.getChildAt(tab);
				int field = 0;
				// The index advances only when a field is kept, because a removal shifts the later
				// children down; with [a, b, c] where a and b are arrays, a goes at 0, b moves to
				// 0 and goes, then c at 0 is kept and the index becomes 1, ending the loop.
				while (field < tabNode.getChildCount()) {
					ETreeNode fieldNode = (ETreeNode) tabNode.getChildAt(field);
					if (((JetUQueryField) fieldNode.getModel()).array.get())
						tabNode.remove(fieldNode);
					else
						field++;
				}
			}
		} else if ((resultDir.getModel()) instanceof JetUFileQuery) {
			int field = 0;
			while (field < resultDir.getChildCount()) {
				ETreeNode fieldNode = (ETreeNode) resultDir.getChildAt(field);
				if (((JetUFileQueryField) fieldNode.getModel()).array.get())
					resultDir.remove(fieldNode);
				else
					field++;
			}
		} else if ((resultDir.getModel()) instanceof JetUUserDataSource) {
			int field = 0;
			while (field < resultDir.getChildCount()) {
				ETreeNode fieldNode = (ETreeNode) resultDir.getChildAt(field);
				if (((JetUUDSField) fieldNode.getModel()).array.get())
					resultDir.remove(fieldNode);
				else
					field++;
			}
		} else if ((resultDir.getModel()) instanceof JetUProcedure) {
			int field = 0;
			while (field < resultDir.getChildCount()) {
				ETreeNode fieldNode = (ETreeNode) resultDir.getChildAt(field);
				if (((JetUProcField) fieldNode.getModel()).array.get())
					resultDir.remove(fieldNode);
				else
					field++;
			}
		} else if ((resultDir.getModel()) instanceof JetUHierDataSource) {
			int field = 0;
			while (field < resultDir.getChildCount()) {
				ETreeNode fieldNode = (ETreeNode) resultDir.getChildAt(field);
				if (fieldNode.getModel() instanceof JetUHDSField) {
					if (((JetUHDSField) fieldNode.getModel()).array.get())
						resultDir.remove(fieldNode);
					else
						field++;
				} else if (fieldNode.getModel() instanceof JetUHDSTable) {
					// A nested table is cleaned recursively and then kept, so the index moves past
					// it.
					removeHiddenTableFields(fieldNode);
					field++;
				}
			}
		}
	}

	/**
	 * Removes array fields under a hierarchical table node and descends into nested tables to any
	 * depth; a node whose model is not a hierarchical table is left alone.
	 */
	private void removeHiddenTableFields(ETreeNode tableNode) {
		if ((tableNode.getModel()) instanceof JetUHDSTable) {
			int field = 0;
			while (field < tableNode.getChildCount()) {
				ETreeNode fieldNode = (ETreeNode) tableNode.getChildAt(field);
				if (fieldNode.getModel() instanceof JetUHDSField) {
					if (((JetUHDSField) fieldNode.getModel()).array.get())
						tableNode.remove(fieldNode);
					else
						field++;
				} else if (fieldNode.getModel() instanceof JetUHDSTable) {
					removeHiddenTableFields(fieldNode);
					field++;
				}
			}
		}
	}

	/**
	 * Builds one business-model node under the root; unlike the other hooks, it does no sorting
	 * and sets no root visibility or renderer.
	 */
	@Override
	void buildBusinessLogicTree(JBusinessLogic logic, IReport report) {
		BuilderETreeNode builder = null;
		ETreeNode retNode = null;

		builder = new BuilderNUBusinessModel(logic, report);
		// These filter codes go to BuilderNUBusinessModel; DynamicFormulaResourceModel treats
		// NODYNAMICFORMULA as hiding its Formulas group.
		Vector filters = new Vector();
		filters.addElement(IDataFilter.NOBVDETAIL);
		filters.addElement(IDataFilter.NOBVDIMENSION);
		filters.addElement(IDataFilter.NODYNAMICFORMULA);
		((BuilderNUBusinessModel) builder).setFilters(filters);
		builder.build();
		retNode = builder.getETreeNode();

		tree.top.removeAllChildren();
		if (retNode != null) {
			tree.top.add(retNode);
		}
		((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
	}

}
