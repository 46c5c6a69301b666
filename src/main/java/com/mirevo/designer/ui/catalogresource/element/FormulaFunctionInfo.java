/*
 * Keeps one shared static table mapping the display names of special fields to lowercase keys,
 * filled once when the class loads.
 */
package com.mirevo.designer.ui.catalogresource.element;

import java.util.Hashtable;

public class FormulaFunctionInfo {
    
     /**
      * With an initial capacity of 9 and load factor 1, the table grows once while the twelve
      * entries are added. The table is public and mutable.
      */
     public static Hashtable hashSpecialFields = new Hashtable(9, 1);
    
    static {
        hashSpecialFields.put("Print Date", "printdate");
        hashSpecialFields.put("Print Time", "printtime");
        hashSpecialFields.put("Fetch Date", "fetchdate");
        hashSpecialFields.put("Fetch Time", "fetchtime");
        hashSpecialFields.put("Record Number", "recordnumber");
        hashSpecialFields.put("Total Records", "totalrecords");
        hashSpecialFields.put("Total Fetched Records", "totalfetchedrecords");
        hashSpecialFields.put("User Name", "username");
        // These two keys are the texts ExpressResource looks for when leaving out constant
        // formulas that use system variables.
        hashSpecialFields.put("Modified Date", "modifieddate");
        hashSpecialFields.put("Modified Time", "modifiedtime");
        hashSpecialFields.put("Page Number", "pagenumber");
        hashSpecialFields.put("Global Page Number", "globalpagenumber");
    }

}
