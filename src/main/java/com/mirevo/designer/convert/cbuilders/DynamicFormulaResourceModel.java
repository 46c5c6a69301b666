/*
 * Builds a business-logic tree and, after its categories, appends a DynamicResources node holding
 * the on-the-fly formulas and aggregations for a scope. The formulas group drops the formula whose
 * display name matches contains, ignoring case, and, when allowed types are set, any formula whose
 * type is not among them. The aggregations group lists every measure for the scope. Either group
 * can be left out by the filters.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.ireport.IReport;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

public class DynamicFormulaResourceModel extends BuilderNUBusinessModel {

	private Scope scope = null;
	private String contains = "";
	private Vector validFormulaTypes;
	private JetUDatabase database;
	
	public DynamicFormulaResourceModel(JBusinessLogic logic, IReport cReport, Scope scope, String contains) {
		super(logic, cReport);
		// The database comes from the logic's query, which must be a JetUQueriable; it is used
		// later to work out each formula's type.
		database = ((JetUQueriable)logic.getQuery()).getDatabase();
		this.scope = scope;	
		this.contains = contains;
	}
	
	@Override
	public void build() {
		// Without business logic nothing is built and treeNode keeps its previous value.
		if (jBusinessLogic != null) {
			this.treeNode = createBusinessLogicNode(this.jBusinessLogic);
            createCategory(this.jBusinessLogic, treeNode);				    
            createDynamicFormulas(treeNode);
		}		
	}
	
	/**
	 * Holds Integer type codes, which are compared with the autoboxed result of
	 * ReportTools.getFormulaType; null turns type filtering off.
	 */
	public void setValidFormulaType(Vector vec) {
		validFormulaTypes = vec;
	}
	
	protected void createDynamicFormulas(ETreeNode blNode) {  		  		
	  	ETreeNode businessItem = createLabelNode("DynamicResources", "formula");
	  	if(!needFilter(11)) {
		  	ETreeNode resultTable = createLabelNode("Formulas", "formula");	      
		      Vector allFlyFormulas = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getJetRptFlyFormulaList(scope);
	
		      for (int i = 0; i < allFlyFormulas.size(); i++) {
		      	JetRptFlyFormula oForm = (JetRptFlyFormula) allFlyFormulas.elementAt(i);
		      	if (oForm != null && oForm.getDisplayName().equalsIgnoreCase(contains))
		      		continue;
		      	if(validFormulaTypes != null) {
		      		int type = ReportTools.getFormulaType(database.getUniverse(), database.name.get(), oForm.getJetUFormula());
		      		if(!validFormulaTypes.contains(type))
		      			continue;
		      	}
		      	resultTable.add(createFlyFormulaNode(oForm));   		    	
		      }
		      businessItem.add(resultTable);
	  	}
	  	if(!needFilter(12)) {
			ETreeNode resultTable = createLabelNode("Aggregations", "measure13");	      
	      Vector jmeasures = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getJetRptFlyMeasureList(scope);
	      
	      for (int i = 0; i < jmeasures.size(); i++) {
	    	  resultTable.add(createFlyMeasureNode((JetRptFlyMeasure) jmeasures.elementAt(i)));		       
	      }
	      businessItem.add(resultTable);
	  	}
    	// The DynamicResources node is attached even when both groups are filtered out, so it can
    	// be empty.
    	blNode.add(businessItem);
  	}
}
