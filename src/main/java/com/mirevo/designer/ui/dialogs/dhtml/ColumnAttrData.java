/*
 * Holds one column's attribute settings: a resource name, a display-name property, four feature
 * flags (sort, filter, drill, search) and a check flag. One constructor builds a placeholder row
 * with every feature flag on. The other copies a JetRptColAttr and brings the display name over
 * either as plain text or, when the attribute carries a change-by object, as a formula.
 * getValueByName lets callers read any field by passing one of the column-title constants, so
 * those strings also serve as lookup keys.
 */
package com.mirevo.designer.ui.dialogs.dhtml;

import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

import jet.report.JetRptColAttr;

public class ColumnAttrData {
	public static final String COL_ITEM_CHECK = "";
    public static final String COL_RESOURCE_NAME = "Resource Name";
    public static final String COL_DISPLAY_NAME = "Display Name";
    public static final String COL_NAME_SORT = "Sort";
    public static final String COL_NAME_FILTER = "Filter";
    public static final String COL_NAME_DRILL = "Go";
    public static final String COL_NAME_SEARCH = "Search";
    /**
     * Placeholder text used for both the resource name and the display name until a real column is
     * chosen.
     */
    public static final String SELCOL = "Select a Column Name";
    public static final String COL_NAME_SORTINGROUP = "Sort in Group ";
    public String resName;
    public ObjProperty dispName;
    public boolean sort;
    public boolean filter;
    public boolean drill;
    public boolean search;
    public boolean check;
    
    /**
     * Placeholder row: all four feature flags start true and the check flag false, and the display
     * name is stored as plain text rather than a formula.
     */
    public ColumnAttrData(){
    	resName = SELCOL;
    	dispName = new ObjProperty(COL_DISPLAY_NAME,true);
        dispName.getDesc().setFormulaed(false);
        dispName.setValue(SELCOL);
        sort = true;
        filter=true;
        drill = true;
        search= true;
        check = false;
    }
    
    /**
     * The check field is not assigned here, so it keeps Java's default of false.
     */
    public ColumnAttrData( JetRptColAttr colAttr,Vector formulaList){
    	resName = colAttr.resourceName.get();
        dispName = new ObjProperty(COL_DISPLAY_NAME,true);
        dispName.getDesc().setPropType(6);
        dispName.setFormulaList(formulaList);
        colAttr.displayName.isChangeByOther();
        // A non-null change-by object means the display name is driven by a formula, so that
        // object (which must be a String, or the cast fails) becomes the value and the property is
        // flagged as formulaed.
        if(colAttr.displayName.getChangeByObject() == null){
	        dispName.getDesc().setFormulaed(false);
	        dispName.setValue(colAttr.displayName.get());
        }else{
        	dispName.getDesc().setFormulaed(true);
        	dispName.setValue( ((String)colAttr.displayName.getChangeByObject()) );
        }
        sort = colAttr.sort.get();
        filter=colAttr.filter.get();
        drill = colAttr.drill.get();
        search= colAttr.search.get();   
    }
    
    /**
     * Matches the key against the column constants with key.equals, so a null key throws
     * NullPointerException and an unknown key returns null; flag values come back boxed as
     * Boolean.
     */
    public Object getValueByName(Object key){
    	if(key.equals(COL_RESOURCE_NAME))
    		return resName;
    	else if(key.equals(COL_DISPLAY_NAME))
    		return dispName.getValue();
    	else if(key.equals(COL_NAME_SORT))
    		return new Boolean(sort);
    	else if(key.equals(COL_NAME_FILTER))
    		return new Boolean(filter);
    	else if(key.equals(COL_NAME_DRILL))
    		return new Boolean(drill);
    	else if(key.equals(COL_NAME_SEARCH))
    		return new Boolean(search);
    	else if(key.equals(COL_ITEM_CHECK))
    		return new Boolean(check);
    	else
    		return null;
    } 
}
