/*
 * Builds the sorted lists of formula and field names that property editors offer for a report
 * object's data source. Each public lookup first resolves a JetUQueriable, then picks a collector.
 * In a web report or the LC environment, the business-view collector lists on-the-fly formulas and
 * business-view elements by qualified name. Otherwise, cached query formulas and query fields are
 * listed by plain name. Both collectors start with a blank entry and "<Create Formula>", and they
 * keep only items whose SQL type suits the requested property type according to
 * mappingPropTypeToSqlType.
 */
package com.mirevo.designer.convert;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.viewers.inspector.ObjPropConstants;

import java.sql.Types;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueryField;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessView;

/**
 * Implement the <CODE>IDataFilter</CODE> Interface. Get the formulas and fields
 * of a data source for the property editors.
 */
public final class DataCachedInfo implements IDataFilter {

	/** Get different data in different editor.
	 * @param obj the report object whose data source is used.
	 * @param type Using for PropType to check the data type match between propertyEditor and Formula. 
	 * @return Vector of formula and field names.
	 */
	public static Vector getFomulasForEditor(JetObject obj,int type)
	{
	    // Resolves the queriable from the report object; if none is found, the overload below
	    // returns the single blank entry.
	    return getFomulasForEditor(DesignerWrapAPI.getUQueriableByRptObject(obj),type);
	}
	
	/**
	 * Get the UFormulas of UQueriable.
	 */
	public static Vector getFomulasForEditor(JetUQueriable uQueriable, int type)
	{  
		return collectFormulae(uQueriable, type, DataInfo.getCurIReport());
	}
	
	private static Vector collectFormulae(JetUQueriable uQueriable, int type, IReport iReport)
	{
		Vector result = null;
		
		if(uQueriable != null) 
		{
			// Web reports and the LC environment name items through the business view, so they
			// need the business-logic collector.
			if(ReportCapability.isWebReport() || ReportCapability.isLcEnv()) 
			{
				result = collectFormulaeWithBusinessLogic(uQueriable, type, iReport);
			}
			else 
			{
				result = add(uQueriable,type);
			}
		}
		else
		{
			// A missing data source still gives the editor one blank choice, and no type filtering
			// is done.
			result = new Vector();
			
			result.add("");
			
			return result;
		}
		
		return result;
	}

	/**
	 * Like getFomulasForEditor(JetUQueriable uQueriable, int type), but returns models of the names.
	 */
	public static Vector getFomulasForGMapEditor(JetUQueriable uQueriable, IReport iReport, int type) 
	{
		Vector resultModels = new Vector();
		
		Vector results = collectFormulae(uQueriable, type, iReport);
		
		UsedResourcesLogicFactory factory = UsedResourcesLogicFactory.factory();
		
		String fieldName;
		
		for(int i = 0; i < results.size(); i++) 
		{
			fieldName = (String)results.get(i);
			
			// The blank and "<Create Formula>" entries become keyword models; every other name
			// becomes a field-name model that is told whether business-logic naming is in effect.
			if(fieldName.equalsIgnoreCase("") || fieldName.equalsIgnoreCase("<Create Formula>")) 
			{
				resultModels.add(factory.createModelForKeyWordType(fieldName, null));
			}
			else 
			{
				resultModels.add(factory.createModelForFieldName(
						fieldName, 
						uQueriable, 
						ReportCapability.isWebReport() || ReportCapability.isLcEnv(), 
						iReport, 
						null));
			}
		}
		
		return resultModels;
	}

	/** Get different data in different editor.
	 * @param obj the report object whose data source is used.
	 * @param type Using for PropType to check the data type match between propertyEditor and Formula. 
	 * @param tableCombox used to resolve the data set of the object.
	 * @return Vector of formula and field names.
	 */
	public static Vector getFomulasForEditor(JetObject obj,int type,String tableCombox)
	{  
		JetUQueriable uQueriable = null;
		JetRptDataSet rptDS = null;
		
		// A data set object is used as it is; any other object is mapped to its data set through
		// the table combo box selection, which may give null.
		if (obj instanceof JetRptDataSet) {
		    rptDS = (JetRptDataSet)obj;
		} else {
		    rptDS = DesignerWrapAPI.getRptDataSetByRptObject(obj, tableCombox);
		}
		
		if(rptDS != null)
		{
		    uQueriable = DesignerWrapAPI.getUQueriableByRptDataSet(rptDS);
		}
		
		// Makes the same choice as collectFormulae, against this data set's queriable and the
		// current report.
		if(uQueriable != null) 
		{
			if(ReportCapability.isWebReport() || ReportCapability.isLcEnv()) 
			{
				return collectFormulaeWithBusinessLogic(uQueriable, type, DataInfo.getCurIReport()); 
			}
			else 
			{
				return add(uQueriable,type);
			}
		}
		else
		{
			Vector Items = new Vector();
			Items.add("");
			
			return Items;
		}
	}
	
	/**
	 * Get formulas when use business logic (web report or LC environment).
	 */
	private static Vector collectFormulaeWithBusinessLogic(JetUQueriable uQueriable, int type, IReport iReport)
	{
		// The two leading entries always come first, and with NOFILTER they are returned alone,
		// with no lookup.
		Vector Items = new Vector();
		Items.add("");
		Items.add("<Create Formula>");
		
		if(type == IDataFilter.NOFILTER)
		{
			return Items;
		}
		
		JetUDatabase uDatabase = uQueriable.getDatabase();
		
		JBusinessView jBusinessView = uQueriable.getBV();
		
		// The scope ties the formula lookup to the report, the current universe, the database,
		// this queriable and its business view.
		Scope scope = new Scope(iReport,
				DataInfo.getCurUniverse(),
				uDatabase.getResourceName(),
				uQueriable.getResourceName(),
				jBusinessView.getName(),
				2);
		
		Vector formulas = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getJetRptFlyFormulaList(scope);
		
		if(formulas == null) {
			formulas = new Vector();
		}
		
		int count = formulas.size();
		JetRptFlyFormula onTheFlyFormula;
		
		if (count > 0) 
		{
			for (int i = 0; i < count; i++) {
				onTheFlyFormula = (JetRptFlyFormula) formulas.elementAt(i);
					
				// An on-the-fly formula is kept, under its business-logic qualified name, only if
				// its SQL type fits the property type.
				if(mappingPropTypeToSqlType(type, onTheFlyFormula.getJetUFormula().getSqlType())) 
				{
					Items.add(onTheFlyFormula.getBLQualifyName());
				}
			}
		}
		
		Vector filterTypes = new Vector();
		
		filterTypes.addElement(Integer.valueOf(4));
		
		// Business-view elements are fetched with the filter type code 4; each element's SQL type
		// is then looked up in the database by its reference mapping name.
		formulas = BusinessLogicTools.getBVAllElements(jBusinessView, filterTypes);
		
		int size = formulas.size();
		
		DataElementInfo elementInfo = null;
		
		for(int i = 0; i < size; i++) 
		{
			elementInfo = (DataElementInfo)formulas.elementAt(i);
			
			if(mappingPropTypeToSqlType(type, uDatabase.getSQLType(elementInfo.getRefMappingName()).getSqlType())) 
			{
				Items.add(elementInfo.getBLQualifyName());
			}
		}
		
		// The whole list, including the two leading entries, passes through
		// DesignerWrapAPI.getSortVector before it is returned.
		return DesignerWrapAPI.getSortVector(Items);
	}

	private static Vector add(JetUQueriable uQueriable,int type)
	{
		// Uses the same two leading entries and the same NOFILTER shortcut as the business-logic
		// collector.
		Vector Items = new Vector();
		Items.add("");
		Items.add("<Create Formula>");
		
		if(type==IDataFilter.NOFILTER)
		{
			return Items;
		} 
		
		// Query formulas come from the shared cache, which loads them from the database the first
		// time this queriable is asked for.
		Vector vtFormula = DataResourceCachedManager.getManager().getCacheFormulaeToQuery(uQueriable);
		
		if(vtFormula==null)
			vtFormula = new Vector();
		
		int count = vtFormula.size();
		
		JetUFormula uFormula;
		
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				uFormula = (JetUFormula) vtFormula.elementAt(i);
					
				if(mappingPropTypeToSqlType(type, uFormula.getSqlType())) 
				{
					Items.add(uFormula.name.get());
				}
			}
		}
		
		Vector vtField = uQueriable.getFields();
		
		int size = vtField.size();
		
		JetUQueryField uField = null;
		
		for(int i=0;i<size;i++) 
		{
			// Only JetUQueryField entries in the field list are considered; other element kinds
			// are skipped.
			if(vtField.elementAt(i) instanceof JetUQueryField) 
			{
				uField = (JetUQueryField)vtField.elementAt(i);
				
				if(mappingPropTypeToSqlType(type, uField.getSqlType())) 
				{
					Items.add(uField.name.get());
				}
			}
		}
		
		return DesignerWrapAPI.getSortVector(Items);
	}

	/**
	 * The property type is first mapped to an expected java.sql.Types code through
	 * ObjPropConstants.PROPTYPE, which must hold an Integer for type, or the unboxing fails. A
	 * string expectation accepts VARCHAR, CHAR and LONGVARCHAR. A numeric expectation accepts
	 * NUMERIC through DOUBLE and TINYINT through BIGINT. Any other expectation needs an exact
	 * match.
	 */
	public static boolean mappingPropTypeToSqlType(int type, int sqlType)
	{	
		int expectType = ((Integer)ObjPropConstants.PROPTYPE.get(type)).intValue();
		
		switch (expectType) 
		{
			case Types.VARCHAR:
				// any character type matches a string property
				if(sqlType == Types.VARCHAR || sqlType == Types.CHAR || sqlType == Types.LONGVARCHAR) 
				{
					return true;
				}
				
				break;
				
			case Types.NUMERIC:
				// NUMERIC..DOUBLE and TINYINT..BIGINT match a numeric property
				if((sqlType >= Types.NUMERIC && sqlType <= Types.DOUBLE) || 
						(sqlType >= Types.TINYINT && sqlType <= Types.BIGINT)) 
				{
					// For example, INTEGER (4) lies in 2..8 and BIGINT (-5) lies in -6..-5, so
					// both return true; BIT (-7) falls outside both ranges.
					return true;
				}
				
				break;
				
			default:
				if(sqlType == expectType) 
				{
					return true;
				}
				
				break;
		}
		
		return false;
	}
	
	/**
	 * Returns the cached query formula objects themselves, not their names, with no blank or
	 * create entries and no type check. A queriable without a database, or a null cache entry,
	 * yields an empty vector; uQueriable itself must not be null.
	 */
	public static Vector getQueryFormulae(JetUQueriable uQueriable)
	{
		Vector Items = new Vector();
		
		int filterType = NOFILTER;
		
		if(uQueriable.getDatabase() != null)
		{  
			int count = 0;
			
			Vector vtFormula = DataResourceCachedManager.getManager().getCacheFormulaeToQuery(uQueriable);
			
			if(vtFormula==null)
				count = 0;
			else
				count = vtFormula.size();
			
			for (int i = 0; i < count; i++) 
			{
				JetUFormula uFormula = (JetUFormula) vtFormula.elementAt(i);
				boolean isValid = true; 
				
				 if(filterType == IDataFilter.CANUSE) 
				 {
					 if(uFormula.isParsedOK()==false)
					 {	
						 continue;
					 }
					 
					 DbColDesc dbColDesc = uFormula.getColDesc();
					 
					 if(dbColDesc!=null && dbColDesc.isGroupable())
					 {	
						 continue;
					 }
					 
					 Vector vtGroup = uFormula.getGroupByVector();
					 
					 if(vtGroup != null && vtGroup.size() != 0)
					 { 
						 isValid = false;
					 }
				 }
				 else if(filterType == IDataFilter.CANSUM) 
				 {
					 if(uFormula.canSummary()== false)
					 {
						 isValid = false;
					 }
				 }
				 
				if(isValid)
				{ 
					Items.add(uFormula);
				}
			}
		}
		return Items;
	}
}
