/*
 * Derives default display names for report objects that are bound to data. Each object starts with
 * the class tag of its class. Database fields replace that tag with a column display name from
 * getDisplayName; aggregate fields do so only when that name is non-empty. Area database text adds
 * the area name, and parameter fields use the parameter's display name or, when that is empty, its
 * value. One lazily created instance is shared through getInstance.
 */
package com.mirevo.designer.internal.manager.displayname;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import jet.naming.ClassType;
import jet.report.JetRptArea;
import jet.report.JetRptAreaDBText;
import jet.report.JetRptCTAggField;
import jet.report.JetRptDBField;
import jet.report.JetRptObject;
import jet.report.JetRptParameterField;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUQueriable;

public class DataEntityNameFactory implements IDataEntityNameFactory {

	private static DataEntityNameFactory instance;

	public static DataEntityNameFactory getInstance() {
		if (instance == null)
			instance = new DataEntityNameFactory();
		return instance;
	}
	
	public String getDefaultDisplayName(JetRptObject jobject) {
		String name = null;

		String classcode = jobject.getClass().getName();
		name = ClassType.getClassTagByClassName(classcode);

		if (jobject instanceof JetRptDBField) {
			if (jobject instanceof JetRptCTAggField) {
				String dbfieldName = ((JetRptCTAggField) jobject).getAggInfo().field.get();
				String dispName = getDisplayName(((JetRptCTAggField) jobject).getDataSet(), dbfieldName, ((JetRptCTAggField) jobject)
						.getAggInfo().blColumnName.get());
				if (dispName != null && dispName.length() > 0)
				    name = dispName;
			} else if(jobject instanceof JetRptAreaDBText)
			    name = getAreaDbTextName((JetRptAreaDBText)jobject, name);
			else {
				String dbfieldName = ((JetRptDBField) jobject).columnName.get();
				name = getDisplayName(((JetRptDBField) jobject).getDataSet(),
						dbfieldName, ((JetRptDBField) jobject).blColumnName.get());
			}
		}
		else if (jobject instanceof JetRptParameterField) {
			name = ((JetRptParameterField)jobject).param.getDispName(); 
			if (name == null || name.equals(""))
				name = ((JetRptParameterField)jobject).param.get();
		}
			
		return name;
	}

	public String getDisplayName(JetRptDataSet set, String columnName, String blcolumnname) {

		// A non-empty business-logic column name is looked up in the business view of the data
		// set's query. Without that name, or when the query has no business view, the plain column
		// name is returned.
		if (blcolumnname != null && blcolumnname.length() > 0) {
			JetUQueriable queriable = DesignerWrapAPI.getQueriableByResourceName(
							set.getDataSourceName(), set.getQueryName());
			if (queriable != null && queriable.getBV() != null) {
				return BusinessLogicTools.getDisplayNamebyBLName(queriable.getBV(), blcolumnname,
						DataInfo.getCurIReport());
			}
		}
		return columnName;
	}
	
	private String getAreaDbTextName(JetRptAreaDBText text, String name) {
	    if (text.getParent() instanceof JetRptArea) {
	        JetRptArea area = (JetRptArea)text.getParent();
        	// Example: column Amount inside area Header gives "Amount for Header". A parent that
        	// is not an area leaves the class tag passed in unchanged.
        	name = getDisplayName(text.getDataSet(), text.columnName.get(),
                           text.blColumnName.get()) + " for " + area.name.get();
	    }
	    return name;
	}
}
