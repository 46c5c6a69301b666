/*
 * Builds the field tree shown when editing a formula. Separate resource builders supply query
 * fields, query formulas, summaries and parameters, and each one's root node is taken. These
 * roots, plus a special fields group, are added under a hidden "Data Source" root. The tree uses
 * the selection renderer, and every group is sorted in the direction the caller gives, not the
 * report option's.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;

public class EditFormulaFieldsResource extends ElementResource implements CatalogResource {
	/**
	 * ASCEND and DESCEND match the sortOption values 0 and 1 that sortItemNode understands.
	 */
	public static final int ASCEND = 0;
	public static final int DESCEND = 1;

	DataResource dataResource = null;
	JetUFormula formula = null;
	JetUQueriable queriable = null;
	JetUDatabase database = null;
	JetRptHDSDataSet dataSet = null;

	/**
	 * <pre>
	 * 함수명 : EditFormulaFieldsResource
	 * 파라메터 : dataSet
	 * 파라메터 : queriable
	 * 파라메터 : formula
	 * </pre>
	 */
	public EditFormulaFieldsResource(JetRptHDSDataSet dataSet, JetUQueriable queriable, JetUFormula formula) {
		this.dataSet = dataSet;
		this.formula = formula;
		this.queriable = queriable;
		// The database is read from the queriable, so queriable must not be null; dataSet may be
		// null, as the two-argument constructor passes it.
		this.database = queriable.getDatabase();
		dataResource = new DataResource(database);
	}

	public EditFormulaFieldsResource(JetUQueriable queriable, JetUFormula formula) {
		this(null, queriable, formula);
	}

	@Override
	public DefaultTreeModel getElementResource() {
		// The no-argument form always sorts ascending.
		return getElementResource(ASCEND);
	}


	/**
	 * <pre>
	 * 함수명 : getElementResource
	 * 파라메터 : sortKey
	 * </pre>
	 */
	public DefaultTreeModel getElementResource(int sortKey){

		top = new DefaultMutableTreeNode("Data Source");

		/*****************************************************
		 *
		 * queriables and Summaries Node Item
		 *
		 *****************************************************/
		//   query Item setting
		QueryFieldsResource queryFieldsResource = new QueryFieldsResource(queriable, dataSet);
		// Each helper builds its own tree first; getNode then returns that tree's root, which
		// becomes a child of this root.
		queryFieldsResource.getElementResource();
		DefaultMutableTreeNode queryTemp = queryFieldsResource.getNode();
		top.add(queryTemp);
		 //   queryFormula Item setting
		QryFormulasForEditResource qryFormulasForEditResource = new QryFormulasForEditResource(queriable, formula);
		qryFormulasForEditResource.getElementResource();
		DefaultMutableTreeNode qryFormulaTemp = qryFormulasForEditResource.getNode();
		top.add(qryFormulaTemp); //   Summaries Temp Sub Node Setting
		QrySummariesResource qrySummariesResource = new QrySummariesResource(queriable, dataSet);
		qrySummariesResource.getElementResource();
		DefaultMutableTreeNode summariesTemp = qrySummariesResource.getNode();
		top.add(summariesTemp);

		//   parameters Temp Sub Node Setting
		ParametersResource parametersResource = new ParametersResource(database);
		parametersResource.getElementResource();
		DefaultMutableTreeNode parmtemp = parametersResource.getNode();
		top.add(parmtemp);

		DefaultMutableTreeNode specialFieldsNode = new DefaultMutableTreeNode("Special Fields");
		DefaultMutableTreeNode specialFieldsTemp = dataResource.initSpecialFieldsItems(specialFieldsNode);
		top.add(specialFieldsTemp);

		tree = new JTree(top);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		// The selection renderer is used here in place of the data cell renderer that the catalog
		// builders set.
		this.renderDataSelectBrowser();
		model = (DefaultTreeModel) tree.getModel();
		// The three-argument sort is called directly, so these groups are sorted even when the
		// report sort option is off.
		this.sortItemNode(model, queryTemp, sortKey);
		this.sortItemNode(model, summariesTemp, sortKey);
		this.sortItemNode(model, qryFormulaTemp, sortKey);
		this.sortItemNode(model, parmtemp, sortKey);
		this.sortItemNode(model, specialFieldsTemp, sortKey);
		return model;
	}
}
