// Stand-in for the maker's map data service, which turns a map's conditional settings into
// catalog formulas; the service is not part of this project, so no formula is made.
package com.mirevo.dataservice.map;

import java.util.Hashtable;

public class MapConditionFormat
{
    // The formulas made, by column; none here.
    public Hashtable createFormula(Object universe, String dataSetName, Object conditions, Hashtable columns,
        Object conditionValues, Hashtable otherColumns, Hashtable defaultColumns) throws Exception
    {
        return new Hashtable();
    }
}
